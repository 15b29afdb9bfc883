/*
 * Holds one entry of the sorted city list: an id, a display name, and the group key that
 * PinyinComparator orders by.
 */
package com.aldarel.ecez.sortchineselibe;

/**
 * 按拼音首字母排序的城市条目
 */
public class SortModel {
	private String cityId;
	private String name;
	private String sortLetters;//显示数据拼音的首字母

	public String getCityId() {
		return cityId;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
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
}
