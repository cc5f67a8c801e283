package com.sydedex.office.net.request;

/**
 * 意见反馈
 */
public class FeedbackRequestBean {

	private String tel;
	private String content;
	/**
	 * 应用类型，与检测版本更新的appType相同
	 */
	private String appType = "1";
	private String appVersion;
	private String appPlatform;

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAppType() {
		return appType;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getAppPlatform() {
		return appPlatform;
	}
}
