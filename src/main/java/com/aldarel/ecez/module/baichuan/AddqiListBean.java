/*
 * Holds a paged result envelope: counts, a message, a type string, an echo value and a token at
 * the top level, plus a nested Result with its own counts, echo and list of YunChargeHistoryEx
 * records. Values are only stored and returned, and nothing here checks or links the two sets of
 * counts.
 */
package com.aldarel.ecez.module.baichuan;

import java.io.Serializable;
import java.util.List;

public class AddqiListBean implements Serializable{
	
	/**
	 * Top-level counts are int, so they read 0 when never set, while the matching Result fields
	 * are String and read null; a caller must pick one source and handle its empty value.
	 */
	private int itotaldisplayrecords;
	private int itotalrecords;
	private Result result;
	private String resultmessage;
	private String resultType;
	private String secho;
	private String token;
	
	/**
	 * Non-static inner class: each Result keeps a reference to an enclosing AddqiListBean, so
	 * outside code must create one as bean.new Result(), and Java serialization of a Result also
	 * writes that enclosing bean.
	 */
	public class Result implements Serializable{
		
		private String itotaldisplayrecords;
		private String itotalrecords;
		private List<YunChargeHistoryEx> list;
		private String secho;
		public String getItotaldisplayrecords() {
			return itotaldisplayrecords;
		}
		public void setItotaldisplayrecords(String itotaldisplayrecords) {
			this.itotaldisplayrecords = itotaldisplayrecords;
		}
		public String getItotalrecords() {
			return itotalrecords;
		}
		public void setItotalrecords(String itotalrecords) {
			this.itotalrecords = itotalrecords;
		}
		public List<YunChargeHistoryEx> getList() {
			return list;
		}
		public void setList(List<YunChargeHistoryEx> list) {
			this.list = list;
		}
		public String getSecho() {
			return secho;
		}
		public void setSecho(String secho) {
			this.secho = secho;
		}
		
	}

	public int getItotaldisplayrecords() {
		return itotaldisplayrecords;
	}

	public void setItotaldisplayrecords(int itotaldisplayrecords) {
		this.itotaldisplayrecords = itotaldisplayrecords;
	}

	public int getItotalrecords() {
		return itotalrecords;
	}

	public void setItotalrecords(int itotalrecords) {
		this.itotalrecords = itotalrecords;
	}

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public String getResultmessage() {
		return resultmessage;
	}

	public void setResultmessage(String resultmessage) {
		this.resultmessage = resultmessage;
	}

	public String getResultType() {
		return resultType;
	}

	public void setResultType(String resultType) {
		this.resultType = resultType;
	}

	public String getSecho() {
		return secho;
	}

	public void setSecho(String secho) {
		this.secho = secho;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
