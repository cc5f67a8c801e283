package com.sydedex.office.net.request;

import com.sydedex.office.adapter.WifiListAdapter;
import java.util.List;

/**
 * 新增考勤点
 */
public class AddAttendRequestBean {

	private String userId;
	/**
	 * 考勤点名称/地址
	 */
	private String address;
	/**
	 * 考勤范围（半径）
	 */
	private String round;
	private String longitude;
	private String latitude;
	/**
	 * 考勤点绑定的WiFi
	 */
	private List<WifiListAdapter.WifiEntity> wifiList;
	/**
	 * 考勤点id，修改时才有
	 */
	private String addrId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getRound() {
		return round;
	}

	public void setRound(String round) {
		this.round = round;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public List<WifiListAdapter.WifiEntity> getWifiList() {
		return wifiList;
	}

	public void setWifiList(List<WifiListAdapter.WifiEntity> wifiList) {
		this.wifiList = wifiList;
	}

	public String getAddrId() {
		return addrId;
	}

	public void setAddrId(String addrId) {
		this.addrId = addrId;
	}
}
