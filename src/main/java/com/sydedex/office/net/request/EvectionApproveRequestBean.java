package com.sydedex.office.net.request;

/**
 * 出差申请审批
 */
public class EvectionApproveRequestBean {

	private String userId;
	private String travelId;
	private String state;
	/**
	 * 审批意见
	 */
	private String flowUserDes;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getTravelId() {
		return travelId;
	}

	public void setTravelId(String travelId) {
		this.travelId = travelId;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getFlowUserDes() {
		return flowUserDes;
	}

	public void setFlowUserDes(String flowUserDes) {
		this.flowUserDes = flowUserDes;
	}
}
