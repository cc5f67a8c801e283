package com.sydedex.office.net.response;

/**
 * 所有返回结果的基类，保存服务器返回的状态码和提示信息
 */
public class BaseResponseBean {

	/**
	 * 状态码，"0"为成功
	 */
	private String code;
	/**
	 * 提示信息
	 */
	private String msg;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
