package com.sydedex.office.net.request;

/**
 * 回访图片
 */
public class PiceterModle {

	/**
	 * 图片文件路径
	 */
	private String path;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
