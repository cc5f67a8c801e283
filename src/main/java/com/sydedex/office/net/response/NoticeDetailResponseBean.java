package com.sydedex.office.net.response;

/**
 * 公告详情
 */
public class NoticeDetailResponseBean extends BaseResponseBean {

	private String noticeId;
	private String priority;
	private String title;
	private String publishTime;
	private String noticeType;
	private String content;

	public void setNoticeId(String noticeId) {
		this.noticeId = noticeId;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
