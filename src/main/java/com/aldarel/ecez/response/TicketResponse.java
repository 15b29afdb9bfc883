/*
 * Read-only shape for parsing: three nested levels with getters only, filled by the parser. result
 * and list are null when the response omits them, so each needs a null check before use. Amounts
 * and dates stay as strings.
 */
package com.aldarel.ecez.response;

import java.util.List;

/**
 * 我的优惠券列表（Gson 解析）：result.list
 */
public class TicketResponse {
	private ResultBean result;

	public ResultBean getResult() {
		return result;
	}

	public static class ResultBean {
		private List<Ticket> list;

		public List<Ticket> getList() {
			return list;
		}

		public static class Ticket {
			private String useGasCardNo;//限用卡号
			private String matchingCouponName;
			private String couponMoney;
			private String expirationDateStr;
			private String useMoney;//满多少可用
			private String couponType;//"2" 不显示满减条件

			public String getUseGasCardNo() {
				return useGasCardNo;
			}
			public String getMatchingCouponName() {
				return matchingCouponName;
			}
			public String getCouponMoney() {
				return couponMoney;
			}
			public String getExpirationDateStr() {
				return expirationDateStr;
			}
			public String getUseMoney() {
				return useMoney;
			}
			public String getCouponType() {
				return couponType;
			}
		}
	}
}
