package com.sydedex.office.net.response;

/**
 * 查询打卡记录
 */
public class QueryPunchResponseBean extends BaseResponseBean {

	/**
	 * 1：未签到 2：已签到 3：已签退
	 */
	private String state;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
