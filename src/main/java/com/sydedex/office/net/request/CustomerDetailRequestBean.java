package com.sydedex.office.net.request;

/**
 * 请求客户详细信息
 */
public class CustomerDetailRequestBean {

	private String userId;

	private String customeId;
	
	/**
	 * @return the customeId
	 */
	public String getCustomeId() {
		return customeId;
	}

	/**
	 * @param customeId the customeId to set
	 */
	public void setCustomeId(String customeId) {
		this.customeId = customeId;
	}

	/**
	 * @return the userId
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * @param userId the userId to set
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Both ids are required by this only constructor; either may still be null.
	 */
	public CustomerDetailRequestBean(String userId, String customeId) {
		super();
		this.userId = userId;
		this.customeId = customeId;
	}



	
}
