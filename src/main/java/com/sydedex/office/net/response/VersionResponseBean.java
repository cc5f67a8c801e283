package com.sydedex.office.net.response;

/**
 * 检测版本更新
 */
public class VersionResponseBean extends BaseResponseBean {

	private String version;
	/**
	 * 新版本下载地址
	 */
	private String appUrl;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getAppUrl() {
		return appUrl;
	}

	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}
}
