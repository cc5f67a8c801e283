package com.sydedex.office.net.response;

import java.util.ArrayList;

/**
 * 考勤历史记录
 */
public class KQResponseBean extends BaseResponseBean {

	private Count count;
	private ArrayList<KQItem> itemList;

	public Count getCount() {
		return count;
	}

	public void setCount(Count count) {
		this.count = count;
	}

	public ArrayList<KQItem> getItemList() {
		return itemList;
	}

	public void setItemList(ArrayList<KQItem> itemList) {
		this.itemList = itemList;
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
		 * 击败同事的百分比
		 */
		private String percent;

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

		public void setLeave(String leave) {
			this.leave = leave;
		}

		public void setOvertime(String overtime) {
			this.overtime = overtime;
		}

		public String getPercent() {
			return percent;
		}

		public void setPercent(String percent) {
			this.percent = percent;
		}
	}

	/**
	 * 一天的考勤记录
	 */
	public static class KQItem {

		/**
		 * 日期
		 */
		private String time;
		private String weekDay;
		private String type;
		/**
		 * 签到时间
		 */
		private String beginTime;
		/**
		 * 签到状态
		 */
		private String beginState;
		/**
		 * 迟到分钟数
		 */
		private String lateMinute;
		/**
		 * 签退时间
		 */
		private String endTime;
		/**
		 * 签退状态
		 */
		private String endState;
		/**
		 * 早退分钟数
		 */
		private String earlyMinute;
		/**
		 * 加班小时数
		 */
		private String overtimeHour;

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public String getWeekDay() {
			return weekDay;
		}

		public void setWeekDay(String weekDay) {
			this.weekDay = weekDay;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getBeginTime() {
			return beginTime;
		}

		public void setBeginTime(String beginTime) {
			this.beginTime = beginTime;
		}

		public String getBeginState() {
			return beginState;
		}

		public void setBeginState(String beginState) {
			this.beginState = beginState;
		}

		public String getLateMinute() {
			return lateMinute;
		}

		public void setLateMinute(String lateMinute) {
			this.lateMinute = lateMinute;
		}

		public String getEndTime() {
			return endTime;
		}

		public void setEndTime(String endTime) {
			this.endTime = endTime;
		}

		public String getEndState() {
			return endState;
		}

		public void setEndState(String endState) {
			this.endState = endState;
		}

		public String getEarlyMinute() {
			return earlyMinute;
		}

		public void setEarlyMinute(String earlyMinute) {
			this.earlyMinute = earlyMinute;
		}

		public String getOvertimeHour() {
			return overtimeHour;
		}

		public void setOvertimeHour(String overtimeHour) {
			this.overtimeHour = overtimeHour;
		}
	}
}
