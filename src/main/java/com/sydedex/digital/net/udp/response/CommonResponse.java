package com.sydedex.digital.net.udp.response;

/**
 * 通用应答
 */
public class CommonResponse {

	private String responseCode;
	private String responseID;
	private String responseResult;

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
}
