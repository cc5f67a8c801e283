package com.sydedex.office.net.request;

/**
 * 客户列表/附近客户
 */
public class CustomerListRequestBean {

	private String userId;
	private String type;
	/**
	 * 搜索关键字
	 */
	private String keyNm;
	private String pageSize;
	private String currentPage;
	private String longt;
	private String lat;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getKeyNm() {
		return keyNm;
	}

	public void setKeyNm(String keyNm) {
		this.keyNm = keyNm;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}

	public String getLongt() {
		return longt;
	}

	public void setLongt(String longt) {
		this.longt = longt;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}
}
