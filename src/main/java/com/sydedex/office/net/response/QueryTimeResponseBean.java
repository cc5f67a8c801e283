package com.sydedex.office.net.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 某天的轨迹时间段
 */
public class QueryTimeResponseBean extends BaseResponseBean {

	private ArrayList<QueryTimeItem> itemList;

	public ArrayList<QueryTimeItem> getItemList() {
		return itemList;
	}

	public void setItemList(ArrayList<QueryTimeItem> itemList) {
		this.itemList = itemList;
	}

	/**
	 * 轨迹时间段
	 */
	public static class QueryTimeItem implements Serializable {

		private static final long serialVersionUID = 1L;

		private String startTime;
		private String startDesc;
		private String endTime;
		private String endDesc;
		private String traveId;

		public String getStartTime() {
			return startTime;
		}

		public void setStartTime(String startTime) {
			this.startTime = startTime;
		}

		public void setStartDesc(String startDesc) {
			this.startDesc = startDesc;
		}

		public String getEndTime() {
			return endTime;
		}

		public void setEndTime(String endTime) {
			this.endTime = endTime;
		}

		public void setEndDesc(String endDesc) {
			this.endDesc = endDesc;
		}

		public void setTraveId(String traveId) {
			this.traveId = traveId;
		}
	}
}
