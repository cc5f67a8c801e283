package com.sydedex.office.net.request;

/**
 * 删除出差
 */
public class DeleteEvectionRequestBean {

	private String userId;
	private String evectionId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getEvectionId() {
		return evectionId;
	}

	public void setEvectionId(String evectionId) {
		this.evectionId = evectionId;
	}
}
