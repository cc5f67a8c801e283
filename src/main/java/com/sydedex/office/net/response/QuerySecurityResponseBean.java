package com.sydedex.office.net.response;

/**
 * 密码找回数据返回
 */
public class QuerySecurityResponseBean extends BaseResponseBean{

	private String	fatherName;
	
	private String	sports;
	
	private String 	momName;

	/**
	 * @return the fatherName
	 */
	public String getFatherName() {
		return fatherName;
	}

	/**
	 * @param fatherName the fatherName to set
	 */
	public void setFatherName(String fatherName) {
		this.fatherName = fatherName;
	}

	/**
	 * @return the sports
	 */
	public String getSports() {
		return sports;
	}

	/**
	 * @param sports the sports to set
	 */
	public void setSports(String sports) {
		this.sports = sports;
	}

	/**
	 * @return the momName
	 */
	public String getMomName() {
		return momName;
	}

	/**
	 * @param momName the momName to set
	 */
	public void setMomName(String momName) {
		this.momName = momName;
	}
	
}
