/*
 * Pairs one province name with its city names. The list is stored and returned as the same object,
 * so changes through the getter affect this record.
 */
package com.aldarel.ecez.ui.IntegralShop;

import java.util.ArrayList;

/**
 * 省份及其下属城市
 */
public class BeansProvinceCity {
	private String province;
	private ArrayList<String> city;

	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public ArrayList<String> getCity() {
		return city;
	}
	public void setCity(ArrayList<String> city) {
		this.city = city;
	}
}
