/*
 * Holds one city record as four plain strings: id, name, initial letter and a valid flag. There is
 * no logic beyond getters and setters.
 */
package com.aldarel.ecez.sortchineselibe;

/**
 * 城市（city/list 的一条）
 */
public class BeansCity {
	private String cityId;
	private String cityName;
	private String cityInitialLetter;//城市首字母
	/**
	 * Kept as a string. No values are checked or interpreted here.
	 */
	private String validFlag;

	public String getCityId() {
		return cityId;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public String getCityInitialLetter() {
		return cityInitialLetter;
	}
	public void setCityInitialLetter(String cityInitialLetter) {
		this.cityInitialLetter = cityInitialLetter;
	}
	public String getValidFlag() {
		return validFlag;
	}
	public void setValidFlag(String validFlag) {
		this.validFlag = validFlag;
	}
}
