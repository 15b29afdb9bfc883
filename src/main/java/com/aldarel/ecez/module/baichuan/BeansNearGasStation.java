/*
 * Mutable holder of ten String properties with no logic of its own. Because it is Serializable and
 * every field is a String, the whole object can be put into an Intent or Bundle. Several fields
 * carry data unrelated to their names, so the code that calls the setters, not the field names,
 * shows what a value means.
 */
package com.aldarel.ecez.module.baichuan;

import java.io.Serializable;

/**
 * 广告/资讯条目，由广告接口的字段手动填充（advertisePic→picUrl，advertiseContentId→serviceItemId，
 * advertiseType→state，newsUrl→cngPrice，newsTitle→createTime，newsAbstract→updateTime，
 * newsPic→dervPrice0，newsId→idOrName）
 */
public class BeansNearGasStation implements Serializable {
	private String picUrl;
	private String serviceItemId;
	private String state;
	private String cngPrice;
	private String createTime;
	private String updateTime;
	private String dervPrice0;
	private String idOrName;
	/**
	 * adTile and linkAddress are not in the listed mapping, so where they come from depends on the
	 * code that fills this object.
	 */
	private String adTile;
	private String linkAddress;

	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public String getServiceItemId() {
		return serviceItemId;
	}
	public void setServiceItemId(String serviceItemId) {
		this.serviceItemId = serviceItemId;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getCngPrice() {
		return cngPrice;
	}
	public void setCngPrice(String cngPrice) {
		this.cngPrice = cngPrice;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public String getDervPrice0() {
		return dervPrice0;
	}
	public void setDervPrice0(String dervPrice0) {
		this.dervPrice0 = dervPrice0;
	}
	public String getIdOrName() {
		return idOrName;
	}
	public void setIdOrName(String idOrName) {
		this.idOrName = idOrName;
	}
	public String getAdTile() {
		return adTile;
	}
	public void setAdTile(String adTile) {
		this.adTile = adTile;
	}
	public String getLinkAddress() {
		return linkAddress;
	}
	public void setLinkAddress(String linkAddress) {
		this.linkAddress = linkAddress;
	}
}
