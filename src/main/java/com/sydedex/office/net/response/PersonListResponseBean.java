package com.sydedex.office.net.response;

import java.util.ArrayList;

/**
 * 客户联系人列表
 */
public class PersonListResponseBean extends BaseResponseBean {

	private ArrayList<Person> itemList;

	public ArrayList<Person> getItemList() {
		return itemList;
	}

	public void setItemList(ArrayList<Person> itemList) {
		this.itemList = itemList;
	}

	/**
	 * 联系人
	 */
	public static class Person {

		private String personId;
		private String personNm;
		private String phone;
		private String job;
		private String priority;
		/**
		 * 拼音首字母
		 */
		private String firstLetter;

		public String getPersonId() {
			return personId;
		}

		public void setPersonId(String personId) {
			this.personId = personId;
		}

		public String getPersonNm() {
			return personNm;
		}

		public void setPersonNm(String personNm) {
			this.personNm = personNm;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getJob() {
			return job;
		}

		public void setJob(String job) {
			this.job = job;
		}

		public String getPriority() {
			return priority;
		}

		public void setPriority(String priority) {
			this.priority = priority;
		}

		public String getFirstLetter() {
			return firstLetter;
		}

		public void setFirstLetter(String firstLetter) {
			this.firstLetter = firstLetter;
		}
	}
}
