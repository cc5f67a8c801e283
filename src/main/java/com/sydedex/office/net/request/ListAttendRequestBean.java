package com.sydedex.office.net.request;

/**
 * 获取考勤点列表
 */
public class ListAttendRequestBean {

	private String userId;
	private String entId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getEntId() {
		return entId;
	}

	public void setEntId(String entId) {
		this.entId = entId;
	}
}
