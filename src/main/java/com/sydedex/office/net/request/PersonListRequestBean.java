package com.sydedex.office.net.request;

/**
 * 获取同行人员列表
 */
public class PersonListRequestBean {
	/**
	 * 用户Id
	 */
	private String userId;

	/**
	 * 客户Id
	 */
	private String customeId;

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
	 * Only constructor; both ids are stored as given.
	 */
	public PersonListRequestBean(String userId, String customeId) {
		super();
		this.userId = userId;
		this.customeId = customeId;
	}
	
}
