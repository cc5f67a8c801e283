package com.sydedex.office.net.response;

/**
 * 新增企业返回
 */
public class AddBossResponseBean extends BaseResponseBean {

	private String entId;
	private String groupId;
	private String userId;

	public String getEntId() {
		return entId;
	}

	public void setEntId(String entId) {
		this.entId = entId;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
