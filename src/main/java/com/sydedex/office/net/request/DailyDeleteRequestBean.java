package com.sydedex.office.net.request;

/**
 * 删除工作记录
 */
public class DailyDeleteRequestBean {

	private String userId;
	private String dailyId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getDailyId() {
		return dailyId;
	}

	public void setDailyId(String dailyId) {
		this.dailyId = dailyId;
	}
}
