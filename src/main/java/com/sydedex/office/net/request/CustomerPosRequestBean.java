package com.sydedex.office.net.request;

/**
 * Request carrying a customer's position, with numeric ids unlike the string ids in the other
 * customer requests.
 */
public class CustomerPosRequestBean

{

	private int userId; //用户信息

	private int customeId; //客户信息

	/**
	 * Longitude and latitude are floats, so they hold about 7 significant digits.
	 */
	private float longt;
	
	private float lat;

	/**
	 * @return the userId
	 */
	public int getUserId() {
		return userId;
	}

	/**
	 * @param userId the userId to set
	 */
	public void setUserId(int userId) {
		this.userId = userId;
	}

	/**
	 * @return the customeId
	 */
	public int getCustomeId() {
		return customeId;
	}

	/**
	 * @param customeId the customeId to set
	 */
	public void setCustomeId(int customeId) {
		this.customeId = customeId;
	}

	/**
	 * @return the longt
	 */
	public float getLongt() {
		return longt;
	}

	/**
	 * @param longt the longt to set
	 */
	public void setLongt(float longt) {
		this.longt = longt;
	}

	/**
	 * @return the lat
	 */
	public float getLat() {
		return lat;
	}

	/**
	 * @param lat the lat to set
	 */
	public void setLat(float lat) {
		this.lat = lat;
	}

	
	/**
	 * Only constructor; all four values must be supplied together.
	 */
	public CustomerPosRequestBean(int userId, int customeId, float longt,
			float lat) {
		super();
		this.userId = userId;
		this.customeId = customeId;
		this.longt = longt;
		this.lat = lat;
	}
	

}
