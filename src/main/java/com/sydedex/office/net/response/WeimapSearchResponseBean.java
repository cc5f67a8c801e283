package com.sydedex.office.net.response;

import java.util.List;

/**
 * 地图搜索
 */
public class WeimapSearchResponseBean extends BaseResponseBean {

	private List<WeimapSearchBean> weimapBeans;

	public List<WeimapSearchBean> getWeimapBeans() {
		return weimapBeans;
	}

	public void setWeimapBeans(List<WeimapSearchBean> weimapBeans) {
		this.weimapBeans = weimapBeans;
	}

	/**
	 * 搜索结果
	 */
	public static class WeimapSearchBean {

		private String id;
		private String type;
		private String username;
		private String address;
		private String phone;
		private String latitude;
		private String longitude;
		private String inputTime;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getUsername() {
			return username;
		}

		public void setUsername(String username) {
			this.username = username;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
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

		public String getInputTime() {
			return inputTime;
		}

		public void setInputTime(String inputTime) {
			this.inputTime = inputTime;
		}
	}
}
