package com.sydedex.office.net.request;

/**
 * 请假/出差完整信息
 */
public class LeaveDetailRequestBean {

	private String userId;
	/**
	 * 请假id或出差id
	 */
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
