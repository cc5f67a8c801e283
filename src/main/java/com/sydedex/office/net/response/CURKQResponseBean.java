package com.sydedex.office.net.response;

/**
 * 当月考勤统计
 */
public class CURKQResponseBean extends BaseResponseBean {

	private Count count;

	public Count getCount() {
		return count;
	}

	public void setCount(Count count) {
		this.count = count;
	}

	/**
	 * 考勤统计：在考勤记录统计之外加上出勤、未出勤人数与未出勤比例
	 */
	public static class Count extends KQResponseBean.Count {

		/**
		 * 出勤人数
		 */
		private String attendNum;
		/**
		 * 未出勤人数
		 */
		private String nonAttendNum;
		/**
		 * 未出勤比例
		 */
		private String nonPercent;

		public String getAttendNum() {
			return attendNum;
		}

		public void setAttendNum(String attendNum) {
			this.attendNum = attendNum;
		}

		public String getNonAttendNum() {
			return nonAttendNum;
		}

		public void setNonAttendNum(String nonAttendNum) {
			this.nonAttendNum = nonAttendNum;
		}

		public String getNonPercent() {
			return nonPercent;
		}

		public void setNonPercent(String nonPercent) {
			this.nonPercent = nonPercent;
		}
	}
}
