/*
 * Plain holder for one scan-to-pay history order with getters and setters for its ids, coupon
 * data, creation time, amounts, payment status and type; setters store values as given with no
 * checks between fields.
 */
package com.aldarel.ecez.wxapi;

/**
 * 扫码付款历史订单，手动填充
 */
public class BeansHistoryOrder {
	private String consumeId;
	private String couponId;
	private String couponName;
	/**
	 * createTime is kept as a String, so no date parsing happens here.
	 */
	private String createTime;
	private String isUsedCoupon;//是否使用优惠券
	/**
	 * Amounts are boxed Double, so an unset amount reads as null and unboxing it into a double
	 * throws NullPointerException.
	 */
	private Double money;//订单金额
	private Double offMoney;//优惠金额
	private Double payMoney;//实付金额
	/**
	 * payStatus and payType are free strings; the class defines no set of allowed values.
	 */
	private String payStatus;
	private String payType;

	public String getConsumeId() {
		return consumeId;
	}
	public void setConsumeId(String consumeId) {
		this.consumeId = consumeId;
	}
	public String getCouponId() {
		return couponId;
	}
	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}
	public String getCouponName() {
		return couponName;
	}
	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getIsUsedCoupon() {
		return isUsedCoupon;
	}
	public void setIsUsedCoupon(String isUsedCoupon) {
		this.isUsedCoupon = isUsedCoupon;
	}
	public Double getMoney() {
		return money;
	}
	public void setMoney(Double money) {
		this.money = money;
	}
	public Double getOffMoney() {
		return offMoney;
	}
	public void setOffMoney(Double offMoney) {
		this.offMoney = offMoney;
	}
	public Double getPayMoney() {
		return payMoney;
	}
	public void setPayMoney(Double payMoney) {
		this.payMoney = payMoney;
	}
	public String getPayStatus() {
		return payStatus;
	}
	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}
	public String getPayType() {
		return payType;
	}
	public void setPayType(String payType) {
		this.payType = payType;
	}
}
