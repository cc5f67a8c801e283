package com.sydedex.office.net.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 客户列表/附近客户
 */
public class NearCustomerListResponseBean extends BaseResponseBean {

	private ArrayList<NearCustomer> itemList;

	public ArrayList<NearCustomer> getItemList() {
		return itemList;
	}

	public void setItemList(ArrayList<NearCustomer> itemList) {
		this.itemList = itemList;
	}

	/**
	 * 客户
	 */
	public static class NearCustomer implements Serializable {

		private static final long serialVersionUID = 1L;

		private String customeId;
		private String customeNm;
		private String customeManager;
		private String customeType;
		/**
		 * 拼音首字母
		 */
		private String firstLetter;
		private String phone;
		private String lat;
		private String longt;
		/**
		 * 位置描述
		 */
		private String posDesc;
		private String inputTime;
		private String distance;

		public String getCustomeId() {
			return customeId;
		}

		public void setCustomeId(String customeId) {
			this.customeId = customeId;
		}

		public String getCustomeNm() {
			return customeNm;
		}

		public void setCustomeNm(String customeNm) {
			this.customeNm = customeNm;
		}

		public String getCustomeManager() {
			return customeManager;
		}

		public void setCustomeManager(String customeManager) {
			this.customeManager = customeManager;
		}

		public String getCustomeType() {
			return customeType;
		}

		public void setCustomeType(String customeType) {
			this.customeType = customeType;
		}

		public String getFirstLetter() {
			return firstLetter;
		}

		public void setFirstLetter(String firstLetter) {
			this.firstLetter = firstLetter;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getLat() {
			return lat;
		}

		public void setLat(String lat) {
			this.lat = lat;
		}

		public String getLongt() {
			return longt;
		}

		public void setLongt(String longt) {
			this.longt = longt;
		}

		public String getPosDesc() {
			return posDesc;
		}

		public void setPosDesc(String posDesc) {
			this.posDesc = posDesc;
		}

		public String getInputTime() {
			return inputTime;
		}

		public void setInputTime(String inputTime) {
			this.inputTime = inputTime;
		}

		public void setDistance(String distance) {
			this.distance = distance;
		}
	}
}
