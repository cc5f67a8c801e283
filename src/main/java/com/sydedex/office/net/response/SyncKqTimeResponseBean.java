package com.sydedex.office.net.response;

/**
 * 获取考勤次数返回实体类
 */
public class SyncKqTimeResponseBean extends BaseResponseBean{

	/**
	 * 考勤次数
	 */
	private String kqTimes;

	/**
	 * @return the kqTimes
	 */
	public String getKqTimes() {
		return kqTimes;
	}

	/**
	 * @param kqTimes the kqTimes to set
	 */
	public void setKqTimes(String kqTimes) {
		this.kqTimes = kqTimes;
	}
	
}
