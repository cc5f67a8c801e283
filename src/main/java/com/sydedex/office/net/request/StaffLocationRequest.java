package com.sydedex.office.net.request;

/**
 * 获取从属员工位置
 */
public class StaffLocationRequest {

	private String userId;
	/**
	 * 要查看的员工id
	 */
	private String subUserId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getSubUserId() {
		return subUserId;
	}

	public void setSubUserId(String subUserId) {
		this.subUserId = subUserId;
	}
}
