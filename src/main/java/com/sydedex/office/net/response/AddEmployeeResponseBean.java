package com.sydedex.office.net.response;

/**
 * 新增员工返回，带新员工的登录名和密码
 */
public class AddEmployeeResponseBean extends BaseResponseBean {

	private String loginName;
	private String password;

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
