package com.sydedex.office.net.request;

/**
 * 定时提交数据（WiFi打卡），整个对象用Gson转成JSON提交，字段名即参数名
 */
public class CheckFixedRequestBean {

	private int userId;
	private String wifi;
	private String mac;
	private String imei;
	/**
	 * 1：签到 2：签退
	 */
	private int type;
	/**
	 * 手机型号
	 */
	private String mobileType;
	/**
	 * 迟到/早退原因
	 */
	private String attend_desc;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setWifi(String wifi) {
		this.wifi = wifi;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setMobileType(String mobileType) {
		this.mobileType = mobileType;
	}

	public void setAttend_desc(String attend_desc) {
		this.attend_desc = attend_desc;
	}
}
