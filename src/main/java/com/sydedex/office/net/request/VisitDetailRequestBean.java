package com.sydedex.office.net.request;

/**
 * 回访详情/删除回访
 */
public class VisitDetailRequestBean {

	private String userId;
	private String visitId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getVisitId() {
		return visitId;
	}

	public void setVisitId(String visitId) {
		this.visitId = visitId;
	}
}
