package com.sydedex.office.net.response;

/**
 * 从属员工位置
 */
public class StaffLocationResponseBean extends BaseResponseBean {

	private String latitude;
	private String longitude;
	/**
	 * 位置描述
	 */
	private String posDesc;
	private String inputTime;

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getPosDesc() {
		return posDesc;
	}

	public void setPosDesc(String posDesc) {
		this.posDesc = posDesc;
	}

	public String getInputTime() {
		return inputTime;
	}

	public void setInputTime(String inputTime) {
		this.inputTime = inputTime;
	}
}
