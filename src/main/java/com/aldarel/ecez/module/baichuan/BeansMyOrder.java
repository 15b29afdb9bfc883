/*
 * Holds one order row for a list: display strings such as image url, title, per-item points,
 * quantity, total points, type, order id and amount, together with TextView references and an int
 * commentFlag. Every field is public, and the getters and setters only read and write those
 * fields.
 */
package com.aldarel.ecez.module.baichuan;

import android.widget.TextView;

/**
 * Not Serializable, so an instance cannot be passed in an Intent or Bundle as a Serializable
 * extra.
 */
public class BeansMyOrder {
	public String urlimg = null;
	public String title = null;
	public String oneIntegral = null;
	public String num = null;
	public String sumIntegral = null;
	public String type = null;
	public String orderId = null;
	public String suggestPrice = null;//消费金额
	/**
	 * Typed as TextView; like textType and textBtn it ties this object to one inflated row layout.
	 */
	public TextView evaluateLayout = null;
	/**
	 * The only field with a non-null default: it starts at 1 while every String and TextView field
	 * starts null, so a row never given a flag still reads 1.
	 */
	public int commentFlag = 1;
	public TextView textType = null;
	public TextView textBtn = null;
	
	
	public TextView getTextType() {
		return textType;
	}

	public void setTextType(TextView textType) {
		this.textType = textType;
	}

	public TextView getTextBtn() {
		return textBtn;
	}

	public void setTextBtn(TextView textBtn) {
		this.textBtn = textBtn;
	}

	public int getCommentFlag() {
		return commentFlag;
	}

	public void setCommentFlag(int commentFlag) {
		this.commentFlag = commentFlag;
	}

	public TextView getEvaluateLayout() {
		return evaluateLayout;
	}

	public void setEvaluateLayout(TextView evaluateLayout) {
		this.evaluateLayout = evaluateLayout;
	}

	public String getSuggestPrice() {
		return suggestPrice;
	}

	public void setSuggestPrice(String suggestPrice) {
		this.suggestPrice = suggestPrice;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getUrlimg() {
		return urlimg;
	}

	public void setUrlimg(String urlimg) {
		this.urlimg = urlimg;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getOneIntegral() {
		return oneIntegral;
	}

	public void setOneIntegral(String oneIntegral) {
		this.oneIntegral = oneIntegral;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getSumIntegral() {
		return sumIntegral;
	}

	public void setSumIntegral(String sumIntegral) {
		this.sumIntegral = sumIntegral;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
