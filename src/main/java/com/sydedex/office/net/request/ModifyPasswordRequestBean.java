package com.sydedex.office.net.request;

/**
 * 修改密码
 */
public class ModifyPasswordRequestBean {

	private String userId;
	private String oldPwd;
	private String newPwd;

	public String getUserId() {
		return userId;
	}

	public String getOldPwd() {
		return oldPwd;
	}

	public String getNewPwd() {
		return newPwd;
	}
}
