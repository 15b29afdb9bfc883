/*
 * Plain holder with four properties and no logic, filled through the setters. It keeps a reference
 * to a TextView, so an instance should not outlive the screen that owns that view.
 */
package com.aldarel.ecez.module.baichuan;

import android.widget.TextView;

/**
 * 气站/标签条目，手动填充；id 用作选中标记（0 未选，1 已选），collectionText 为对应的标签视图
 */
public class BeansGasEatHotel {
	private int id;
	private String stationId;
	private String stationName;
	private TextView collectionText;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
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
	public TextView getCollectionText() {
		return collectionText;
	}
	public void setCollectionText(TextView collectionText) {
		this.collectionText = collectionText;
	}
}
