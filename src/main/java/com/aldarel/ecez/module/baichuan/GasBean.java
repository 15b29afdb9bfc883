/*
 * Two levels: a status code and a list of Datas entries, each with seven String fields. Every
 * field has a setter, so fastjson can fill both levels through them. All Datas values are text,
 * including _distance and support_charge, so callers compare or parse them as strings.
 */
package com.aldarel.ecez.module.baichuan;

import java.util.List;

/**
 * 云图气站数据（fastjson 解析），字段名与返回的 key 相同；status 为 1 时成功
 */
public class GasBean {
	private int status;
	/**
	 * Stays null when the response has no datas key.
	 */
	private List<Datas> datas;

	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public List<Datas> getDatas() {
		return datas;
	}
	public void setDatas(List<Datas> datas) {
		this.datas = datas;
	}

	public static class Datas {
		/**
		 * Example: "116.40,39.90" splits on the comma into longitude first, then latitude.
		 */
		private String _location;//"经度,纬度"
		private String _name;
		/**
		 * Text, not a number; PurchaseGasAdapter appends "m" to it for display.
		 */
		private String _distance;
		private String _address;
		private String biz_id;//气站id
		private String station_type;//LNG、CNG 或其他
		private String support_charge;//"1" 为可充值站点

		public String get_location() {
			return _location;
		}
		public void set_location(String _location) {
			this._location = _location;
		}
		public String get_name() {
			return _name;
		}
		public void set_name(String _name) {
			this._name = _name;
		}
		public String get_distance() {
			return _distance;
		}
		public void set_distance(String _distance) {
			this._distance = _distance;
		}
		public String get_address() {
			return _address;
		}
		public void set_address(String _address) {
			this._address = _address;
		}
		public String getBiz_id() {
			return biz_id;
		}
		public void setBiz_id(String biz_id) {
			this.biz_id = biz_id;
		}
		public String getStation_type() {
			return station_type;
		}
		public void setStation_type(String station_type) {
			this.station_type = station_type;
		}
		public String getSupport_charge() {
			return support_charge;
		}
		public void setSupport_charge(String support_charge) {
			this.support_charge = support_charge;
		}
	}
}
