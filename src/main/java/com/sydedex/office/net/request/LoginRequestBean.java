package com.sydedex.office.net.request;

/**
 * 登录
 */
public class LoginRequestBean {

	private String loginName;
	private String password;
	private String imei;
	/**
	 * 应用类型，与检测版本更新的appType相同
	 */
	private String appType = "1";

	public LoginRequestBean(String loginName, String imei, String password) {
		this.loginName = loginName;
		this.imei = imei;
		this.password = password;
	}

	public String getLoginName() {
		return loginName;
	}

	public String getPassword() {
		return password;
	}

	public String getImei() {
		return imei;
	}

	public String getAppType() {
		return appType;
	}
}
