package com.sydedex.office.net.response;

/**
 * 打卡返回
 */
public class SignResponseBean extends BaseResponseBean {

	private String percent;

	public void setPercent(String percent) {
		this.percent = percent;
	}
}
