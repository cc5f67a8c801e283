/*
 * Wraps the private "weioffice" SharedPreferences file with typed save and read methods for login,
 * device, attendance and version data. Every write calls commit, so each save is its own
 * synchronous transaction. Reads fall back to defaults when a key is missing: null for strings,
 * false for booleans, and 0 for ints and floats. getInstance caches one object built from the
 * first context passed to it. The public constructor can make further objects, and these share the
 * same named preferences file.
 */
package com.sydedex.office.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.google.gson.GsonBuilder;
import com.sydedex.office.net.response.LoginResponseBean;

/**
 * SharePreference操作类，包含读写工作
 * 
 *
 */
public class SharedPreferencesUtil {

    private Context _context;

    private SharedPreferences sharedPreferences;

    /**
     * Only writeData(String) and clearPreference store their editor here; every other writer uses
     * a local editor.
     */
    private SharedPreferences.Editor prefsPrivateEditor;

    /**
     * Used as a prefix. saveAddWorkPlace appends "_" and a user ID, so each user gets a separate
     * key.
     */
    private final static String ADD_WORKPLACE = "add_workplace";
    public final static String KQ_IN_OUT = "kq_in_out";
    public final static String KQ_DESC = "kq_desc";
    public final static String KQ_DAY = "kq_day";
    /**
     * The stored key strings, such as "lantitude" and "qkEndTime", must stay exactly as written,
     * or values already saved can no longer be found.
     */
    private final static String LANTITUDE = "lantitude";
    private final static String LONTITUDE = "lontitude";
    private final static String ENTID = "entId";
    public final static String VERSION = "version";
    private final static String LOGINBEAN = "loginBean";

    private static String PASSWORD = "password";
    private static String USERNAME = "username";
    private static String ACCOUNT = "account";
    private static String IMEI = "imei";
    private static String USERID = "userid";
    private static String KQBEGINTIME = "kqTimes";
    private static String ISREMBERPASSWORD = "isRemberPassword";
    private static String LOGINNAME = "loginName";
    private static String CONTACTVER = "contactVer";
    private static String ISNEWVERSION ="isNewVersion";
    private static String KQENDTIME = "qkEndTime";
    private static String ISLOCATION = "isLocation";
    private static String INIMEICHANGE = "isImeiChange";
    private static String DICVER="dicVer";
    private static String ROLETYPE="roleType";


    private static SharedPreferencesUtil sharedPreferencesUtil;

    public SharedPreferencesUtil(Context context) {
        this._context = context;
        sharedPreferences =
                _context.getSharedPreferences("weioffice", Context.MODE_PRIVATE);
    }
    /**
     * Only the first call's context is used; later calls return the cached object and ignore their
     * argument.
     */
    public static SharedPreferencesUtil getInstance(Context context){
        if(sharedPreferencesUtil == null){
            sharedPreferencesUtil = new SharedPreferencesUtil(context);
        }
        return sharedPreferencesUtil;
    }

    /**
     * 写入数据
     */
    public void writeData(String key, String value) {
        prefsPrivateEditor = sharedPreferences.edit();
        prefsPrivateEditor.putString(key, value);
        // commit writes to disk before returning, so this blocks the calling thread.
        prefsPrivateEditor.commit();
    }

    /**
     * 清除文件
     */
    public void clearPreference() {
        prefsPrivateEditor = sharedPreferences.edit();
        // Removes every key in the file, including the saved password, the login bean and each
        // per-user flag.
        prefsPrivateEditor.clear();
        prefsPrivateEditor.commit();
    }

    /**
     * 写入数据
     */
    public void writeData(String key, boolean value) {
        SharedPreferences.Editor prefsPrivateEditor = sharedPreferences.edit();
        prefsPrivateEditor.putBoolean(key, value);
        prefsPrivateEditor.commit();
    }

    /**
     * 写入数据
     */
    public void writeData(String key, int value) {
        SharedPreferences.Editor prefsPrivateEditor = sharedPreferences.edit();
        prefsPrivateEditor.putInt(key, value);
        prefsPrivateEditor.commit();
    }

    /**
     * 读取数据
     */
    public String readData(String key) {
        // Returns null both when the key is missing and when a null string was stored.
        return sharedPreferences.getString(key, null);
    }

    /**
     * 读取数据
     */
    public boolean readBooleanData(String key) {
        // A missing key reads as false, so false cannot be told apart from never saved.
        return sharedPreferences.getBoolean(key, false);
    }

    /**
     * 保存标记状态
     *
     * @param flag 标记状态
     */
    public void saveFlag(boolean flag,String key) {
        // Same effect as writeData with a boolean, except the value comes before the key.
        SharedPreferences.Editor prefsPrivateEditor = sharedPreferences.edit();
        prefsPrivateEditor.putBoolean(key, flag);
        prefsPrivateEditor.commit();
    }

    /**
     * 保存POI
     * 
     * @param bean
     */
    public void savePOI(LatLng bean) {
        SharedPreferences.Editor prefsPrivateEditor = sharedPreferences.edit();
        // Coordinates are narrowed to float, which keeps about seven significant digits.
        // 39.9087654 is stored as roughly 39.90877.
        prefsPrivateEditor.putFloat(LANTITUDE, (float)bean.latitude);
        prefsPrivateEditor.putFloat(LONTITUDE, (float)bean.longitude);
        prefsPrivateEditor.commit();
    }

    public LatLng getPOI() {
        float x = getValue(LANTITUDE);
        float y = getValue(LONTITUDE);
        // 0 is the default when nothing is saved, so either coordinate being 0 is taken to mean no
        // saved point, and the method returns null.
        if(x == 0 || y==0){
            return null;
        }
        // The floats are widened back to double here; precision lost when saving is not recovered.
        return new LatLng(x, y);
    }

    public float getValue(String key) {
        return sharedPreferences.getFloat(key, 0);
    }

    /**
     * 缓存上次登陆密码
     * 
     * @param password
     */
    public void savePassword(String password) {
        writeData(PASSWORD, password);
    }

    public String readPassword() {
        return readData(PASSWORD);
    }

    public void saveUsername(String password) {
        writeData(USERNAME, password);
    }

    public String readUsername() {
        return readData(USERNAME);
    }
    public void saveAccount(String account) {
        writeData(ACCOUNT, account);
    }

    public String readAccount() {
        return readData(ACCOUNT);
    }

    /**
     * 保存是否启动定位系统
     * @param account
     */
    public void saveIsLocation(String account) {
        // The flag is stored as a String. Read it with readIsLocation, because getBoolean on this
        // key would throw ClassCastException.
        writeData(ISLOCATION, account);
    }
    /**
     * 是否启动定位系统
     * @return
     */
    public String readIsLocation() {
        return readData(ISLOCATION);
    }


    /**
     * 保存手机编号
     *
     * @param imei
     */
    public void saveImei(String imei) {
        writeData(IMEI, imei);
    }

    /**
     * 获得手机设备编号
     *
     * @return
     */
    public String readImei() {
        return readData(IMEI);
    }
    /**
     * 保存用户id
     *
     * @param userid
     */
    public void saveUserId(String userid) {
        writeData(USERID, userid);
    }

    /**
     * 获得用户id
     *
     * @return
     */
    public String readUserId() {
        return readData(USERID);
    }
    /**
     * 获取考勤开始时间
     * @return
     */
    public String readKqBeginTimes() {
        return readData(KQBEGINTIME);
    }
    /**
     * 保存考勤开始时间
     */
    public void saveKqBeginTimes(String KqTimes) {
        writeData(KQBEGINTIME,KqTimes);
    }

    /**
     * 获取考勤结束时间
     * @return
     */
    public String readKqEndTimes() {
        return readData(KQENDTIME);
    }
    /**
     * 保存考勤结束时间
     */
    public void saveKqEndTimes(String KqTimes) {
        writeData(KQENDTIME,KqTimes);
    }

    /**
     * 记住密码
     * @return
     */
    public boolean readIsRemberPassword() {
        // Defaults to false until saveIsRemberPassord has stored a value.
        return readBooleanData(ISREMBERPASSWORD);
    }
    /**
     * 记住密码
     */
    public void saveIsRemberPassord(boolean flag) {
        saveFlag(flag, ISREMBERPASSWORD);
    }
    /**
     * 是否是新版本
     */
    public void saveIsNewVersion(boolean isNewVer) {
        saveFlag(isNewVer, ISNEWVERSION);
    }

    public boolean readIsNewVer() {
        return readBooleanData(ISNEWVERSION);
    }

    /**
     * 保存登录名
     * @param trim
     */
    public void saveLoginName(String trim) {
        writeData(LOGINNAME, trim);
    }
    /**
     * 登录名
     */
    public String readLoginName() {
        return readData(LOGINNAME);
    }

    /**
     * 保存通讯录版本号
     * @param ver
     */
    public void saveContactVer(String ver) {
        writeData(CONTACTVER, ver);
    }
    /**
     * 联系人版本号
     * @return
     */
    public String readContactVer() {
        return readData(CONTACTVER);
    }

    /**
     * imei是否更换
     * @return
     */
    public String readIsImeiChange() {
        // Like the location flag, this value is a String, not a boolean.
        return readData(INIMEICHANGE);
    }
    /**
     * imei是否更换
     */
    public void saveIsImeiChange(String isImeiChange) {
        writeData(INIMEICHANGE, isImeiChange);
    }
    /**
     * 保存考勤字典版本号
     * @param dicVer
     */
    public void saveDicVer(String dicVer) {
        writeData(DICVER, dicVer);
    }
    /**
     * 考勤字典版本号
     */
    public String readDicVer() {
        return readData(DICVER);
    }

    /**
     * 保存人员角色信息
     * @param roleType
     */
    public void saveRoleType(String roleType) {
        writeData(ROLETYPE, roleType);
    }
    /**
     * 人员角色信息
     */
    public String readRoleType() {
        return readData(ROLETYPE);
    }

    public void saveEntId(String entId){
        writeData(ENTID, entId);
    }

    public String readEntId(){
        return readData(ENTID);
    }

    /**
     * 保存签到地点
     *
     * @param userId
     * @param flag
     */
    public void saveAddWorkPlace(String userId, boolean flag) {
        // For example, user ID "42" uses the key "add_workplace_42".
        writeData(ADD_WORKPLACE + "_" + userId, flag);
    }

    /**
     * 读取签到地点
     *
     * @param userId
     * @return
     */
    public boolean readAddWorkPlace(String userId) {
        return readBooleanData(ADD_WORKPLACE + "_" + userId);
    }

    /**
     * 保存LoginBean
     *
     * @param bean
     */
    public void saveLoginBean(LoginResponseBean bean) {
        // Gson serializes the whole bean to JSON, which is kept as one string entry.
        String strBean = new GsonBuilder().create().toJson(bean);
        writeData(LOGINBEAN, strBean);
    }

    public void clearLoginBean(){
        // Stores an empty string instead of removing the key; readLoginBean treats that the same
        // as missing.
        writeData(LOGINBEAN, "");
    }
    /**
     * 获取LoginBean
     *
     * @return
     */
    public LoginResponseBean readLoginBean() {
        String strBean = readData(LOGINBEAN);
        // TextUtils.isEmpty is true for both null and "", so either one gives null instead of a
        // parse.
        if (!TextUtils.isEmpty(strBean)) {
            return new GsonBuilder().create().fromJson(strBean, LoginResponseBean.class);
        }
        return null;
    }

    /**
     * 保存int类型的数据
     *
     * @param key
     * @param value
     */
    public void saveIntegerData(String key, int value) {
        writeData(key, value);
    }

    /**
     * 获取int数据
     *
     * @param key
     * @return
     */
    public int getIntegerData(String key) {
        // A missing key reads as 0, the same as a stored 0.
        return sharedPreferences.getInt(key, 0);
    }
}
