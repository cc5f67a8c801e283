package com.sydedex.office.net.request;

/**
 * 地图搜索
 */
public class WeimapSearchRuquestBean {

	private String userId;
	/**
	 * 搜索关键字
	 */
	private String keynum;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getKeynum() {
		return keynum;
	}

	public void setKeynum(String keynum) {
		this.keynum = keynum;
	}
}
