package com.sydedex.office.net.response;

import java.util.List;

/**
 * 出差城市签到记录
 */
public class EvectionCityRegistResponseBean extends BaseResponseBean {

	private List<CityRegistBean> beans;

	public List<CityRegistBean> getBeans() {
		return beans;
	}

	public void setBeans(List<CityRegistBean> beans) {
		this.beans = beans;
	}

	/**
	 * 一条城市签到记录
	 */
	public static class CityRegistBean {

		private String id;
		private String travelId;
		private String registerCity;
		private String registerTime;
		/**
		 * 签到时间
		 */
		private String inputTime;
		private String latitude;
		private String longitude;
		private String type;

		public void setId(String id) {
			this.id = id;
		}

		public void setTravelId(String travelId) {
			this.travelId = travelId;
		}

		public String getRegisterCity() {
			return registerCity;
		}

		public void setRegisterCity(String registerCity) {
			this.registerCity = registerCity;
		}

		public void setRegisterTime(String registerTime) {
			this.registerTime = registerTime;
		}

		public String getInputTime() {
			return inputTime;
		}

		public void setInputTime(String inputTime) {
			this.inputTime = inputTime;
		}

		public void setLatitude(String latitude) {
			this.latitude = latitude;
		}

		public void setLongitude(String longitude) {
			this.longitude = longitude;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}
	}
}
