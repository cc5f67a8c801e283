package com.sydedex.office.net.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获取工作列表
 */
public class DailyListResponseBean  extends BaseResponseBean{
	
	private ArrayList<DailyItem>itemList;

	/**
	 * @return the itemList
	 */
	public ArrayList<DailyItem> getItemList() {
		return itemList;
	}

	/**
	 * @param itemList the itemList to set
	 */
	public void setItemList(ArrayList<DailyItem> itemList) {
		this.itemList = itemList;
	}
	
	/**
	 * Serializable, so items can be passed around whole, but no serialVersionUID is declared.
	 */
	public static class DailyItem implements Serializable{
		/**
		 * 工作类型名称
		 */
		private String typeName;
		
		/**
		 * 流程状态
		 */
		private String process;
		
		/**
		 * key值
		 */
		private String workId;
		
		/**
		 * 工作内容
		 */
		private String workContent;
		
		/**
		 * 工单日期
		 */
		private String workDay;
		
		/**
		 * 工作人员
		 */
		private String userName;

		/**
		 * @return the typeName
		 */
		public String getTypeName() {
			return typeName;
		}

		/**
		 * @param typeName the typeName to set
		 */
		public void setTypeName(String typeName) {
			this.typeName = typeName;
		}

		/**
		 * @return the workDesc
		 */
		public String getWorkDesc() {
			// workDesc and workAmount are declared further down in this class.
			return workDesc;
		}

		/**
		 * @param workDesc the workDesc to set
		 */
		public void setWorkDesc(String workDesc) {
			this.workDesc = workDesc;
		}

		/**
		 * @return the process
		 */
		public String getProcess() {
			return process;
		}

		/**
		 * @param process the process to set
		 */
		public void setProcess(String process) {
			this.process = process;
		}

		/**
		 * @return the workAmount
		 */
		public String getWorkAmount() {
			return workAmount;
		}

		/**
		 * @param workAmount the workAmount to set
		 */
		public void setWorkAmount(String workAmount) {
			this.workAmount = workAmount;
		}

		/**
		 * @return the workDay
		 */
		public String getWorkDay() {
			return workDay;
		}

		/**
		 * @param workDay the workDay to set
		 */
		public void setWorkDay(String workDay) {
			this.workDay = workDay;
		}

		/**
		 * @return the userName
		 */
		public String getUserName() {
			return userName;
		}

		/**
		 * @param userName the userName to set
		 */
		public void setUserName(String userName) {
			this.userName = userName;
		}

		/**
		 * 工作描述
		 */
		private String workDesc;
		
		/**
		 * 工作金额
		 */
		private String workAmount;
		
		/**
		 * No comment in the code says what this id refers to.
		 */
		private String dictId;
		
		public String getDictId() {
			return dictId;
		}

		public void setDictId(String dictId) {
			this.dictId = dictId;
		}

		public String getWorkContent() {
			return workContent;
		}

		public void setWorkContent(String workContent) {
			this.workContent = workContent;
		}

		public String getWorkId() {
			return workId;
		}

		public void setWorkId(String workId) {
			this.workId = workId;
		}
	}
}
