/*
 * Response that adds a list of BasicItem entries to what BaseResponseBean holds. The list is null
 * until it is set.
 */
package com.sydedex.office.net.response;

import java.util.ArrayList;

public class BasicInfoResponseBean extends BaseResponseBean {

	private ArrayList<BasicItem> itemList;

	public ArrayList<BasicItem> getItemList() {
		return itemList;
	}

	public void setItemList(ArrayList<BasicItem> itemList) {
		this.itemList = itemList;
	}

}
