package com.sydedex.office.net.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Attendance address list, each entry with its own wifi list.
 */
public class ListAttendResponseBean extends BaseResponseBean{
	
	/**
	 * 7:信息数组----考勤地址列表
	 */
	private ArrayList<Attend> itemList;
	
	/**
	 * @return the itemList
	 */
	public ArrayList<Attend> getItemList() {
		return itemList;
	}

	/**
	 * @param itemList the itemList to set
	 */
	public void setItemList(ArrayList<Attend> itemList) {
		this.itemList = itemList;
	}

	/**
	 * Serializable with serialVersionUID 1; its wifiList holds WifiInfo, which is also
	 * Serializable.
	 */
	public static class Attend implements Serializable {
		
		private static final long serialVersionUID = 1L;

		/**
		 * 9:考勤地址id----用于修改编辑，删除
		 */
		private String addrId;
		
		/**
		 * 8:考勤人昵称
		 */
		private String attendUser;
		
		/**
		 * 1=使用，0=禁用
		 */
		private String isUse;
		
		/**
		 * 考勤wifi信息
		 */
		private ArrayList<WifiInfo> wifiList;
		

		/**
		 * @return the addrId
		 */
		public String getAddrId() {
			return addrId;
		}

		/**
		 * @param addrId the addrId to set
		 */
		public void setAddrId(String addrId) {
			this.addrId = addrId;
		}

		/**
		 * @return the serialversionuid
		 */
		public static long getSerialversionuid() {
			return serialVersionUID;
		}


		/**
		 * @return the attendUser
		 */
		public String getAttendUser() {
			return attendUser;
		}

		/**
		 * @param attendUser the attendUser to set
		 */
		public void setAttendUser(String attendUser) {
			this.attendUser = attendUser;
		}

		/**
		 * @return the wifiList
		 */
		public ArrayList<WifiInfo> getWifiList() {
			return wifiList;
		}

		/**
		 * @param wifiList the wifiList to set
		 */
		public void setWifiList(ArrayList<WifiInfo> wifiList) {
			this.wifiList = wifiList;
		}


		/**
		 * @return the isUse
		 */
		public String getIsUse() {
			return isUse;
		}

		/**
		 * @param isUse the isUse to set
		 */
		public void setIsUse(String isUse) {
			this.isUse = isUse;
		}
	}	
	
	/**
	 * One wifi point tied to an attendance address: its name, id and mac.
	 */
	public static class WifiInfo implements Serializable {
		private String wifi;

		private String wifiId;
		
		private String mac;

		/**
		 * @return the wifi
		 */
		public String getWifi() {
			return wifi;
		}

		/**
		 * @param wifi
		 *            the wifi to set
		 */
		public void setWifi(String wifi) {
			this.wifi = wifi;
		}

		/**
		 * @return the wifiId
		 */
		public String getWifiId() {
			return wifiId;
		}

		/**
		 * @param wifiId
		 *            the wifiId to set
		 */
		public void setWifiId(String wifiId) {
			this.wifiId = wifiId;
		}

		/**
		 * @return the mac
		 */
		public String getMac() {
			return mac;
		}

		/**
		 * @param mac the mac to set
		 */
		public void setMac(String mac) {
			this.mac = mac;
		}
		
	}
}
