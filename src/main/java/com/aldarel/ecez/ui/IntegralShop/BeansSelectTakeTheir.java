/*
 * The same class models both the city level and the station level, so which fields matter depends
 * on the level: a station entry leaves array_station unused, and a city entry leaves the station
 * fields unused.
 */
package com.aldarel.ecez.ui.IntegralShop;

import java.util.ArrayList;

/**
 * 自提点：城市条目带本城市的自提气站列表 array_station，气站条目只用 stationId/stationName
 */
public class BeansSelectTakeTheir {
	private String cityId;
	private String cityName;
	private String stationId;
	private String stationName;
	/**
	 * The stations belonging to this city. This is null until set, so check it before iterating.
	 */
	private ArrayList<BeansSelectTakeTheir> array_station;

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
	public String getStationId() {
		return stationId;
	}
	public void setStationId(String stationId) {
		this.stationId = stationId;
	}
	public String getStationName() {
		return stationName;
	}
	public void setStationName(String stationName) {
		this.stationName = stationName;
	}
	public ArrayList<BeansSelectTakeTheir> getArray_station() {
		return array_station;
	}
	public void setArray_station(ArrayList<BeansSelectTakeTheir> array_station) {
		this.array_station = array_station;
	}
}
