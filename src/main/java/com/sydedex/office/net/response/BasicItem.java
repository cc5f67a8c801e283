package com.sydedex.office.net.response;

import java.util.ArrayList;

/**
 * 一类基础信息（字典）
 */
public class BasicItem {

	/**
	 * 类型编码
	 */
	private String typeCode;
	private String parentId;
	private String parentName;
	/**
	 * 该类型下的条目
	 */
	private ArrayList<BasicItemList> list;

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public ArrayList<BasicItemList> getList() {
		return list;
	}

	public void setList(ArrayList<BasicItemList> list) {
		this.list = list;
	}
}
