package com.sydedex.office.net.request;

/**
 * 获取出差城市签到记录
 */
public class EvectionCityRegistRequestBean {

	private String userId;
	private String travelId;
	private String type;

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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
