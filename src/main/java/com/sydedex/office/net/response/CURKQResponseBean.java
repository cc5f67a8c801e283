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
	 * 考勤统计
	 */
	public static class Count {

		/**
		 * 得分
		 */
		private String score;
		/**
		 * 排名
		 */
		private String ranking;
		/**
		 * 迟到次数
		 */
		private String late;
		/**
		 * 早退次数
		 */
		private String early;
		/**
		 * 旷工次数
		 */
		private String out;
		/**
		 * 请假
		 */
		private String leave;
		/**
		 * 加班
		 */
		private String overtime;
		/**
		 * 已签到/签退人数
		 */
		private String attendNum;
		/**
		 * 已签到/签退人数百分比
		 */
		private String percent;
		/**
		 * 未签到/签退人数
		 */
		private String nonAttendNum;
		/**
		 * 未签到/签退人数百分比
		 */
		private String nonPercent;

		public String getScore() {
			return score;
		}

		public void setScore(String score) {
			this.score = score;
		}

		public String getRanking() {
			return ranking;
		}

		public void setRanking(String ranking) {
			this.ranking = ranking;
		}

		public String getLate() {
			return late;
		}

		public void setLate(String late) {
			this.late = late;
		}

		public String getEarly() {
			return early;
		}

		public void setEarly(String early) {
			this.early = early;
		}

		public String getOut() {
			return out;
		}

		public void setOut(String out) {
			this.out = out;
		}

		public String getLeave() {
			return leave;
		}

		public void setLeave(String leave) {
			this.leave = leave;
		}

		public String getOvertime() {
			return overtime;
		}

		public void setOvertime(String overtime) {
			this.overtime = overtime;
		}

		public String getAttendNum() {
			return attendNum;
		}

		public void setAttendNum(String attendNum) {
			this.attendNum = attendNum;
		}

		public String getPercent() {
			return percent;
		}

		public void setPercent(String percent) {
			this.percent = percent;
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
