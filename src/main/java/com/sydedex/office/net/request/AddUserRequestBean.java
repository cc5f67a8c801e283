package com.sydedex.office.net.request;

/**
 * 新增员工
 */
public class AddUserRequestBean {

	private String entId;
	private String userName;
	/**
	 * 考勤方式 1：WiFi 2：GPS
	 */
	private String attendMode;
	private String email;
	private String phone;
	/**
	 * 考勤点id
	 */
	private String addressId;
	private String groupId;
	private String parentId;
	private String createId;

	public String getEntId() {
		return entId;
	}

	public void setEntId(String entId) {
		this.entId = entId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAttendMode() {
		return attendMode;
	}

	public void setAttendMode(String attendMode) {
		this.attendMode = attendMode;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getCreateId() {
		return createId;
	}

	public void setCreateId(String createId) {
		this.createId = createId;
	}
}
