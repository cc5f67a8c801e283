package com.sydedex.office.net.request;

/**
 * 请假申请审批
 */
public class LeaveApproveRequestBean {

	private String userId;
	private String leaveId;
	/**
	 * 2：同意 3：驳回
	 */
	private String stats;
	private String isRelease;
	/**
	 * 审批意见
	 */
	private String flowUserDesc;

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

	public String getStats() {
		return stats;
	}

	public void setStats(String stats) {
		this.stats = stats;
	}

	public String getIsRelease() {
		return isRelease;
	}

	public void setIsRelease(String isRelease) {
		this.isRelease = isRelease;
	}

	public String getFlowUserDesc() {
		return flowUserDesc;
	}

	public void setFlowUserDesc(String flowUserDesc) {
		this.flowUserDesc = flowUserDesc;
	}
}
