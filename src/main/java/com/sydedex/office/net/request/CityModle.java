package com.sydedex.office.net.request;

/**
 * 城市列表中的城市
 */
public class CityModle {

	private String name;
	/**
	 * 拼音首字母
	 */
	private String sortLetters;
	/**
	 * 是否已选中
	 */
	private boolean chooesed;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public boolean isChooesed() {
		return chooesed;
	}

	public void setChooesed(boolean chooesed) {
		this.chooesed = chooesed;
	}
}
