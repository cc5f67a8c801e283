/*
 * Plain data holder that adds three string fields (weather type, weather index and current
 * temperature, per their comments) to BaseResponseBean; each getter and setter only reads or
 * writes its field, with no checks or conversion.
 */
package com.sydedex.office.net.response;

public class WeatherResponseBean extends BaseResponseBean {
	/**
	 * 天气类型
	 */
	private String weather;
	/**
	 * 天气指数
	 */
	private String weatherIndex;
	/**
	 * 当前气温
	 */
	private String temp;

	public String getWeather() {
		return weather;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}

	public String getWeatherIndex() {
		return weatherIndex;
	}

	public void setWeatherIndex(String weatherIndex) {
		this.weatherIndex = weatherIndex;
	}

	public String getTemp() {
		return temp;
	}

	public void setTemp(String temp) {
		this.temp = temp;
	}

}
