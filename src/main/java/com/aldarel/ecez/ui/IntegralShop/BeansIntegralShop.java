/*
 * Holds the data for one item of the points shop as plain mutable state, with every value kept as
 * a String apart from one boolean flag and four TextView references. Each field is public and also
 * has a matching getter and setter, so callers may read or write either way and both reach the
 * same value. Nothing is parsed, checked or derived here: numbers such as prices, rates and stock
 * stay text, and an unset field reads as null.
 */
package com.aldarel.ecez.ui.IntegralShop;

import android.widget.TextView;

/**
 * Instances do no work of their own; whatever fills a bean decides which fields mean anything for
 * a given item, and the rest stay null.
 */
public class BeansIntegralShop {

	/**
	 * Starts false; its accessors are isType() and setIsType(), not the getType/setType pair the
	 * other fields follow.
	 */
	public boolean isType = false;
	public String bonusTypeValue = null;
	public String bonusTypeId = null;
	public String isHave = null;
	/**
	 * Keeps a reference to a live view, so a bean that holds one also keeps that view and its
	 * Context reachable for as long as the bean lives.
	 */
	public TextView integralTextView = null;
	public String typeName = null;
	public String productTypeId = null;
	public TextView typeTextView = null;

	/**
	 * These three stay as raw text; a caller that needs arithmetic must parse them itself and
	 * handle null or non-numeric input.
	 */
	public String amount = null;
	public String discount = null;
	public String useType = null;

	/**
	 * Another view reference, with the same lifetime effect as the other TextView fields.
	 */
	public TextView title = null;
	/**
	 * The field name is spelled this way, and the getter and setter copy that spelling.
	 */
	public TextView tilte_content = null;

	/**
	 * Kept as text exactly as stored, with no conversion to a number.
	 */
	public String exchangeBouns = null;
	public String picUrl = null;
	public String operatorId = null;
	public String updateTime = null;
	public String rateTotal = null;
	public String no = null;
	public String state = null;
	public String productGroupId = null;
	public String productId = null;
	public String rate = null;
	public String suggestPrice = null;
	public String productStock = null;
	/**
	 * Paging values are kept as text like the rest; iDisplayLength further down goes with it.
	 */
	public String iDisplayStart = null;
	public String name = null;
	public String createDatetime = null;
	public String bounsType = null;
	public String accountOfChange = null;
	public String isPickSelf = null;
	public String productGroupName = null;
	public String iDisplayLength = null;
	public String comment = null;
	public String productIntro = null;
	/**
	 * A list is held as one String, not a collection; splitting it is left to whoever reads it.
	 */
	public String picList = null;
	public String commentList = null;
	public String pickSelfSel = null;

	/**
	 * Returns the stored value unchanged, null if it was never set.
	 */
	public String getIsHave() {
		return isHave;
	}

	public void setIsHave(String isHave) {
		this.isHave = isHave;
	}

	public TextView getTitle() {
		return title;
	}

	public void setTitle(TextView title) {
		this.title = title;
	}

	public TextView getTilte_content() {
		return tilte_content;
	}

	public void setTilte_content(TextView tilte_content) {
		this.tilte_content = tilte_content;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getUseType() {
		return useType;
	}

	public void setUseType(String useType) {
		this.useType = useType;
	}

	public String getExchangeBouns() {
		return exchangeBouns;
	}

	public void setExchangeBouns(String exchangeBouns) {
		this.exchangeBouns = exchangeBouns;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getOperatorId() {
		return operatorId;
	}

	public void setOperatorId(String operatorId) {
		this.operatorId = operatorId;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getRateTotal() {
		return rateTotal;
	}

	public void setRateTotal(String rateTotal) {
		this.rateTotal = rateTotal;
	}

	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getProductGroupId() {
		return productGroupId;
	}

	public void setProductGroupId(String productGroupId) {
		this.productGroupId = productGroupId;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getSuggestPrice() {
		return suggestPrice;
	}

	public void setSuggestPrice(String suggestPrice) {
		this.suggestPrice = suggestPrice;
	}

	public String getProductStock() {
		return productStock;
	}

	public void setProductStock(String productStock) {
		this.productStock = productStock;
	}

	public String getiDisplayStart() {
		return iDisplayStart;
	}

	public void setiDisplayStart(String iDisplayStart) {
		this.iDisplayStart = iDisplayStart;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCreateDatetime() {
		return createDatetime;
	}

	public void setCreateDatetime(String createDatetime) {
		this.createDatetime = createDatetime;
	}

	public String getBounsType() {
		return bounsType;
	}

	public void setBounsType(String bounsType) {
		this.bounsType = bounsType;
	}

	public String getAccountOfChange() {
		return accountOfChange;
	}

	public void setAccountOfChange(String accountOfChange) {
		this.accountOfChange = accountOfChange;
	}

	public String getIsPickSelf() {
		return isPickSelf;
	}

	public void setIsPickSelf(String isPickSelf) {
		this.isPickSelf = isPickSelf;
	}

	public String getProductGroupName() {
		return productGroupName;
	}

	public void setProductGroupName(String productGroupName) {
		this.productGroupName = productGroupName;
	}

	public String getiDisplayLength() {
		return iDisplayLength;
	}

	public void setiDisplayLength(String iDisplayLength) {
		this.iDisplayLength = iDisplayLength;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getProductIntro() {
		return productIntro;
	}

	public void setProductIntro(String productIntro) {
		this.productIntro = productIntro;
	}

	public String getPicList() {
		return picList;
	}

	public void setPicList(String picList) {
		this.picList = picList;
	}

	public String getCommentList() {
		return commentList;
	}

	public void setCommentList(String commentList) {
		this.commentList = commentList;
	}

	public String getPickSelfSel() {
		return pickSelfSel;
	}

	public void setPickSelfSel(String pickSelfSel) {
		this.pickSelfSel = pickSelfSel;
	}

	/**
	 * Reads the same public field that callers may also change directly.
	 */
	public boolean isType() {
		return isType;
	}

	/**
	 * Overwrites the flag with no other effect; nothing here reacts to the change.
	 */
	public void setIsType(boolean isType) {
		this.isType = isType;
	}

	/**
	 * Returns the stored view reference, or null if none was set.
	 */
	public TextView getIntegralTextView() {
		return integralTextView;
	}

	public void setIntegralTextView(TextView integralTextView) {
		this.integralTextView = integralTextView;
	}

	public TextView getTypeTextView() {
		return typeTextView;
	}

	public void setTypeTextView(TextView typeTextView) {
		this.typeTextView = typeTextView;
	}

	public String getBonusTypeValue() {
		return bonusTypeValue;
	}

	public void setBonusTypeValue(String bonusTypeValue) {
		this.bonusTypeValue = bonusTypeValue;
	}

	public String getBonusTypeId() {
		return bonusTypeId;
	}

	public void setBonusTypeId(String bonusTypeId) {
		this.bonusTypeId = bonusTypeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getProductTypeId() {
		return productTypeId;
	}

	public void setProductTypeId(String productTypeId) {
		this.productTypeId = productTypeId;
	}

}
