package com.sydedex.office.net.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 公告列表
 */
public class NoticeListResponseBean extends BaseResponseBean {

	private ArrayList<Notice> itemList;

	public ArrayList<Notice> getItemList() {
		return itemList;
	}

	public void setItemList(ArrayList<Notice> itemList) {
		this.itemList = itemList;
	}

	/**
	 * 公告
	 */
	public static class Notice implements Serializable {

		private static final long serialVersionUID = 1L;

		private String noticeId;
		private String priorityId;
		private String title;
		private String content;
		private String publishTime;
		private String noticeType;
		private String typeName;

		public String getNoticeId() {
			return noticeId;
		}

		public void setNoticeId(String noticeId) {
			this.noticeId = noticeId;
		}

		public void setPriorityId(String priorityId) {
			this.priorityId = priorityId;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getPublishTime() {
			return publishTime;
		}

		public void setPublishTime(String publishTime) {
			this.publishTime = publishTime;
		}

		public void setNoticeType(String noticeType) {
			this.noticeType = noticeType;
		}

		public void setTypeName(String typeName) {
			this.typeName = typeName;
		}
	}
}
