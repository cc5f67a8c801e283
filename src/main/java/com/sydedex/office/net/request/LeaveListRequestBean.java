package com.sydedex.office.net.request;

/**
 * 请假申请列表/请假审批列表
 */
public class LeaveListRequestBean {

	private String userId;
	private String state;
	private String pageSize;
	private String currentPage;
	private String userName;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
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

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
