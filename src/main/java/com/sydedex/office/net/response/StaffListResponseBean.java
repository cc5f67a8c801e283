package com.sydedex.office.net.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 员工列表
 */
public class StaffListResponseBean extends BaseResponseBean {

	private ArrayList<Staff> itemList;

	public ArrayList<Staff> getItemList() {
		return itemList;
	}

	public void setItemList(ArrayList<Staff> itemList) {
		this.itemList = itemList;
	}

	/**
	 * 员工
	 */
	public static class Staff implements Serializable {

		private static final long serialVersionUID = 1L;

		private String userId;
		private String userCode;
		private String userName;
		/**
		 * 拼音首字母
		 */
		private String firstLetter;
		private String groupId;
		private String groupNm;
		private String entId;
		private String entNm;
		/**
		 * "1"：从属于我
		 */
		private String belongMe;
		private String parentName;
		private String roleName;
		private String postName;
		private String levelName;
		private String officeAddress;
		private String sex;
		private String phone;
		private String familyTel;
		private String idNumber;
		private String email;
		private String entryTime;
		private String marriageState;
		private String town;
		private String nation;
		private String companyTel;
		private String birthdayTime;
		private String qq;
		private String useAddress;
		private String familyAddress;
		/**
		 * 考勤方式 1：WiFi 2：GPS
		 */
		private String attendMode;
		private String lon;
		private String lat;
		/**
		 * 位置描述
		 */
		private String posDesc;
		private String inputTime;

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getUserCode() {
			return userCode;
		}

		public void setUserCode(String userCode) {
			this.userCode = userCode;
		}

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public String getFirstLetter() {
			return firstLetter;
		}

		public void setFirstLetter(String firstLetter) {
			this.firstLetter = firstLetter;
		}

		public String getGroupId() {
			return groupId;
		}

		public void setGroupId(String groupId) {
			this.groupId = groupId;
		}

		public String getGroupNm() {
			return groupNm;
		}

		public void setGroupNm(String groupNm) {
			this.groupNm = groupNm;
		}

		public String getEntId() {
			return entId;
		}

		public void setEntId(String entId) {
			this.entId = entId;
		}

		public String getEntNm() {
			return entNm;
		}

		public void setEntNm(String entNm) {
			this.entNm = entNm;
		}

		public String getBelongMe() {
			return belongMe;
		}

		public void setBelongMe(String belongMe) {
			this.belongMe = belongMe;
		}

		public String getParentName() {
			return parentName;
		}

		public void setParentName(String parentName) {
			this.parentName = parentName;
		}

		public String getRoleName() {
			return roleName;
		}

		public void setRoleName(String roleName) {
			this.roleName = roleName;
		}

		public String getPostName() {
			return postName;
		}

		public void setPostName(String postName) {
			this.postName = postName;
		}

		public String getLevelName() {
			return levelName;
		}

		public void setLevelName(String levelName) {
			this.levelName = levelName;
		}

		public String getOfficeAddress() {
			return officeAddress;
		}

		public void setOfficeAddress(String officeAddress) {
			this.officeAddress = officeAddress;
		}

		public String getSex() {
			return sex;
		}

		public void setSex(String sex) {
			this.sex = sex;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getFamilyTel() {
			return familyTel;
		}

		public void setFamilyTel(String familyTel) {
			this.familyTel = familyTel;
		}

		public String getIdNumber() {
			return idNumber;
		}

		public void setIdNumber(String idNumber) {
			this.idNumber = idNumber;
		}

		public String getEmail() {
			return email;
		}

		public void setEmail(String email) {
			this.email = email;
		}

		public String getEntryTime() {
			return entryTime;
		}

		public void setEntryTime(String entryTime) {
			this.entryTime = entryTime;
		}

		public String getMarriageState() {
			return marriageState;
		}

		public void setMarriageState(String marriageState) {
			this.marriageState = marriageState;
		}

		public String getTown() {
			return town;
		}

		public void setTown(String town) {
			this.town = town;
		}

		public String getNation() {
			return nation;
		}

		public void setNation(String nation) {
			this.nation = nation;
		}

		public String getCompanyTel() {
			return companyTel;
		}

		public void setCompanyTel(String companyTel) {
			this.companyTel = companyTel;
		}

		public String getBirthdayTime() {
			return birthdayTime;
		}

		public void setBirthdayTime(String birthdayTime) {
			this.birthdayTime = birthdayTime;
		}

		public String getQq() {
			return qq;
		}

		public void setQq(String qq) {
			this.qq = qq;
		}

		public String getUseAddress() {
			return useAddress;
		}

		public void setUseAddress(String useAddress) {
			this.useAddress = useAddress;
		}

		public String getFamilyAddress() {
			return familyAddress;
		}

		public void setFamilyAddress(String familyAddress) {
			this.familyAddress = familyAddress;
		}

		public String getAttendMode() {
			return attendMode;
		}

		public void setAttendMode(String attendMode) {
			this.attendMode = attendMode;
		}

		public String getLon() {
			return lon;
		}

		public void setLon(String lon) {
			this.lon = lon;
		}

		public String getLat() {
			return lat;
		}

		public void setLat(String lat) {
			this.lat = lat;
		}

		public String getPosDesc() {
			return posDesc;
		}

		public void setPosDesc(String posDesc) {
			this.posDesc = posDesc;
		}

		public String getInputTime() {
			return inputTime;
		}

		public void setInputTime(String inputTime) {
			this.inputTime = inputTime;
		}
	}
}
