package com.sydedex.office.net.response;

import java.util.ArrayList;

/**
 * 轨迹
 */
public class QueryTrackResponseBean extends BaseResponseBean {

	private ArrayList<TrackItem> itemList;

	public ArrayList<TrackItem> getItemList() {
		return itemList;
	}

	public void setItemList(ArrayList<TrackItem> itemList) {
		this.itemList = itemList;
	}

	/**
	 * 轨迹点
	 */
	public static class TrackItem {

		private String gpstime;
		private String latitude;
		private String longitude;
		private String speed;
		private String direction;

		public String getGpstime() {
			return gpstime;
		}

		public void setGpstime(String gpstime) {
			this.gpstime = gpstime;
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

		public void setSpeed(String speed) {
			this.speed = speed;
		}

		public void setDirection(String direction) {
			this.direction = direction;
		}
	}
}
