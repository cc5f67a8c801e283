package com.sydedex.office.net.response;

import java.util.ArrayList;

/**
 * 有轨迹的日期
 */
public class QueryDateResponseBean extends BaseResponseBean {

	private ArrayList<String> itemList;

	public ArrayList<String> getItemList() {
		return itemList;
	}

	public void setItemList(ArrayList<String> itemList) {
		this.itemList = itemList;
	}
}
