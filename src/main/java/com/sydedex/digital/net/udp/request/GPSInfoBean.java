package com.sydedex.digital.net.udp.request;

/**
 * 位置信息
 */
public class GPSInfoBean {

	private int state;
	private int lat;
	private int lon;
	private float speed;
	private int angle;
	private int height;
	private String time;
	private int xAccuracy;
	private int yAccuracy;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getLat() {
		return lat;
	}

	public void setLat(int lat) {
		this.lat = lat;
	}

	public int getLon() {
		return lon;
	}

	public void setLon(int lon) {
		this.lon = lon;
	}

	public float getSpeed() {
		return speed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public int getAngle() {
		return angle;
	}

	public void setAngle(int angle) {
		this.angle = angle;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getxAccuracy() {
		return xAccuracy;
	}

	public void setxAccuracy(int xAccuracy) {
		this.xAccuracy = xAccuracy;
	}

	public int getyAccuracy() {
		return yAccuracy;
	}

	public void setyAccuracy(int yAccuracy) {
		this.yAccuracy = yAccuracy;
	}
}
