/*
 * Keeps local copies of staff, nearby customers, typed basic-info lists and GPS location records
 * in the Staff, Customer, BasicInfo and Location_info tables, all reached through one
 * WeiOfficeDBHelper. Save methods get the writable database, insert row by row without a
 * transaction, and close the database in finally. Query, search and delete methods leave it open.
 * Paired private helpers turn Staff and NearCustomer into ContentValues and back from a cursor
 * row, so the write and read sides must keep identical column names.
 */
package com.sydedex.office.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sydedex.digital.net.udp.request.GPSInfoBean;
import com.sydedex.office.db.WeiOfficeDBHelper;
import com.sydedex.office.net.response.BasicInfoResponseBean;
import com.sydedex.office.net.response.BasicItem;
import com.sydedex.office.net.response.BasicItemList;
import com.sydedex.office.net.response.NearCustomerListResponseBean;
import com.sydedex.office.net.response.NearCustomerListResponseBean.NearCustomer;
import com.sydedex.office.net.response.StaffListResponseBean;
import com.sydedex.office.net.response.StaffListResponseBean.Staff;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库操作类
 */
public class WeiOfficeDAO {

	/**
	 * The single source of database handles for every method. Only the save methods close the
	 * handle they get.
	 */
	private WeiOfficeDBHelper databaseHelp;

	public WeiOfficeDAO(Context context) {
		databaseHelp = new WeiOfficeDBHelper(context);
	}
	 /**
	  *
	  * 删除全部记录
	  */
	public void deleteAllStaff(){
		// Removes every Staff row with no condition and returns nothing, so callers get no count
		// or status.
		SQLiteDatabase db = databaseHelp.getReadableDatabase();
		db.delete("Staff", null, null);
	}

	public void deleteAllCustomer(){
		SQLiteDatabase db = databaseHelp.getReadableDatabase();
		db.delete("Customer", null, null);
	}
	public void deleteBasicInfo(){
		SQLiteDatabase db = databaseHelp.getReadableDatabase();
		db.delete("BasicInfo", null, null);
	}

	/**
	 * 查询所有人员
	 * @return
	 */
	public List<Staff> queryAllStaff(){
		SQLiteDatabase db = databaseHelp.getReadableDatabase();
		List<Staff> staffs = null;
		Cursor cursor = null;
		try {
			// The query selects all columns of every row. The result is null only if the query
			// returns no cursor, and a table with no rows gives an empty list.
			cursor = db.query("Staff", null, null, null, null, null, null);
			if(null != cursor){
				staffs = new ArrayList<StaffListResponseBean.Staff>();
				Staff staff = null;
				while(cursor.moveToNext()){
	    			 staff = new Staff();
	    			 // Fills every field of the Staff object from the current row, using the same
	    			 // keys putBookToContentValues writes.
	    			 parserCusor(cursor, staff);
	    			staffs.add(staff);
	    		}
				return staffs;
			}
		} finally{
			if (cursor != null) {
				cursor.close();
			}
		}
		return staffs;
	}

	/**
	 * 查询所有客户
	 * @return
	 */
	public List<NearCustomer> queryAllCustomer(){
		SQLiteDatabase db = databaseHelp.getReadableDatabase();
		List<NearCustomer> customers = null;
		Cursor cursor = null;
		try {
			// Reads every Customer row and maps each one through parserCustomerCursor, with the
			// same null-versus-empty rules as queryAllStaff.
			cursor = db.query("Customer", null, null, null, null, null, null);
			if(null != cursor){
				customers = new ArrayList<NearCustomerListResponseBean.NearCustomer>();
				NearCustomer customer = null;
				while(cursor.moveToNext()){
					customer = new NearCustomer();
					parserCustomerCursor(cursor, customer);
					customers.add(customer);
				}
				return customers;
			}
		} finally{
			if (cursor != null) {
				cursor.close();
			}
		}
		return customers;
	}


	public List<Staff> searchStaffs(String str){
		// Single quotes are stripped so the term stays inside the quoted LIKE literals built
		// below. A null str throws here.
		str = str.replace("'", "");
		// Matches the term anywhere in userName or phone. For example, "138" finds a phone of
		// 13800001111 as well as any name containing it.
		String sql = "select * from Staff where userName like '%" + str +"%' or phone like '%" + str + "%'";
		SQLiteDatabase db = databaseHelp.getReadableDatabase();
		List<Staff> staffs = null;
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, null);
			if (null != cursor) {
				staffs = new ArrayList<StaffListResponseBean.Staff>();
				Staff staff = null;
				while (cursor.moveToNext()) {
					staff = new Staff();
					parserCusor(cursor, staff);
					staffs.add(staff);
				}
				return staffs;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return staffs;
	}

	public List<NearCustomer> searchCustomer(String str){
		str = str.replace("'", "");
		// This uses the same substring match as searchStaffs, on the customeName and phone columns
		// written by putCustomerToContentValues.
		String sql = "select * from Customer where customeName like '%" + str +"%' or phone like '%" + str + "%'";
		SQLiteDatabase db = databaseHelp.getReadableDatabase();
		List<NearCustomer> customers = null;
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, null);
			if (null != cursor) {
				customers = new ArrayList<NearCustomerListResponseBean.NearCustomer>();
				NearCustomer customer = null;
				while (cursor.moveToNext()) {
					customer = new NearCustomer();
					parserCustomerCursor(cursor, customer);
					customers.add(customer);
				}
				return customers;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return customers;
	}

	/**
	 * 获得基本信息
	 */
	public List<BasicItemList> getBasicInfo(String typecode) {
		String sql = "select * from BasicInfo where typeCode = ?";
		SQLiteDatabase db = databaseHelp.getReadableDatabase();
		List<BasicItemList> list = null;
		Cursor cursor = null;
		try {
			// Only the id and name columns are read back. typeCode is used just to filter, and the
			// parent fields stored by saveBasicInfo are ignored.
			cursor = db.rawQuery(sql, new String[] { typecode });
			if (null != cursor) {
				list = new ArrayList<BasicItemList>();
				BasicItemList basic = null;
				while (cursor.moveToNext()) {
					basic = new BasicItemList();
					basic.setId(cursor.getString(cursor.getColumnIndex("id")));
					basic.setName(cursor.getString(cursor.getColumnIndex("name")));
					list.add(basic);
				}
				return list;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * 保存基本信息
	 */
	public boolean saveBasicInfo(BasicInfoResponseBean response) {
	    	SQLiteDatabase db = databaseHelp.getWritableDatabase();
	    	List<BasicItem> basicItems = response.getItemList();
			long flag = -1;
			if(db != null){
				try {
					// Flattens the nested lists so each child entry becomes one row carrying its
					// parent item's typeCode, parentId and parentName. For example, two items with
					// 3 and 2 children give 5 rows.
					for (int i=0; i<basicItems.size(); i++) {
						BasicItem item = basicItems.get(i);
						List<BasicItemList> bit = item.getList();
						for (int j=0; j<bit.size(); j++) {
							ContentValues cv = new ContentValues();
							cv.put("typeCode", item.getTypeCode());
							cv.put("parentId", item.getParentId());
							cv.put("parentName", item.getParentName());
							cv.put("id", bit.get(j).getId());
							cv.put("name", bit.get(j).getName());
							flag = db.insert("BasicInfo", null, cv);
						}
					}
					// The result reflects only the final insert. An empty item list leaves flag at
					// -1 and returns false.
					return flag>0;
				} finally {
					db.close();
				}
			} else {
				return false;
			}
	}

	/**
	 * 保存人员
	 */
	public boolean saveAllStaff(List<StaffListResponseBean.Staff> staffs) {
		SQLiteDatabase db = databaseHelp.getWritableDatabase();
		long flag = -1;
		if(db != null){
			try {
				for(int i=0; i<staffs.size(); i++){
					Staff staff = staffs.get(i);
					// The null argument makes the helper allocate a fresh ContentValues for each
					// staff member.
					ContentValues cv = putBookToContentValues(staff,null);
					flag = db.insert("Staff", null, cv);
				}
				// True only when the last insert gave a row id above zero. An empty staff list
				// returns false.
				return flag>0;
			} finally {
				db.close();
			}
		} else {
			return false;
		}
	}

	/**
	 * 保存附近客户
	 */
	public boolean saveAllCustomer(List<NearCustomer> customers) {
		SQLiteDatabase db = databaseHelp.getWritableDatabase();
		long flag = -1;
		if(db != null){
			try {
				for(int i=0; i<customers.size(); i++){
					NearCustomer customer = customers.get(i);
					// Each customer is inserted separately, and the return value depends only on
					// the last insert, as in saveAllStaff.
					ContentValues cv = putCustomerToContentValues(customer, null);
					flag = db.insert("Customer", null, cv);
				}
				return flag>0;
			} finally {
				db.close();
			}
		} else {
			return false;
		}
	}

	 /**
	  * 把NearCustomer转换成ContentValues
	  * @param customer
	  * @param cv
	  * @return
	  */
	private ContentValues putCustomerToContentValues(NearCustomer customer, ContentValues cv){
		if(cv == null){
			cv = new ContentValues();
		}

		// The keys here are the ones parserCustomerCursor reads. getLongt is stored under lon and
		// getCustomeNm under customeName.
		cv.put("customeId", customer.getCustomeId());//客户ID
		cv.put("customeManager", customer.getCustomeManager());//负责人ID
		cv.put("customeName", customer.getCustomeNm());//客户名称
		cv.put("customeType", customer.getCustomeType());// 客户类型
		cv.put("firstLetter", customer.getFirstLetter());//客户名称首字母
		cv.put("lat", customer.getLat());//纬度坐标
		cv.put("lon", customer.getLongt());//经度坐标
		cv.put("phone", customer.getPhone());//电话
		return cv;
	}

	/**
	 * 把Staff转换成ContentValues
	 * @param staff
	 * @param cv
	 * @return
	 */
	private ContentValues putBookToContentValues(Staff staff,ContentValues cv){
		if(cv == null){
			cv = new ContentValues();
		}
		cv.put("belongMe", staff.getBelongMe());//是否属于自己
		cv.put("birthdayTime", staff.getBirthdayTime());//出生日期
		cv.put("companyTel", staff.getCompanyTel());//公司电话
		cv.put("email", staff.getEmail());//电子邮箱
		// The enterprise id is stored under endId, and parserCusor reads that same key, so both
		// sides must change together.
		cv.put("endId", staff.getEntId());//企业ID
		cv.put("entName", staff.getEntNm());//企业名称
		cv.put("entryTime", staff.getEntryTime());//入职时间
		cv.put("familyAddress", staff.getFamilyAddress());//家庭住址
		cv.put("familyTel", staff.getFamilyTel());//家庭电话
		cv.put("firstLetter", staff.getFirstLetter());//用户姓名首字母
		cv.put("groupId", staff.getGroupId());//群组ID
		cv.put("groupName", staff.getGroupNm());//群组名称
		cv.put("idNumber", staff.getIdNumber());//身份证号
		cv.put("levelName", staff.getLevelName());//级别名称
		cv.put("marriageState", staff.getMarriageState());//婚姻状况
		cv.put("nation", staff.getNation());//所属名族
		cv.put("officeAddress", staff.getOfficeAddress());//办公地址
		cv.put("parentName", staff.getParentName());//员工直属领导
		cv.put("phone", staff.getPhone()); //手机号
		cv.put("postName", staff.getPostName());//职位名称
		cv.put("qq", staff.getQq());//QQ号码
		cv.put("roleName", staff.getRoleName());//员工所属角色
		cv.put("sex",staff. getSex());//员工性别
		cv.put("town", staff.getTown()); //员工所属城镇
		cv.put("useAddress",staff. getUseAddress());//员工目前使用地址
		cv.put("userCode", staff.getUserCode());//唯一用户标识
		cv.put("userId", staff.getUserId());//用户ID
		cv.put("userName", staff.getUserName());//用户名
		return cv;
	}

	/**
	 * 解析客户信息
	 * @param c
	 * @param customer
	 */
	private void parserCustomerCursor(Cursor c, NearCustomer customer){
		// Each remaining line copies one column into the customer, mirroring
		// putCustomerToContentValues key by key.
		c.getLong(c.getColumnIndex("_id"));
		customer.setCustomeId(c.getString(c.getColumnIndex("customeId")));
		customer.setCustomeManager(c.getString(c.getColumnIndex("customeManager")));
		customer.setCustomeNm(c.getString(c.getColumnIndex("customeName")));
		customer.setCustomeType(c.getString(c.getColumnIndex("customeType")));
		customer.setFirstLetter(c.getString(c.getColumnIndex("firstLetter")));
		customer.setLat(c.getString(c.getColumnIndex("lat")));
		customer.setLongt(c.getString(c.getColumnIndex("lon")));
		customer.setPhone(c.getString(c.getColumnIndex("phone")));
	}

	/**
	 * 解析人员信息
	 * @param c
	 * @param staff
	 */
	private void parserCusor(Cursor c, Staff staff){
		// Fields are read in the same key order putBookToContentValues writes, including userCode,
		// which StaffListDAO does not store.
		c.getLong(c.getColumnIndex("_id"));
		staff.setBelongMe(c.getString(c.getColumnIndex("belongMe")));
		staff.setBirthdayTime(c.getString(c.getColumnIndex("birthdayTime")));
		staff.setCompanyTel(c.getString(c.getColumnIndex("companyTel")));
		staff.setEmail(c.getString(c.getColumnIndex("email")));
		staff.setEntId(c.getString(c.getColumnIndex("endId")));
		staff.setEntNm(c.getString(c.getColumnIndex("entName")));
		staff.setEntryTime(c.getString(c.getColumnIndex("entryTime")));
		staff.setFamilyAddress(c.getString(c.getColumnIndex("familyAddress")));
		staff.setFamilyTel(c.getString(c.getColumnIndex("familyTel")));
		staff.setFirstLetter(c.getString(c.getColumnIndex("firstLetter")));
		staff.setGroupId(c.getString(c.getColumnIndex("groupId")));
		staff.setGroupNm(c.getString(c.getColumnIndex("groupName")));
		staff.setIdNumber(c.getString(c.getColumnIndex("idNumber")));
		staff.setLevelName(c.getString(c.getColumnIndex("levelName")));
		staff.setMarriageState(c.getString(c.getColumnIndex("marriageState")));
		staff.setNation(c.getString(c.getColumnIndex("nation")));
		staff.setOfficeAddress(c.getString(c.getColumnIndex("officeAddress")));
		staff.setParentName(c.getString(c.getColumnIndex("parentName")));
		staff.setPhone(c.getString(c.getColumnIndex("phone")));
		staff.setPostName(c.getString(c.getColumnIndex("postName")));
		staff.setQq(c.getString(c.getColumnIndex("qq")));
		staff.setRoleName(c.getString(c.getColumnIndex("roleName")));
		staff.setSex(c.getString(c.getColumnIndex("sex")));
		staff.setTown(c.getString(c.getColumnIndex("town")));
		staff.setUseAddress(c.getString(c.getColumnIndex("useAddress")));
		staff.setUserCode(c.getString(c.getColumnIndex("userCode")));
		staff.setUserId(c.getString(c.getColumnIndex("userId")));
		staff.setUserName(c.getString(c.getColumnIndex("userName")));
	}


	public boolean saveLocationInfo(GPSInfoBean info) {
		boolean flag = false;

		SQLiteDatabase db = databaseHelp.getWritableDatabase();
		if(db != null){
			try {
			ContentValues cv = new ContentValues();

			cv.put("state", info.getState());
			cv.put("lat", info.getLat());
			cv.put("lon", info.getLon());
			cv.put("time", info.getTime());
			cv.put("speed", info.getSpeed());
			cv.put("angle", info.getAngle());
			cv.put("height", info.getHeight());
			// flag becomes true only when insert returns a positive row id. A failed insert or a
			// null database leaves it false.
			long status = db.insert("Location_info", null, cv);
			if (status > 0) {
				flag = true;
			} else {
				flag = false;
			}
			} finally {
				db.close();
			}
		}
		return flag;
	}


	/**
	 * 查询所有位置信息
	 * @return
	 */
	public List<GPSInfoBean> getLocationInfo(){
		SQLiteDatabase db = databaseHelp.getReadableDatabase();
		List<GPSInfoBean> list = null;
		Cursor cursor = null;
		try {
			cursor = db.query("Location_info", null, null, null, null, null, null);
			if(null != cursor){
				list = new ArrayList<GPSInfoBean>();
				GPSInfoBean info = null;
				while(cursor.moveToNext()){
					info = new GPSInfoBean();
					info.setState(cursor.getInt(cursor.getColumnIndex("state")));
					// lat, lon, angle, state and height are read back as ints, speed as a float
					// and time as a string, so stored values are converted to those types.
					info.setLat(cursor.getInt(cursor.getColumnIndex("lat")));
					info.setLon(cursor.getInt(cursor.getColumnIndex("lon")));
					info.setAngle(cursor.getInt(cursor.getColumnIndex("angle")));
					info.setSpeed(cursor.getFloat(cursor.getColumnIndex("speed")));
					info.setHeight(cursor.getInt(cursor.getColumnIndex("height")));
					info.setTime(cursor.getString(cursor.getColumnIndex("time")));
					list.add(info);
				}
				return list;
			}
		} finally{
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}


	/**
	 *
	 * 删除全部记录
	 */
	public void deleteLocationInfo(){
		SQLiteDatabase db = databaseHelp.getReadableDatabase();
		// Clears every location record, for example after they have all been handled.
		db.delete("Location_info", null, null);
	}


	/**
	 *
	 * 删除前num条位置记录
	 */
	public void deleteLocation(int num){
		SQLiteDatabase db = databaseHelp.getReadableDatabase();
		// Removes up to num rows picked by the LIMIT subquery. With num = 0 nothing is removed,
		// and a negative num removes every row because SQLite treats a negative LIMIT as no limit.
		db.execSQL("delete from Location_info where _id in(select _id from Location_info limit " + num + " )");
	}

}
