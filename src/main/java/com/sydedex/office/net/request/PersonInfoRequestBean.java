package com.sydedex.office.net.request;

/**
 * 客户联系人详情/删除客户联系人
 */
public class PersonInfoRequestBean {

	private String userId;
	private String personId;

	public PersonInfoRequestBean(String userId, String personId) {
		this.userId = userId;
		this.personId = personId;
	}

	public String getUserId() {
		return userId;
	}

	public String getPersonId() {
		return personId;
	}
}
