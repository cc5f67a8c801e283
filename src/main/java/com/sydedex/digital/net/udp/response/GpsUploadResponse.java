package com.sydedex.digital.net.udp.response;

/**
 * 位置上传应答
 */
public class GpsUploadResponse {

	private String responseCode;
	private String responseID;
	private String responseResult;
	private String responseArea;

	public String getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	public String getResponseID() {
		return responseID;
	}

	public void setResponseID(String responseID) {
		this.responseID = responseID;
	}

	public String getResponseResult() {
		return responseResult;
	}

	public void setResponseResult(String responseResult) {
		this.responseResult = responseResult;
	}

	public String getResponseArea() {
		return responseArea;
	}

	public void setResponseArea(String responseArea) {
		this.responseArea = responseArea;
	}
}
