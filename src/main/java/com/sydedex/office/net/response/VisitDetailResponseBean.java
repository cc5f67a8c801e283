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

	public int getVisitId() {
		return visitId;
	}

	public void setVisitId(int visitId) {
		this.visitId = visitId;
	}

	public int getCustomeId() {
		return customeId;
	}

	public void setCustomeId(int customeId) {
		this.customeId = customeId;
	}

	public String getCustomeNm() {
		return customeNm;
	}

	public void setCustomeNm(String customeNm) {
		this.customeNm = customeNm;
	}

	public int getPersonId() {
		return personId;
	}

	public void setPersonId(int personId) {
		this.personId = personId;
	}

	public String getPersonNm() {
		return personNm;
	}

	public void setPersonNm(String personNm) {
		this.personNm = personNm;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getVisitTime() {
		return visitTime;
	}

	public void setVisitTime(String visitTime) {
		this.visitTime = visitTime;
	}

	public double getLongt() {
		return longt;
	}

	public void setLongt(double longt) {
		this.longt = longt;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public int getLocDistance() {
		return locDistance;
	}

	public void setLocDistance(int locDistance) {
		this.locDistance = locDistance;
	}

	public String getImges() {
		return imges;
	}

	public void setImges(String imges) {
		this.imges = imges;
	}
}
