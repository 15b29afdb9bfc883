/*
 * Both levels implement Serializable so the whole object can be put into an Intent. There are no
 * setters, so fields are filled only by a JSON parser.
 */
package com.aldarel.ecez.module.baichuan;

import java.io.Serializable;
import java.util.List;

/**
 * 扫码得到的气站信息，作为 Serializable 传给加气付款页；supportTypeList 为支持的气种（如 "LNG"、"CNG"）
 */
public class InflatedPayBean implements Serializable {
	private Result result;

	public Result getResult() {
		return result;
	}

	public static class Result implements Serializable {
		private String stationName;
		private List<String> supportTypeList;

		public String getStationName() {
			return stationName;
		}
		public List<String> getSupportTypeList() {
			return supportTypeList;
		}
	}
}
