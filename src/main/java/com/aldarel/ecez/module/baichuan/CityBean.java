/*
 * Only cityName is mapped from each result entry, and the parser skips any other keys. There are
 * no setters, so values arrive only through parsing.
 */
package com.aldarel.ecez.module.baichuan;

import java.util.ArrayList;

/**
 * 城市列表（city/list，Gson 解析）
 */
public class CityBean {
	private ArrayList<Result> result;

	public ArrayList<Result> getResult() {
		return result;
	}

	public static class Result {
		private String cityName;

		public String getCityName() {
			return cityName;
		}
	}
}
