package com.sydedex.office.net.request;

/**
 * 修改手机IMEI
 */
public class ImeiModifyRequest {

	private String userId;
	private String imei;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}
}
