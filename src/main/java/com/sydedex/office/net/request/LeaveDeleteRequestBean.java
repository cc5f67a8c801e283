package com.sydedex.office.net.request;

/**
 * 请假申请删除
 */
public class LeaveDeleteRequestBean {

	private String userId;
	private String leaveId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getLeaveId() {
		return leaveId;
	}

	public void setLeaveId(String leaveId) {
		this.leaveId = leaveId;
	}
}
