/*
 * Response for listing business-trip applications, carrying EvectionApplyItem records. Each item
 * is a flat set of strings describing one trip: the user, the departure city, up to five
 * destination and date pairs, the end date, the workflow state and the handling history. Items
 * have matched getters and setters and no logic, so every value comes back exactly as it was set,
 * including null. The outer list is kept by reference, so changes made through getItemList reach
 * the list the response holds.
 */
package com.sydedex.office.net.response;

import java.io.Serializable;
import java.util.ArrayList;

public class EvectionApplyResponseBean extends BaseResponseBean {
	/**
	 * Null until setItemList is called, which is a different state from an empty list.
	 */
	private ArrayList<EvectionApplyItem> itemList;

	public ArrayList<EvectionApplyItem> getItemList() {
		return itemList;
	}

	public void setItemList(ArrayList<EvectionApplyItem> itemList) {
		this.itemList = itemList;
	}

	/**
	 * Static and Serializable, so one trip can be passed on as a single object without an
	 * enclosing response. Every field is a String, which Java serialization handles directly.
	 */
	public static class EvectionApplyItem implements Serializable {
		/**
		 * Version id checked by Java serialization: a serialized item reads back only into a class
		 * whose serialVersionUID matches, so this value and the field set need to change together.
		 */
		private static final long serialVersionUID = 1L;
		/**
		 * The user identifier is held as a string with no parsing, so any value is accepted,
		 * including empty or non-numeric ones.
		 */
		private String userId;
		/**
		 * 出差时间抬头
		 */
		private String travelDesc;
		/**
		 * 部门id
		 */
		private String groupId;
		/**
		 * 公司名称
		 */
		private String entName;
		

		/**
		 * 用户昵称
		 */
		private String userName;
		/**
		 * 11:结束时间
		 */
		private String endDate;
		/**
		 * 出差id
		 */
		private String travelId;
		/**
		 * 出发城市
		 */
		private String startCity;
		/**
		 * 流程状态
		 */
		private String state;
		/**
		 * 19:城市节点5
		 */
		private String destCity5;
		/**
		 * 15:城市节点4
		 */
		private String destCity4;
		/**
		 * 18:城市节点3
		 */
		private String destCity3;
		/**
		 * 17:城市节点2
		 */
		private String destCity2;
		/**
		 * 16:城市节点1
		 */
		private String destCity1;
		/**
		 * 处理人昵称
		 */
		private String flowUserDesc;
		/**
		 * 开始时间
		 */
		private String startDate;
		/**
		 * 处理时间1
		 */
		private String registerTime1;
		/**
		 * 处理时间2
		 */
		private String registerTime2;
		/**
		 * 处理时间3
		 */
		private String registerTime3;
		/**
		 * 处理时间4
		 */
		private String registerTime4; 
		/**
		 * 处理时间5
		 */
		private String registerTime5;
		
		/**
		 * 日期节点1
		 */
		private String destDate1;
		/**
		 * 日期节点2
		 */
		private String destDate2;
		/**
		 * 日期节点3
		 */
		private String destDate3;
		/**
		 * 日期节点4
		 */
		private String destDate4;
		/**
		 * 日期节点5
		 */
		private String destDate5;
		
		/**
		 * 
		 * 10:流程进入出差流程的时间
		 * 
		 */
		private String flowTime;
		/**
		 * 9:出差申请时间
		 */
		private String createTime;
		/**
		 * 流程发起者不可见，处理者可见
		 */
		private String flowUserId;
		/**
		 * @return the travelDesc
		 */
		public String getTravelDesc() {
			return travelDesc;
		}

		/**
		 * @param travelDesc the travelDesc to set
		 */
		public void setTravelDesc(String travelDesc) {
			this.travelDesc = travelDesc;
		}

		/**
		 * @return the entName
		 */
		public String getEntName() {
			return entName;
		}

		/**
		 * @param entName the entName to set
		 */
		public void setEntName(String entName) {
			this.entName = entName;
		}

		/**
		 * @return the registerTime1
		 */
		public String getRegisterTime1() {
			// The five handling times are separate fields rather than an array, so code that walks
			// them must call each numbered getter in turn. An unset slot reads as null.
			return registerTime1;
		}

		/**
		 * @param registerTime1 the registerTime1 to set
		 */
		public void setRegisterTime1(String registerTime1) {
			this.registerTime1 = registerTime1;
		}

		/**
		 * @return the registerTime2
		 */
		public String getRegisterTime2() {
			return registerTime2;
		}

		/**
		 * @param registerTime2 the registerTime2 to set
		 */
		public void setRegisterTime2(String registerTime2) {
			this.registerTime2 = registerTime2;
		}

		/**
		 * @return the registerTime3
		 */
		public String getRegisterTime3() {
			return registerTime3;
		}

		/**
		 * @param registerTime3 the registerTime3 to set
		 */
		public void setRegisterTime3(String registerTime3) {
			this.registerTime3 = registerTime3;
		}

		/**
		 * @return the registerTime4
		 */
		public String getRegisterTime4() {
			return registerTime4;
		}

		/**
		 * @param registerTime4 the registerTime4 to set
		 */
		public void setRegisterTime4(String registerTime4) {
			this.registerTime4 = registerTime4;
		}

		/**
		 * @return the registerTime5
		 */
		public String getRegisterTime5() {
			return registerTime5;
		}

		/**
		 * @param registerTime5 the registerTime5 to set
		 */
		public void setRegisterTime5(String registerTime5) {
			this.registerTime5 = registerTime5;
		}

		/**
		 * @return the serialversionuid
		 */
		public static long getSerialversionuid() {
			// Static accessor that only exposes the version id; it reads no instance state and
			// does not affect serialization.
			return serialVersionUID;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getStartCity() {
			return startCity;
		}

		public void setStartCity(String startCity) {
			this.startCity = startCity;
		}

		/**
		 * Each destination slot N pairs getDestCityN with getDestDateN. The two are independent
		 * fields, so nothing keeps a city and its date both set or both null.
		 */
		public String getDestCity1() {
			return destCity1;
		}

		public void setDestCity1(String destCity1) {
			this.destCity1 = destCity1;
		}

		public String getDestDate1() {
			return destDate1;
		}

		public void setDestDate1(String destDate1) {
			this.destDate1 = destDate1;
		}

		public String getDestCity2() {
			return destCity2;
		}

		public void setDestCity2(String destCity2) {
			this.destCity2 = destCity2;
		}

		public String getDestDate2() {
			return destDate2;
		}

		public void setDestDate2(String destDate2) {
			this.destDate2 = destDate2;
		}

		public String getDestCity3() {
			return destCity3;
		}

		public void setDestCity3(String destCity3) {
			this.destCity3 = destCity3;
		}

		public String getDestDate3() {
			return destDate3;
		}

		public void setDestDate3(String destDate3) {
			this.destDate3 = destDate3;
		}

		public String getDestCity4() {
			return destCity4;
		}

		public void setDestCity4(String destCity4) {
			this.destCity4 = destCity4;
		}

		public String getDestDate4() {
			return destDate4;
		}

		public void setDestDate4(String destDate4) {
			this.destDate4 = destDate4;
		}

		/**
		 * Slot 5 is the last pair, matching the five destCity fields of the add-application
		 * request.
		 */
		public String getDestCity5() {
			return destCity5;
		}

		public void setDestCity5(String destCity5) {
			this.destCity5 = destCity5;
		}

		public String getDestDate5() {
			return destDate5;
		}

		public void setDestDate5(String destDate5) {
			this.destDate5 = destDate5;
		}

		/**
		 * endDate and startDate are strings with no ordering check, so an end date before the
		 * start date is stored as given.
		 */
		public String getEndDate() {
			return endDate;
		}

		public void setEndDate(String endDate) {
			this.endDate = endDate;
		}

		public String getFlowTime() {
			return flowTime;
		}

		public void setFlowTime(String flowTime) {
			this.flowTime = flowTime;
		}

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		/**
		 * The entId field read here is declared further down. Fields are visible throughout a Java
		 * class body, so its position changes nothing for this getter or for serialization.
		 */
		public String getEntId() {
			return entId;
		}

		public void setEntId(String entId) {
			this.entId = entId;
		}

		/**
		 * Workflow state is a raw string; this class enforces no set of allowed values.
		 */
		public String getState() {
			return state;
		}

		public void setState(String state) {
			this.state = state;
		}

		public String getGroupId() {
			return groupId;
		}

		public void setGroupId(String groupId) {
			this.groupId = groupId;
		}

		public String getFlowUserDesc() {
			return flowUserDesc;
		}

		public void setFlowUserDesc(String flowUserDesc) {
			this.flowUserDesc = flowUserDesc;
		}

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public String getTravelId() {
			return travelId;
		}

		public void setTravelId(String travelId) {
			this.travelId = travelId;
		}

		/**
		 * Plain accessor that returns whatever was set. Who may see this id is not decided here.
		 */
		public String getFlowUserId() {
			return flowUserId;
		}

		public void setFlowUserId(String flowUserId) {
			this.flowUserId = flowUserId;
		}

		/**
		 * 公司id
		 */
		private String entId;

		
		public String getStartDate() {
			return startDate;
		}

		public void setStartDate(String startDate) {
			this.startDate = startDate;
		}

	}
}
