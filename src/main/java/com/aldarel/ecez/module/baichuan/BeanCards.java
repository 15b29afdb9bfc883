/*
 * Holds one parsed response made of request and image ids, a timeUsed count and a list of Cards
 * whose String fields cover personal and vehicle details such as name, birthday, plate_no and vin.
 * Both classes have private fields and getters but no setters, so values get in only through
 * reflection-based population such as Gson's, which the annotation below targets.
 */
package com.aldarel.ecez.module.baichuan;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * BeanCards and Cards do not implement Serializable, so neither can be placed in an Intent or
 * Bundle as a Serializable extra.
 */
public class BeanCards {
	private String requestId;
	private String imageId;
	private List<Cards> cards;
	/**
	 * An int, so it reads 0 rather than null when never populated.
	 */
	private int timeUsed;

	/**
	 * Non-static inner class, so each Cards instance keeps a hidden reference to its enclosing
	 * BeanCards.
	 */
	public class Cards {
		/**
		 * Gson reads the JSON key "class" into this field because class is a reserved word and
		 * cannot be a Java field name; the field can be renamed freely, but dropping the
		 * annotation leaves it unfilled.
		 */
		@SerializedName("class")
		private String newClass;
		private String valid_date;
		private String valid_from;
		private String gender;
		private String license_number;
		private String valid_for;
		private String birthday;
		private String version;
		private String front;
		private String name;
		private String nationality;
		private String type;
		private String engine_no;
		private String register_date;
		private String model;
		private String owner;
		private String address;
		private String use_character;
		private String side;
		private String plate_no;
		private String vin;			//车架号
		private String issued_by;	//发证单位
		private String vehicle_type;//车辆类型
		private String issue_date;	//发证日期
		public String getNewClass() {
			return newClass;
		}
		public String getValid_date() {
			return valid_date;
		}
		public String getValid_from() {
			return valid_from;
		}
		public String getGender() {
			return gender;
		}
		public String getLicense_number() {
			return license_number;
		}
		public String getValid_for() {
			return valid_for;
		}
		public String getBirthday() {
			return birthday;
		}
		public String getVersion() {
			return version;
		}
		public String getFront() {
			return front;
		}
		public String getName() {
			return name;
		}
		public String getNationality() {
			return nationality;
		}
		public String getType() {
			return type;
		}
		public String getEngine_no() {
			return engine_no;
		}
		public String getRegister_date() {
			return register_date;
		}
		public String getModel() {
			return model;
		}
		public String getOwner() {
			return owner;
		}
		public String getAddress() {
			return address;
		}
		public String getUse_character() {
			return use_character;
		}
		public String getSide() {
			return side;
		}
		public String getPlate_no() {
			return plate_no;
		}
		public String getVin() {
			return vin;
		}
		public String getIssued_by() {
			return issued_by;
		}
		public String getVehicle_type() {
			return vehicle_type;
		}
		public String getIssue_date() {
			return issue_date;
		}
	}

	/**
	 * Returns the stored list reference itself, or null when never populated, so callers should
	 * check for null before iterating.
	 */
	public List<Cards> getCards() {
		return cards;
	}

	public String getImageId() {
		return imageId;
	}

	public String getRequestId() {
		return requestId;
	}

	public int getTimeUsed() {
		return timeUsed;
	}

}
