/*
 * Response for listing leave requests as LeaveItem records. Each record holds one request's type,
 * dates and times, day count, reason, workflow state and handler details as strings. Items
 * implement Serializable with a fixed version id and carry no logic, so every getter returns
 * exactly what its setter stored, or null when nothing was set.
 */
package com.sydedex.office.net.response;

import java.io.Serializable;
import java.util.ArrayList;

public class LeaveListResponseBean extends BaseResponseBean {
	/**
	 * The setter stores the given list and the getter returns that same list, not a copy.
	 */
	private ArrayList<LeaveItem> itemList;

	public ArrayList<LeaveItem> getItemList() {
		return itemList;
	}

	public void setItemList(ArrayList<LeaveItem> itemList) {
		this.itemList = itemList;
	}

	/**
	 * Static and Serializable, so a single leave record can travel on its own. All instance fields
	 * are strings, so default Java serialization covers the whole item.
	 */
	public static class LeaveItem implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * 请假主键
		 */
		private String leaveId;

		/**
		 * 用户昵称
		 */
		private String userName;

		/**
		 * 类型名称
		 */
		private String typeName;

		/**
		 * 开始日期
		 */
		private String startDate;

		/**
		 * 开始时间
		 */
		private String startTime;

		/**
		 * 结束日期
		 */
		private String endDate;

		/**
		 * 结束时间
		 */
		private String endTime;

		/**
		 * 请假天数
		 */
		private String leaveDay;

		/**
		 * 请假理由，可修改内容，备注
		 */
		private String leaveDesc;

		/**
		 * 流程状态
		 */
		private String state;

		/**
		 * 为最后处理状态做准备
		 */
		private String lastTime;

		/**
		 * 操作时间
		 */
		private String flowTime;

		/**
		 * 处理人id
		 */
		private String flowUserId;
		
		private String flowUserDesc;
		
		/**
		 * Stored as an unparsed string and returned as is.
		 */
		private String dictId;
		
		
		public String getDictId() {
			return dictId;
		}

		public void setDictId(String dictId) {
			this.dictId = dictId;
		}

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public String getLeaveId() {
			return leaveId;
		}

		public void setLeaveId(String leaveId) {
			this.leaveId = leaveId;
		}

		public String getTypeName() {
			return typeName;
		}

		public void setTypeName(String typeName) {
			this.typeName = typeName;
		}

		/**
		 * Start and end are each split into a date field and a time field. leaveDay is stored
		 * separately and is not computed from them here, so the day count can disagree with the
		 * four date and time values.
		 */
		public String getStartDate() {
			return startDate;
		}

		public void setStartDate(String startDate) {
			this.startDate = startDate;
		}

		public String getStartTime() {
			return startTime;
		}

		public void setStartTime(String startTime) {
			this.startTime = startTime;
		}

		public String getEndDate() {
			return endDate;
		}

		public void setEndDate(String endDate) {
			this.endDate = endDate;
		}

		public String getEndTime() {
			return endTime;
		}

		public void setEndTime(String endTime) {
			this.endTime = endTime;
		}

		public String getLeaveDay() {
			return leaveDay;
		}

		public void setLeaveDay(String leaveDay) {
			this.leaveDay = leaveDay;
		}

		public String getLeaveDesc() {
			return leaveDesc;
		}

		public void setLeaveDesc(String leaveDesc) {
			this.leaveDesc = leaveDesc;
		}

		public String getState() {
			return state;
		}

		public void setState(String state) {
			this.state = state;
		}

		public String getFlowTime() {
			return flowTime;
		}

		public void setFlowTime(String flowTime) {
			this.flowTime = flowTime;
		}

		public String getFlowUserId() {
			return flowUserId;
		}

		public void setFlowUserId(String flowUserId) {
			this.flowUserId = flowUserId;
		}

		public String getFlowUserDesc() {
			return flowUserDesc;
		}

		public void setFlowUserDesc(String flowUserDesc) {
			this.flowUserDesc = flowUserDesc;
		}

		/**
		 * @return the serialversionuid
		 */
		public static long getSerialversionuid() {
			// Static; returns the fixed version id 1 and touches no instance.
			return serialVersionUID;
		}

		/**
		 * lastTime is set and read independently of flowTime; neither accessor touches the other.
		 */
		public String getLastTime() {
			return lastTime;
		}

		public void setLastTime(String lastTime) {
			this.lastTime = lastTime;
		}

	}
}
