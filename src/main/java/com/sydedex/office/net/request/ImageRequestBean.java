package com.sydedex.office.net.request;

/**
 * 回访图片上传
 */
public class ImageRequestBean {

	private String userId;
	private String visitId;
	/**
	 * 图片文件路径
	 */
	private String[] imageFileNames;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getVisitId() {
		return visitId;
	}

	public void setVisitId(String visitId) {
		this.visitId = visitId;
	}

	public String[] getImageFileNames() {
		return imageFileNames;
	}

	public void setImageFileNames(String[] imageFileNames) {
		this.imageFileNames = imageFileNames;
	}
}
