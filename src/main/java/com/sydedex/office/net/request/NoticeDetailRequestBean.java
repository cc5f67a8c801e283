package com.sydedex.office.net.request;

/**
 * 公告详情
 */
public class NoticeDetailRequestBean {

	private String userId;
	private String noticeId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNoticeId() {
		return noticeId;
	}

	public void setNoticeId(String noticeId) {
		this.noticeId = noticeId;
	}
}
