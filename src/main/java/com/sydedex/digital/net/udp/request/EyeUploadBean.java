package com.sydedex.digital.net.udp.request;

/**
 * 电子眼信息
 */
public class EyeUploadBean {

	private int state;
	private int lat;
	private int lon;
	private int height;
	private float speed;
	private int angle;
	private String time;
	private int type;
	private int limitSpeed;
	private int direction;
	private int opType;

	public int getState() {
		return state;
	}

	public int getLat() {
		return lat;
	}

	public int getLon() {
		return lon;
	}

	public int getHeight() {
		return height;
	}

	public float getSpeed() {
		return speed;
	}

	public int getAngle() {
		return angle;
	}

	public String getTime() {
		return time;
	}

	public int getType() {
		return type;
	}

	public int getLimitSpeed() {
		return limitSpeed;
	}

	public int getDirection() {
		return direction;
	}

	public int getOpType() {
		return opType;
	}
}
