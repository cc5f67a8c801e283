/*
 * Stores and reads per-user staff rows in the StaffList table of weioffic.db through the inherited
 * DBHelper methods. Each public operation calls open(), goes on only when it returns 1, and closes
 * the database in a finally block, so calls do not share an open connection. insertStaffList wraps
 * a run of insertStaff calls in one transaction. insertStaff neither opens nor closes the
 * database, so it relies on a caller having opened it. getAreaList reads back the same column
 * names that insertStaff writes.
 */
package com.sydedex.office.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.sydedex.office.db.DBHelper;
import com.sydedex.office.net.response.StaffListResponseBean;
import com.sydedex.office.net.response.StaffListResponseBean.Staff;

import java.util.ArrayList;
import java.util.List;

public class StaffListDAO extends DBHelper {

	public StaffListDAO(Context context) {
		super(context);
	}

	/**
	 * 删除指定用户的所有人员
	 * 
	 * @return 删除成功返回true
	 */
	public boolean deleteAllStaff(String userId) {
		boolean flag = false;
		// Any status other than 1 skips the delete and returns false without closing anything.
		int openStatus = open("weioffic.db");
		if (1 == openStatus) {
			Cursor c = null;
			try {
				String sqlString = "delete from StaffList where userId=?";
				// userId is bound as a parameter, so only that user's rows go. A userId with no
				// rows still counts as success and returns true.
				sqLiteDatabase.execSQL(sqlString, new Object[] { userId });
				flag = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (c != null && !c.isClosed()) 
					c.close();
					// Despite its indentation this call is outside the if, so the database is
					// closed on every path once it was opened.
					close();
			}
			return flag;
		} else {
			return flag;
		}
	}

	/**
	 * 获取指定用户的所有人员
	 * 
	 * @return 人员列表，数据库打开失败时返回null
	 */
	public List<Staff> getAreaList(String userId) {
		List<Staff> staffs = null;
		// A failed open returns null rather than an empty list, so callers must tell the two cases
		// apart.
		int openStatus = open("weioffic.db");
		if (1 == openStatus) {
			staffs = new ArrayList<StaffListResponseBean.Staff>();
			Cursor c = null;
			try {
				String sqlString = "select * from StaffList where userId=?";
				c = rawQuery(sqlString, new String[] { userId });
				// No matching rows gives an empty list, not null.
				if (null != c && c.getCount() > 0) {
					while (c.moveToNext()) {
						Staff staff = new Staff();
						staff.setUserId(c.getString(c.getColumnIndex("userId")));
						staff.setGroupId(c.getString(c
								.getColumnIndex("groupId")));
						staff.setEntId(c.getString(c.getColumnIndex("entId")));
						staff.setUserName(c.getString(c
								.getColumnIndex("userName")));
						staff.setFirstLetter(c.getString(c
								.getColumnIndex("firstLetter")));
						staff.setGroupNm(c.getString(c
								.getColumnIndex("groupName")));
						staff.setEntNm(c.getString(c.getColumnIndex("entName")));
						staff.setBelongMe(c.getString(c
								.getColumnIndex("belongMe")));
						staff.setParentName(c.getString(c
								.getColumnIndex("parentName")));
						staff.setRoleName(c.getString(c
								.getColumnIndex("roleName")));
						staff.setPostName(c.getString(c
								.getColumnIndex("postName")));
						staff.setLevelName(c.getString(c
								.getColumnIndex("levelName")));
						staff.setOfficeAddress(c.getString(c
								.getColumnIndex("officeAddress")));
						staff.setSex(c.getString(c.getColumnIndex("sex")));
						staff.setPhone(c.getString(c.getColumnIndex("phone")));
						staff.setFamilyTel(c.getString(c
								.getColumnIndex("familyTel")));
						staff.setIdNumber(c.getString(c
								.getColumnIndex("idNumber")));
						staff.setEmail(c.getString(c.getColumnIndex("email")));
						staff.setEntryTime(c.getString(c
								.getColumnIndex("entryTime")));
						staff.setMarriageState(c.getString(c
								.getColumnIndex("marriageState")));
						staff.setTown(c.getString(c.getColumnIndex("town")));
						staff.setNation(c.getString(c.getColumnIndex("nation")));
						staff.setCompanyTel(c.getString(c
								.getColumnIndex("companyTel")));
						staff.setBirthdayTime(c.getString(c
								.getColumnIndex("birthdayTime")));
						staff.setQq(c.getString(c.getColumnIndex("qq")));
						staff.setUseAddress(c.getString(c
								.getColumnIndex("useAddress")));
						staff.setFamilyAddress(c.getString(c
								.getColumnIndex("familyAddress")));

						staffs.add(staff);
					}
					return staffs;
				} else {
					return staffs;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (null != c && !c.isClosed()) {
					c.close();
				}
				// This also runs after the returns above, so the cursor and database are closed
				// before the list reaches the caller. If reading throws, the rows collected so far
				// are returned.
				close();
			}
			return staffs;
		} else {
			return staffs;
		}
	}

	/**
	 * 插入人员列表数据
	 * 
	 * @param users
	 * @return 成功插入的条数，数据库打开失败时返回-1
	 */
	public long insertStaffList(List<Staff> users) {
		long num = 0;
		int openstatus = open("weioffic.db");
		// -1 marks a failed open. Otherwise num counts the inserts that did not report -1.
		if (1 != openstatus) {
			num = -1;
		} else {
			try {
				sqLiteDatabase.beginTransaction();
				for (int i = 0; i < users.size(); i++) {
					Staff user = users.get(i);
					long sta = insertStaff(user);
					// A rejected row is left out of the count and the loop goes on. For example,
					// three staff with one rejected gives 2. An empty list commits an empty
					// transaction and returns 0.
					if (sta != -1) {
						num = num + 1;
					}
				}
				// Rows are committed together only once the whole loop has finished without
				// throwing.
				sqLiteDatabase.setTransactionSuccessful();
				sqLiteDatabase.endTransaction();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				close();
			}
		}
		return num;
	}

	/**
	 * 
	 * 插入单条人员数据
	 * 
	 * @param user
	 *            要插入的人员
	 * 
	 * @return 插入的行号，失败返回 -1
	 * @throws Exception
	 */
	public long insertStaff(Staff user) throws Exception {
		// This method neither opens nor closes the database, so it must run while a caller such as
		// insertStaffList holds it open. Its keys are the column names getAreaList reads back, so
		// renaming one needs the same change there.
		ContentValues values = new ContentValues();
		values.put("userId", user.getUserId());
		values.put("groupId", user.getGroupId());
		values.put("entId", user.getEntId());
		values.put("userName", user.getUserName());
		values.put("firstLetter", user.getFirstLetter());
		values.put("groupName", user.getGroupNm());
		values.put("entName", user.getEntNm());
		values.put("belongMe", user.getBelongMe());
		values.put("parentName", user.getParentName());
		values.put("roleName", user.getRoleName());
		values.put("postName", user.getPostName());
		values.put("levelName", user.getLevelName());
		values.put("officeAddress", user.getOfficeAddress());
		values.put("sex", user.getSex());
		values.put("phone", user.getPhone());
		values.put("familyTel", user.getFamilyTel());
		values.put("idNumber", user.getIdNumber());
		values.put("email", user.getEmail());
		values.put("entryTime", user.getEntryTime());
		values.put("marriageState", user.getMarriageState());
		values.put("town", user.getTown());
		values.put("nation", user.getNation());
		values.put("companyTel", user.getCompanyTel());
		values.put("birthdayTime", user.getBirthdayTime());
		values.put("qq", user.getQq());
		values.put("useAddress", user.getUseAddress());
		values.put("familyAddress", user.getFamilyAddress());

		return insert("StaffList", "", values);
	}
}
