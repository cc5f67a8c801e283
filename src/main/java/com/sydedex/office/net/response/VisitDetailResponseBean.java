package com.sydedex.office.net.response;

/**
 * 回访详情
 */
public class VisitDetailResponseBean extends BaseResponseBean {

	private int visitId;
	private int customeId;
	private String customeNm;
	private int personId;
	private String personNm;
	private String content;
	private String visitTime;
	private double longt;
	private double lat;
	private int locDistance;
	private String imges;

	public void setVisitId(int visitId) {
		this.visitId = visitId;
	}

	public void setCustomeId(int customeId) {
		this.customeId = customeId;
	}

	public void setCustomeNm(String customeNm) {
		this.customeNm = customeNm;
	}

	public void setPersonId(int personId) {
		this.personId = personId;
	}

	public void setPersonNm(String personNm) {
		this.personNm = personNm;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setVisitTime(String visitTime) {
		this.visitTime = visitTime;
	}

	public void setLongt(double longt) {
		this.longt = longt;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setLocDistance(int locDistance) {
		this.locDistance = locDistance;
	}

	public void setImges(String imges) {
		this.imges = imges;
	}
}
