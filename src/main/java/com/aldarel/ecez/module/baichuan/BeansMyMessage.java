/*
 * Holds one message-list row: server text such as title, time, content, type, ids, money amounts
 * and card attributes, alongside Android view references and the isPress and isDelete flags that a
 * list screen can attach to the row. The public fields also have getters and setters, so direct
 * access and accessor calls read the same storage. All amounts are kept as Strings and must be
 * parsed before any arithmetic.
 */
package com.aldarel.ecez.module.baichuan;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;

/**
 * Implements Serializable, but ImageView, LinearLayout and TextView are not Serializable, so Java
 * serialization throws NotSerializableException unless img, contentLayout, check_normal and
 * check_press are all null at that moment.
 */
public class BeansMyMessage implements Serializable {
	
	private String activityCardRefundBalanc;//充值活动中含有的退款金额
	private String matchingCouponMoney;//充值活动有的赠送的金额
	/**
	 * A String, not a boolean, so callers compare its text; this class does not restrict what
	 * values it holds.
	 */
	private String isActivityCard;
	private String money;
	private String showTime;//充值卡有效期
	
	public String getActivityCardRefundBalanc() {
		return activityCardRefundBalanc;
	}
	public void setActivityCardRefundBalanc(String activityCardRefundBalanc) {
		this.activityCardRefundBalanc = activityCardRefundBalanc;
	}
	public String getMatchingCouponMoney() {
		return matchingCouponMoney;
	}
	public void setMatchingCouponMoney(String matchingCouponMoney) {
		this.matchingCouponMoney = matchingCouponMoney;
	}
	public String getIsActivityCard() {
		return isActivityCard;
	}
	public void setIsActivityCard(String isActivityCard) {
		this.isActivityCard = isActivityCard;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	
	public String getShowTime() {
		return showTime;
	}
	public void setShowTime(String showTime) {
		this.showTime = showTime;
	}
	
	public String cardRang;//充值卡面额
	public String giveMoney;//消息中含有赠送金额
	public String payTypeName;
	public String cardLevel;//充值卡等级
	public String transferable;//充值卡是否可以转让
	public String cardType;//充值卡类别
	
	public String getCardRang() {
		return cardRang;
	}
	public void setCardRang(String cardRang) {
		this.cardRang = cardRang;
	}
	public String getGiveMoney() {
		return giveMoney;
	}
	public void setGiveMoney(String giveMoney) {
		this.giveMoney = giveMoney;
	}
	public String getPayTypeName() {
		return payTypeName;
	}
	public void setPayTypeName(String payTypeName) {
		this.payTypeName = payTypeName;
	}
	
	public String getCardLevel() {
		return cardLevel;
	}
	public void setCardLevel(String cardLevel) {
		this.cardLevel = cardLevel;
	}
	public String getTransferable() {
		return transferable;
	}
	public void setTransferable(String transferable) {
		this.transferable = transferable;
	}
	
	public String getCardType() {
		return cardType;
	}
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
	/**
	 * Public and false by default; the isDelete() getter may share the field's name because Java
	 * keeps fields and methods in separate namespaces.
	 */
	public boolean isDelete;
	
	public boolean isDelete() {
		return isDelete;
	}
	public void setIsDelete(boolean isDelete) {
		this.isDelete = isDelete;
	}
	public String title = null;
	public String time = null;
	public String content = null;
	public String type = null;
	/**
	 * Holding a View also holds the Context it was created with, so a row kept after its screen is
	 * gone keeps that screen reachable in memory.
	 */
	public ImageView img = null;
	public String newsId;//消息id
	public LinearLayout contentLayout = null;
	public String url = null;
	/**
	 * The check_normal and check_press views sit beside the isPress flag, but nothing in this
	 * class updates one when another changes; callers must keep the flag and the views in step
	 * themselves.
	 */
	public TextView check_normal = null;
	public TextView check_press = null;
	/**
	 * Starts false, while the String and view fields around it start null.
	 */
	public boolean isPress = false;
	public String allmoney = null;
	public String youhuiamount = null;
	public String isUsedCoupon = null;
	public String useType = null;
	
	public String getNewsId() {
		return newsId;
	}
	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}
	
	public String getAllmoney() {
		return allmoney;
	}

	public void setAllmoney(String allmoney) {
		this.allmoney = allmoney;
	}

	public String getYouhuiamount() {
		return youhuiamount;
	}

	public void setYouhuiamount(String youhuiamount) {
		this.youhuiamount = youhuiamount;
	}

	public String getIsUsedCoupon() {
		return isUsedCoupon;
	}

	public void setIsUsedCoupon(String isUsedCoupon) {
		this.isUsedCoupon = isUsedCoupon;
	}

	public String getUseType() {
		return useType;
	}

	public void setUseType(String useType) {
		this.useType = useType;
	}

	public boolean isPress() {
		return isPress;
	}

	public void setIsPress(boolean isPress) {
		this.isPress = isPress;
	}

	public TextView getCheck_normal() {
		return check_normal;
	}

	public void setCheck_normal(TextView check_normal) {
		this.check_normal = check_normal;
	}

	public TextView getCheck_press() {
		return check_press;
	}

	public void setCheck_press(TextView check_press) {
		this.check_press = check_press;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public ImageView getImg() {
		return img;
	}

	public void setImg(ImageView img) {
		this.img = img;
	}

	public LinearLayout getContentLayout() {
		return contentLayout;
	}

	public void setContentLayout(LinearLayout contentLayout) {
		this.contentLayout = contentLayout;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
