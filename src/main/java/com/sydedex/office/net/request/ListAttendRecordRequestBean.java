package com.sydedex.office.net.request;

/**
 * 考勤日历
 */
public class ListAttendRecordRequestBean {

	private String userId;
	private String time;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
