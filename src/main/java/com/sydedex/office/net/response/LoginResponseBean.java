/*
 * Response holding the signed-in user's ids, group and company names, phone and email, plus
 * settings flags and version markers. Every value is a string with a plain getter and setter, and
 * toString joins most of the fields into one line.
 */
package com.sydedex.office.net.response;

public class LoginResponseBean extends BaseResponseBean {

	/**
	 * These attendance fields hold counts but are strings, so a caller doing arithmetic must parse
	 * them and handle null.
	 */
	private String kqBeginTimes;// 考勤开始次数

	private String kqEndTimes;// 考勤结束次数

	private String dicVer;// 字典表版本号

	/**
	 * Both flags are string codes, so compare them with equals against "0" or "1". An unset flag
	 * is null and matches neither value.
	 */
	private String imeiChange;// IMEI标识 0：正常，1：IMEI变更

	private String isLocation;// 0:开启定位 1：禁用定位

	private String userId;// 用户Id

	private String groupId;// 所属工作组

	/**
	 * The accessors follow the field name exactly as getEndId and setEndId, and toString prints it
	 * under endId.
	 */
	private String endId;// 公司id

	private String userName;// 用户昵称

	private String groupNm;// 工作组名称

	private String entNm; // 公司名称

	/**
	 * dicVer and contactVer are opaque strings; nothing here compares or orders them.
	 */
	private String contactVer; // 通讯录最后更新时间

	private String roleType; // 角色类型（基本信息，通讯录，abc!,abc@）

	private String phone; // 手机号

	private String email;// 邮箱

	public String getKqBeginTimes() {
		return kqBeginTimes;
	}

	public void setKqBeginTimes(String kqBeginTimes) {
		this.kqBeginTimes = kqBeginTimes;
	}

	public String getKqEndTimes() {
		return kqEndTimes;
	}

	public void setKqEndTimes(String kqEndTimes) {
		this.kqEndTimes = kqEndTimes;
	}

	public String getDicVer() {
		return dicVer;
	}

	public void setDicVer(String dicVer) {
		this.dicVer = dicVer;
	}

	public String getImeiChange() {
		return imeiChange;
	}

	public void setImeiChange(String imeiChange) {
		this.imeiChange = imeiChange;
	}

	public String getIsLocation() {
		return isLocation;
	}

	public void setIsLocation(String isLocation) {
		this.isLocation = isLocation;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getEndId() {
		return endId;
	}

	public void setEndId(String endId) {
		this.endId = endId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getGroupNm() {
		return groupNm;
	}

	public void setGroupNm(String groupNm) {
		this.groupNm = groupNm;
	}

	public String getEntNm() {
		return entNm;
	}

	public void setEntNm(String entNm) {
		this.entNm = entNm;
	}

	public String getContactVer() {
		return contactVer;
	}

	public void setContactVer(String contactVer) {
		this.contactVer = contactVer;
	}

	public String getRoleType() {
		return roleType;
	}

	public void setRoleType(String roleType) {
		this.roleType = roleType;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	@Override
	public String toString() {
		// Plain concatenation, so an unset field prints as null; for example, with only userId "7"
		// set the text begins "LoginResponseBean [userId=7, groupId=null". Every field except
		// phone and email is included.
		return "LoginResponseBean [userId=" + userId + ", groupId=" + groupId
				+ ", endId=" + endId + ", userName=" + userName + ", groupNm="
				+ groupNm + ", entNm=" + entNm + ", contactVer=" + contactVer
				+ ", kqBeginTimes=" + kqBeginTimes + ", kqEndTimes="
				+ kqEndTimes + ", dicVer=" + dicVer + ", imeiChange="
				+ imeiChange + ", isLocation=" + isLocation + ", roleType="
				+ roleType + "]";
	}

}
