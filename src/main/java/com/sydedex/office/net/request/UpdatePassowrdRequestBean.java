package com.sydedex.office.net.request;

/**
 * 修改已有密码/重置密码
 */
public class UpdatePassowrdRequestBean {

	private String userId;
	/**
	 * 1：修改密码 2：回答安全问题后重置密码
	 */
	private String pwdType;
	private String oldPwd;
	private String newPwd;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPwdType() {
		return pwdType;
	}

	public void setPwdType(String pwdType) {
		this.pwdType = pwdType;
	}

	public String getOldPwd() {
		return oldPwd;
	}

	public void setOldPwd(String oldPwd) {
		this.oldPwd = oldPwd;
	}

	public String getNewPwd() {
		return newPwd;
	}

	public void setNewPwd(String newPwd) {
		this.newPwd = newPwd;
	}
}
