package com.sydedex.office.net.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 回访列表
 */
public class VisitListResponseBean extends BaseResponseBean {

	private ArrayList<VisitItem> itemList;

	public ArrayList<VisitItem> getItemList() {
		return itemList;
	}

	public void setItemList(ArrayList<VisitItem> itemList) {
		this.itemList = itemList;
	}

	/**
	 * 回访
	 */
	public static class VisitItem implements Serializable {

		private static final long serialVersionUID = 1L;

		private String visitId;
		private String userName;
		private String entId;
		private String entName;
		private String groupId;
		private String customId;
		private String customeName;
		private String personId;
		private String personNm;
		private String content;
		private String visitTime;
		private String inputTime;
		private String latitude;
		private String longitude;
		private String locDistance;
		private String img;

		public String getVisitId() {
			return visitId;
		}

		public void setVisitId(String visitId) {
			this.visitId = visitId;
		}

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public void setEntId(String entId) {
			this.entId = entId;
		}

		public void setEntName(String entName) {
			this.entName = entName;
		}

		public void setGroupId(String groupId) {
			this.groupId = groupId;
		}

		public String getCustomId() {
			return customId;
		}

		public void setCustomId(String customId) {
			this.customId = customId;
		}

		public String getCustomeName() {
			return customeName;
		}

		public void setCustomeName(String customeName) {
			this.customeName = customeName;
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

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getVisitTime() {
			return visitTime;
		}

		public void setVisitTime(String visitTime) {
			this.visitTime = visitTime;
		}

		public String getInputTime() {
			return inputTime;
		}

		public void setInputTime(String inputTime) {
			this.inputTime = inputTime;
		}

		public String getLatitude() {
			return latitude;
		}

		public void setLatitude(String latitude) {
			this.latitude = latitude;
		}

		public String getLongitude() {
			return longitude;
		}

		public void setLongitude(String longitude) {
			this.longitude = longitude;
		}

		public void setLocDistance(String locDistance) {
			this.locDistance = locDistance;
		}

		public String getImg() {
			return img;
		}

		public void setImg(String img) {
			this.img = img;
		}
	}
}
