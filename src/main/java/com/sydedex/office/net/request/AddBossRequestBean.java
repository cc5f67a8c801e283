package com.sydedex.office.net.request;

/**
 * 新增企业（注册）
 */
public class AddBossRequestBean {

	/**
	 * 企业名称
	 */
	private String entName;
	private String userName;
	private String loginName;
	private String password;

	public String getEntName() {
		return entName;
	}

	public void setEntName(String entName) {
		this.entName = entName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
