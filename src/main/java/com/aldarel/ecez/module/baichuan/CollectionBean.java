/*
 * Holds a paged list response: display and total counts and an echo value as Strings, plus an
 * ArrayList of Collection entries, each with ids, title, info, creation time, member data, prices,
 * distance, coordinates, description, picture url and counts. Both classes only store and return
 * values. The memberPic, description, latitude and longitude fields have getters but no setters,
 * so they can be filled only by reflection-based population or by code inside Collection.
 */
package com.aldarel.ecez.module.baichuan;

import java.io.Serializable;
import java.util.ArrayList;

public class CollectionBean implements Serializable {
	/**
	 * Counts are Strings, so they read null rather than 0 when unset and must be parsed before any
	 * paging arithmetic.
	 */
	private String iTotalDisplayRecords;
	private String iTotalRecords;
	private ArrayList<Collection> list;
	private String sEcho;


	/**
	 * Non-static inner class: each entry carries a reference to its enclosing CollectionBean,
	 * which Java serialization writes along with the entry, and outside code must create one as
	 * bean.new Collection().
	 */
	public class Collection implements Serializable{
		private String agreeCount;
		private String bizId;
		private String bizRecodeId;
		private String cngPrice;
		private String collectionId;
		private String createTime;
		private String info;
		private String lngPrice;
		private String memberId;
		private String memberPic;
		private String title;
		/**
		 * Prices, distance and counts are Strings, so parse them before comparing or sorting:
		 * compared as text, "10" sorts before "9".
		 */
		private String dervPrice0;
		private String distance;
		/**
		 * Boxed Double, so it is null when unset; unboxing it into a double, for example by
		 * passing getLatitude() to a method that takes a double, throws NullPointerException.
		 */
		private Double latitude;
		private Double longitude;
		private String description;
		private String gasPrice92;
		private String picUrl;
		private String discussCount;
		
	
		public String getMemberPic() {
			return memberPic;
		}


		public String getDescription() {
			return description;
		}


		public String getDervPrice0() {
			return dervPrice0;
		}


		public void setDervPrice0(String dervPrice0) {
			this.dervPrice0 = dervPrice0;
		}


		public String getDiscussCount() {
			return discussCount;
		}


		public void setDiscussCount(String discussCount) {
			this.discussCount = discussCount;
		}


		public String getDistance() {
			return distance;
		}


		public void setDistance(String distance) {
			this.distance = distance;
		}


		public String getGasPrice92() {
			return gasPrice92;
		}


		public void setGasPrice92(String gasPrice92) {
			this.gasPrice92 = gasPrice92;
		}


		public Double getLatitude() {
			return latitude;
		}


		public Double getLongitude() {
			return longitude;
		}


		public String getPicUrl() {
			return picUrl;
		}


		public void setPicUrl(String picUrl) {
			this.picUrl = picUrl;
		}


		public String getAgreeCount() {
			return agreeCount;
		}


		public void setAgreeCount(String agreeCount) {
			this.agreeCount = agreeCount;
		}


		public String getBizId() {
			return bizId;
		}


		public void setBizId(String bizId) {
			this.bizId = bizId;
		}


		public String getBizRecodeId() {
			return bizRecodeId;
		}


		public void setBizRecodeId(String bizRecodeId) {
			this.bizRecodeId = bizRecodeId;
		}


		public String getCngPrice() {
			return cngPrice;
		}


		public void setCngPrice(String cngPrice) {
			this.cngPrice = cngPrice;
		}


		public String getCollectionId() {
			return collectionId;
		}


		public void setCollectionId(String collectionId) {
			this.collectionId = collectionId;
		}


		public String getCreateTime() {
			return createTime;
		}


		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}


		public String getInfo() {
			return info;
		}


		public void setInfo(String info) {
			this.info = info;
		}


		public String getLngPrice() {
			return lngPrice;
		}


		public void setLngPrice(String lngPrice) {
			this.lngPrice = lngPrice;
		}


		public String getMemberId() {
			return memberId;
		}


		public void setMemberId(String memberId) {
			this.memberId = memberId;
		}


		public String getTitle() {
			return title;
		}


		public void setTitle(String title) {
			this.title = title;
		}
		
	}

	public String getiTotalDisplayRecords() {
		return iTotalDisplayRecords;
	}


	public void setiTotalDisplayRecords(String iTotalDisplayRecords) {
		this.iTotalDisplayRecords = iTotalDisplayRecords;
	}


	public String getiTotalRecords() {
		return iTotalRecords;
	}


	public void setiTotalRecords(String iTotalRecords) {
		this.iTotalRecords = iTotalRecords;
	}


	/**
	 * Returns the stored ArrayList itself, so changes a caller makes to it show up in this bean;
	 * it is null until setList is called or the list is populated.
	 */
	public ArrayList<Collection> getList() {
		return list;
	}


	public void setList(ArrayList<Collection> list) {
		this.list = list;
	}


	public String getsEcho() {
		return sEcho;
	}


	public void setsEcho(String sEcho) {
		this.sEcho = sEcho;
	}

}
