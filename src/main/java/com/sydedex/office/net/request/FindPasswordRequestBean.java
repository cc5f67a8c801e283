package com.sydedex.office.net.request;

/**
 * 密码找回请求
 */
public class FindPasswordRequestBean {
	
	private String  loginName;
	
	/**
	 * fatherName, sports and momName match the field names of QuerySecurityResponseBean.
	 */
	private String	fatherName;
	
	private String	sports;
	
	private String 	momName;
	
	/**
	 * @return the loginName
	 */
	public String getLoginName() {
		return loginName;
	}

	/**
	 * @param loginName the loginName to set
	 */
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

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
