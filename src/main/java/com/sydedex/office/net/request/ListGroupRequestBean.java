package com.sydedex.office.net.request;

/**
 * 组别列表
 */
public class ListGroupRequestBean {

	private String createId;
	private String parentId;
	private String entId;

	public String getCreateId() {
		return createId;
	}

	public void setCreateId(String createId) {
		this.createId = createId;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getEntId() {
		return entId;
	}

	public void setEntId(String entId) {
		this.entId = entId;
	}
}
