package com.sydedex.office.net.response;

/**
 * 回访新增返回
 */
public class VisitAddResponesBean extends BaseResponseBean {

	private String visitId;

	public String getVisitId() {
		return visitId;
	}

	public void setVisitId(String visitId) {
		this.visitId = visitId;
	}
}
