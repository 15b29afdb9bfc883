/*
 * Flat, mutable record of one fueling order, with a getter and setter for every field and no
 * logic. Money values are strings, so callers format or parse them themselves. fuelType and
 * balance are boxed and stay null when the response omits them, while int and long fields fall
 * back to 0. Being Serializable, an order can be passed between screens as one object.
 */
package com.aldarel.ecez.module.baichuan;

import java.io.Serializable;

/**
 * 加气订单（Gson 与 fastjson 解析），字段名与返回的 key 相同
 */
public class YunChargeHistoryEx implements Serializable {
	private int yunChargeHistoryId;
	private int memberId;
	private String stationName;
	private String billNo;//订单号
	/**
	 * An int, so a missing status reads as 0, which is also one of the valid statuses.
	 */
	private int billStatus;//订单状态 -1/0/1/2
	private String billAmount;//订单金额
	private String money;//实付金额
	private String returnAmount;//退款金额
	/**
	 * createTime and tradeTime keep the server's text, and no date parsing happens here.
	 */
	private String createTime;
	private String tradeTime;
	private String appCode;//加气码
	/**
	 * Example: 125 means 2 minutes 5 seconds remain; an absent value reads as 0.
	 */
	private long residueTime;//剩余秒数
	private String gunNo;//枪号
	/**
	 * Integer so that an absent value can be told apart from a real type; check for null before
	 * unboxing.
	 */
	private Integer fuelType;//气种 1-4
	private String price;
	private String gas;//气量
	private String errorMsg;//下单失败说明
	/**
	 * Null unless the response includes it, and unboxing null throws.
	 */
	private Double balance;//余额不足时的余额

	public int getYunChargeHistoryId() {
		return yunChargeHistoryId;
	}
	public void setYunChargeHistoryId(int yunChargeHistoryId) {
		this.yunChargeHistoryId = yunChargeHistoryId;
	}
	public int getMemberId() {
		return memberId;
	}
	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}
	public String getStationName() {
		return stationName;
	}
	public void setStationName(String stationName) {
		this.stationName = stationName;
	}
	public String getBillNo() {
		return billNo;
	}
	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}
	public int getBillStatus() {
		return billStatus;
	}
	public void setBillStatus(int billStatus) {
		this.billStatus = billStatus;
	}
	public String getBillAmount() {
		return billAmount;
	}
	public void setBillAmount(String billAmount) {
		this.billAmount = billAmount;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getReturnAmount() {
		return returnAmount;
	}
	public void setReturnAmount(String returnAmount) {
		this.returnAmount = returnAmount;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getTradeTime() {
		return tradeTime;
	}
	public void setTradeTime(String tradeTime) {
		this.tradeTime = tradeTime;
	}
	public String getAppCode() {
		return appCode;
	}
	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}
	public long getResidueTime() {
		return residueTime;
	}
	public void setResidueTime(long residueTime) {
		this.residueTime = residueTime;
	}
	public String getGunNo() {
		return gunNo;
	}
	public void setGunNo(String gunNo) {
		this.gunNo = gunNo;
	}
	public Integer getFuelType() {
		return fuelType;
	}
	public void setFuelType(Integer fuelType) {
		this.fuelType = fuelType;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getGas() {
		return gas;
	}
	public void setGas(String gas) {
		this.gas = gas;
	}
	public String getErrorMsg() {
		return errorMsg;
	}
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	public Double getBalance() {
		return balance;
	}
	public void setBalance(Double balance) {
		this.balance = balance;
	}
}
