package com.sydedex.digital.net.udp.response;

/**
 * 登录应答
 */
public class LoginResponse {

	private String responseCode;
	private String responseID;
	private String response;
	private String version;

	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	public String getResponseID() {
		return responseID;
	}

	public void setResponseID(String responseID) {
		this.responseID = responseID;
	}

	public String getResponse() {
		return response;
	}

	public void setResponse(String response) {
		this.response = response;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
