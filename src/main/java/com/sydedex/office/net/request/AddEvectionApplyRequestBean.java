/*
 * Request body for creating a business-trip application. It is a mutable bean whose fields are all
 * strings: callers fill it through the setters and read it back through the getters, with no
 * checks or conversion in between. It has no explicit constructor, so every field stays null until
 * its setter is called.
 */
package com.sydedex.office.net.request;

/**
 * 添加出差申请
 */
public class AddEvectionApplyRequestBean {
	private String travelDest;
	private String travelId;
	private String userId;
	private String startCity;
	private String startDate;
	/**
	 * Destinations are held in five fixed slots rather than a list. A trip with fewer stops leaves
	 * the later slots null, and there is no slot beyond the fifth.
	 */
	private String destCity1;
	private String destCity2;
	private String destCity3;
	private String destCity4;
	private String destCity5;
	/**
	 * Like startDate, endDate is a plain string, and nothing in this class compares the two dates.
	 */
	private String endDate;

	public String getTravelDest() {
		return travelDest;
	}

	public void setTravelDest(String travelDest) {
		this.travelDest = travelDest;
	}

	public String getTravelId() {
		return travelId;
	}

	public void setTravelId(String travelId) {
		this.travelId = travelId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getStartCity() {
		return startCity;
	}

	public void setStartCity(String startCity) {
		this.startCity = startCity;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getDestCity1() {
		return destCity1;
	}

	public void setDestCity1(String destCity1) {
		this.destCity1 = destCity1;
	}

	public String getDestCity2() {
		return destCity2;
	}

	public void setDestCity2(String destCity2) {
		this.destCity2 = destCity2;
	}

	public String getDestCity3() {
		return destCity3;
	}

	public void setDestCity3(String destCity3) {
		this.destCity3 = destCity3;
	}

	public String getDestCity4() {
		return destCity4;
	}

	public void setDestCity4(String destCity4) {
		this.destCity4 = destCity4;
	}

	public String getDestCity5() {
		return destCity5;
	}

	public void setDestCity5(String destCity5) {
		this.destCity5 = destCity5;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

}
