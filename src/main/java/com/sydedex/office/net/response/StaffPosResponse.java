package com.sydedex.office.net.response;

/**
 * 员工位置
 */
public class StaffPosResponse extends BaseResponseBean {

	private String latitude;
	private String longitude;

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
}
