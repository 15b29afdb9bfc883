/*
 * A Serializable address record, so a whole address can be put into an Intent or Bundle and passed
 * between pages. Every field is a plain string with no checks, and the class has only getters and
 * setters.
 */
package com.aldarel.ecez.ui.IntegralShop;

import java.io.Serializable;

/**
 * 收货地址，手动填充；isDefault 为 "1" 时是默认地址，select 标记当前选中的地址
 */
public class BeansChangeAddress implements Serializable {
	private String addressId;
	private String receiver;//收货人
	/**
	 * Neither length nor format is checked here.
	 */
	private String mobile;
	private String province;
	/**
	 * Province and city are names, not ids, matching the strings in BeansProvinceCity.
	 */
	private String city;
	private String mailAddress;//详细地址
	private String zipCode;//邮编
	/**
	 * Compared as a string, so only "1" means default and any other value, including null, does
	 * not.
	 */
	private String isDefault;
	/**
	 * A string rather than a boolean. This class never sets it, so it is null until a caller fills
	 * it.
	 */
	private String select;

	public String getAddressId() {
		return addressId;
	}
	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}
	public String getReceiver() {
		return receiver;
	}
	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getMailAddress() {
		return mailAddress;
	}
	public void setMailAddress(String mailAddress) {
		this.mailAddress = mailAddress;
	}
	public String getZipCode() {
		return zipCode;
	}
	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
	public String getIsDefault() {
		return isDefault;
	}
	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}
	public String getSelect() {
		return select;
	}
	public void setSelect(String select) {
		this.select = select;
	}
}
