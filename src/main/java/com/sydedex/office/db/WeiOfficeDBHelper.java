/*
 * Defines the schema of the app's private SQLite database through Android's SQLiteOpenHelper: four
 * tables for staff, customers, basic info entries and location records. SQLiteOpenHelper calls
 * onCreate once, when getReadableDatabase or getWritableDatabase first opens a database file that
 * does not yet exist. That file lives in the app's own database directory, not under
 * DBHelper.DB_PATH. Every column name comes from the nested BooksFavoriteColumns constants, and
 * every table gets the _id key from BaseColumns.
 */
package com.sydedex.office.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class WeiOfficeDBHelper extends SQLiteOpenHelper {

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases instead of
     * onCreate, so schema changes made in onCreate reach only new databases unless onUpgrade also
     * applies them.
     */
    public static final int DATABASE_VERSION = 1;
    /**
     * Used as the database file name exactly as given, with no extension.
     */
    public static final String DATABASE_NAME = "WeiOffice";
    public static final String TABLE_NAME = "Staff";
    public static final String CUSTOMER_TABLE_NAME = "Customer";
    public static final String BASIC_INFO_TABLE_NAME = "BasicInfo";
    public static final String LOCATION_INFO = "Location_info";

    public WeiOfficeDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each table's SQL is built column by column. Every column but the last ends with a comma,
        // and the last is followed straight by ");". A column added at the end therefore needs a
        // comma added to the one before it.
        StringBuffer staffTableSql = new StringBuffer();
        staffTableSql.append("CREATE TABLE ")
        .append(TABLE_NAME).append(" ( ")
        .append(BooksFavoriteColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
        .append(BooksFavoriteColumns.USERID).append(" TEXT,")
        .append(BooksFavoriteColumns.USERCODE).append(" TEXT,")
        .append(BooksFavoriteColumns.GROUPID).append(" TEXT,")
        .append(BooksFavoriteColumns.ENDID).append(" TEXT,")
        .append(BooksFavoriteColumns.USERNAME).append(" TEXT,")
        .append(BooksFavoriteColumns.GROUPNAME).append(" TEXT,")
        .append(BooksFavoriteColumns.ENTNAME).append(" TEXT,")
        .append(BooksFavoriteColumns.FIRSTLETTER).append(" TEXT,")
        .append(BooksFavoriteColumns.BELONGME).append(" TEXT,")
        .append(BooksFavoriteColumns.PARENTNAME).append(" TEXT,")
        .append(BooksFavoriteColumns.ROLENAME).append(" TEXT,")
        .append(BooksFavoriteColumns.POSTNAME).append(" TEXT,")
        .append(BooksFavoriteColumns.LEVELNAME).append(" TEXT,")
        .append(BooksFavoriteColumns.OFFICEADDRESS).append(" TEXT,")
        .append(BooksFavoriteColumns.SEX).append(" TEXT,")
        .append(BooksFavoriteColumns.PHONE).append(" TEXT,")
        .append(BooksFavoriteColumns.FAMILYTEL).append(" TEXT,")
        .append(BooksFavoriteColumns.IDNUMBER).append(" TEXT,")
        .append(BooksFavoriteColumns.EMAIL).append(" TEXT,")
        .append(BooksFavoriteColumns.ENTRYTIME).append(" TEXT,")
        .append(BooksFavoriteColumns.MARRIAGESTATE).append(" TEXT,")
        .append(BooksFavoriteColumns.TOWN).append(" TEXT,")
        .append(BooksFavoriteColumns.NATION).append(" TEXT,")
        .append(BooksFavoriteColumns.COMPANYTEL).append(" TEXT,")
        .append(BooksFavoriteColumns.BIRTHDAYTIME).append(" TEXT,")
        .append(BooksFavoriteColumns.QQ).append(" TEXT,")
        .append(BooksFavoriteColumns.USEADDRESS).append(" TEXT,")
        .append(BooksFavoriteColumns.FAMILYADDRESS).append(" TEXT ")
        .append(");");
        // execSQL runs a single statement, hence one call per table; a failure here throws out of
        // onCreate before the later tables are created.
        db.execSQL(staffTableSql.toString());
        
        StringBuffer customerTableSql = new StringBuffer();
        // Customer reuses phone and firstLetter from the staff columns and stores lon and lat as
        // TEXT, unlike Location_info below.
        customerTableSql.append("CREATE TABLE ")
        .append(CUSTOMER_TABLE_NAME).append(" ( ")
        .append(BooksFavoriteColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
        .append(BooksFavoriteColumns.CUSTOMEID).append(" TEXT,")
        .append(BooksFavoriteColumns.CUSTOMNAME).append(" TEXT,")
        .append(BooksFavoriteColumns.PHONE).append(" TEXT,")
        .append(BooksFavoriteColumns.FIRSTLETTER).append(" TEXT,")
        .append(BooksFavoriteColumns.CUSTOMETYPE).append(" TEXT,")
        .append(BooksFavoriteColumns.CUSTOMEMANAGER).append(" TEXT,")
        .append(BooksFavoriteColumns.LON).append(" TEXT,")
        .append(BooksFavoriteColumns.LAT).append(" TEXT ")
        .append(");");
        db.execSQL(customerTableSql.toString());
        
        
        StringBuffer basicInfoSql = new StringBuffer();
        // Besides the integer _id key, BasicInfo has its own text id column together with
        // parentId, parentName and typeCode.
        basicInfoSql.append("CREATE TABLE ")
        .append(BASIC_INFO_TABLE_NAME).append(" ( ")
        .append(BooksFavoriteColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
        .append(BooksFavoriteColumns.ID).append(" TEXT,")
        .append(BooksFavoriteColumns.NAME).append(" TEXT,")
        .append(BooksFavoriteColumns.PARENTID).append(" TEXT,")
        .append(BooksFavoriteColumns.TYPECOD).append(" TEXT,")
        .append(BooksFavoriteColumns.PARENTNAME).append(" TEXT")
        .append(");");
        db.execSQL(basicInfoSql.toString());
        
        
        StringBuffer locationInfoSql = new StringBuffer();
        // Location_info types lat and lon as INTEGER and speed as REAL; SQLite's type affinity
        // still stores other kinds of values, converting them where it can.
        locationInfoSql.append("CREATE TABLE ")
        .append(LOCATION_INFO).append(" ( ")
        .append(BooksFavoriteColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
        .append(BooksFavoriteColumns.ID).append(" TEXT,")
        .append(BooksFavoriteColumns.STATE).append(" INTEGER,")
        .append(BooksFavoriteColumns.LAT).append(" INTEGER,")
        .append(BooksFavoriteColumns.LON).append(" INTEGER,")
        .append(BooksFavoriteColumns.TIME).append(" TEXT,")
        .append(BooksFavoriteColumns.SPEED).append(" REAL,")
        .append(BooksFavoriteColumns.ANGLE).append(" INTEGER,")
        .append(BooksFavoriteColumns.HEIGHT).append(" INTEGER,")
        .append(BooksFavoriteColumns.XACCURACY).append(" INTEGER,")
        .append(BooksFavoriteColumns.YACCURACY).append(" INTEGER ")
        .append(");");
        db.execSQL(locationInfoSql.toString());
    }

    /**
     * Empty: while DATABASE_VERSION stays 1 it is never called, and after a version rise existing
     * databases keep their old tables unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
    
    /**
     * Column-name constants shared by all four tables, with _ID and _COUNT inherited from
     * BaseColumns. Several names appear in more than one table: id, phone, firstLetter,
     * parentName, lat and lon. Changing one of them renames the column in each of those tables for
     * newly created databases.
     */
    public static final class BooksFavoriteColumns implements BaseColumns {
        public static final String USERID = "userId";
        public static final String USERCODE = "userCode"; //账号
        public static final String GROUPID = "groupId";
        /**
         * Not used by Staff; BasicInfo and Location_info each have this text column next to _id.
         */
        public static final String ID = "id";
        public static final String ENDID = "endId";
        public static final String USERNAME = "userName";
        public static final String GROUPNAME = "groupName";
        public static final String ENTNAME = "entName";
        public static final String FIRSTLETTER = "firstLetter";
        public static final String BELONGME = "belongMe";
        public static final String PARENTNAME = "parentName";
        public static final String ROLENAME = "roleName";
        public static final String POSTNAME = "postName";
        public static final String LEVELNAME = "levelName";
        public static final String OFFICEADDRESS = "officeAddress";
        public static final String SEX = "sex";
        public static final String PHONE = "phone";
        public static final String FAMILYTEL = "familyTel";
        public static final String IDNUMBER = "idNumber";
        public static final String EMAIL = "email";
        public static final String ENTRYTIME = "entryTime";
        public static final String MARRIAGESTATE = "marriageState"; //婚姻状况
        public static final String TOWN = "town";//籍贯
        public static final String NATION = "nation";//民族
        public static final String COMPANYTEL = "companyTel";//公司电话
        public static final String BIRTHDAYTIME = "birthdayTime";
        public static final String QQ = "qq";
        public static final String USEADDRESS = "useAddress";
        public static final String FAMILYADDRESS = "familyAddress";
        
        //用户客户表
        public static final String CUSTOMEID = "customeId";
        /**
         * The stored column name is customeName, which differs from the constant's name; raw SQL
         * must use the value.
         */
        public static final String CUSTOMNAME = "customeName";
        public static final String CUSTOMETYPE = "customeType";
        public static final String CUSTOMEMANAGER = "customeManager";
        public static final String LON = "lon"; //经度
        public static final String LAT = "lat"; //纬度
        
        
       
        public static final String NAME = "name";
        public static final String PARENTID = "parentId";
        /**
         * The constant and its value differ: the column it creates is called typeCode.
         */
        public static final String TYPECOD = "typeCode";
        
        // 位置上传表
        public static final String STATE = "state";
        /**
         * The only REAL column in the schema; the other Location_info columns are INTEGER, apart
         * from id and time.
         */
        public static final String SPEED = "speed";
        /**
         * Kept as TEXT, so ordering by it compares strings, not numbers.
         */
        public static final String TIME = "time";
        public static final String ANGLE = "angle";
        public static final String HEIGHT = "height";
        public static final String XACCURACY = "xAccuracy";
        public static final String YACCURACY = "yAccuracy";
        
        
    }
}
