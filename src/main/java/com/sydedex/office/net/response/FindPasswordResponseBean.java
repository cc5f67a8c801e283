package com.sydedex.office.net.response;

/**
 * 密码找回返回
 */
public class FindPasswordResponseBean extends BaseResponseBean {

	private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
