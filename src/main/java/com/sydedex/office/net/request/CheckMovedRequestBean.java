package com.sydedex.office.net.request;

/**
 * 定时删除后提交数据（GPS打卡），整个对象用Gson转成JSON提交，字段名即参数名
 */
public class CheckMovedRequestBean {

	private String userId;
	private String lat;
	private String longt;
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

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLongt(String longt) {
		this.longt = longt;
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
