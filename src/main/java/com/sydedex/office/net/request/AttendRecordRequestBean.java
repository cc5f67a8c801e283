package com.sydedex.office.net.request;

/**
 * 考勤点打卡
 */
public class AttendRecordRequestBean {

	private String userId;
	/**
	 * 1：签到 2：签退
	 */
	private String signType;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getSignType() {
		return signType;
	}

	public void setSignType(String signType) {
		this.signType = signType;
	}
}
