package com.sydedex.office.net.response;

/**
 * 基础信息（字典）中的一条
 */
public class BasicItemList {

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
