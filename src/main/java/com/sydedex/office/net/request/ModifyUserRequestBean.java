package com.sydedex.office.net.request;

/**
 * 修改个人信息
 */
public class ModifyUserRequestBean {

	private String userId;
	private String email;
	private String phone;
	/**
	 * 考勤点id
	 */
	private String addressId;
	private String groupId;
	/**
	 * 考勤方式 1：WiFi 2：GPS
	 */
	private String attendMode;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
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

	public String getAttendMode() {
		return attendMode;
	}

	public void setAttendMode(String attendMode) {
		this.attendMode = attendMode;
	}
}
