package com.sydedex.office.net.response;

import java.util.ArrayList;

/**
 * 组别列表
 */
public class ListGroupResponseBean extends BaseResponseBean {

	private ArrayList<Group> itemList;

	public ArrayList<Group> getItemList() {
		return itemList;
	}

	public void setItemList(ArrayList<Group> itemList) {
		this.itemList = itemList;
	}

	/**
	 * 组别
	 */
	public static class Group {

		private String groupId;
		private String groupName;

		public String getGroupId() {
			return groupId;
		}

		public void setGroupId(String groupId) {
			this.groupId = groupId;
		}

		public String getGroupName() {
			return groupName;
		}

		public void setGroupName(String groupName) {
			this.groupName = groupName;
		}
	}
}
