/*
 * Response holding a list of attendance records, each giving a check date plus clock-in and
 * clock-out status codes and times. The setter stores the given list by reference and the getter
 * returns that same list, so the list is null until setItemList is called.
 */
package com.sydedex.office.net.response;

import java.util.ArrayList;

public class CheckListResponseBean extends BaseResponseBean {
	/**
	 * 考勤情况信息列表
	 */
	private ArrayList<CheckItem> itemList;

	public ArrayList<CheckItem> getItemList() {
		return itemList;
	}

	public void setItemList(ArrayList<CheckItem> itemList) {
		this.itemList = itemList;
	}

	/**
	 * Static nested class, so records can be built without an outer response. Times are ints while
	 * the date stays a string, and an unset int field reads as 0, which is the same value as the
	 * first status code listed.
	 */
	public static class CheckItem {

		/**
		 * 打卡日期
		 */
		private String checkDate;
		/**
		 * 上班打卡状态(0:正常,1:迟到,2:缺勤)
		 */
		private int inStatus;

		/**
		 * 上班打卡时间
		 */
		private int inTimes;
		/**
		 * 下班打卡时间
		 */
		private int outTimes;
		/**
		 * 下班打卡状态(0:正常,1:早退,2:缺勤)
		 */
		private int outStatus;

		public String getCheckDate() {
			return checkDate;
		}

		public void setCheckDate(String checkDate) {
			this.checkDate = checkDate;
		}

		public int getInStatus() {
			return inStatus;
		}

		public void setInStatus(int inStatus) {
			this.inStatus = inStatus;
		}

		public int getInTimes() {
			return inTimes;
		}

		public void setInTimes(int inTimes) {
			this.inTimes = inTimes;
		}

		public int getOutTimes() {
			return outTimes;
		}

		public void setOutTimes(int outTimes) {
			this.outTimes = outTimes;
		}

		public int getOutStatus() {
			return outStatus;
		}

		public void setOutStatus(int outStatus) {
			this.outStatus = outStatus;
		}
	}

}
