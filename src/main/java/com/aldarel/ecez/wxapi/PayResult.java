/*
 * Parses an Alipay result string of key={value} fields into its resultStatus and result values; a
 * null input leaves both null, as does a missing key.
 */
package com.aldarel.ecez.wxapi;

/**
 * 支付宝支付结果，解析 "resultStatus={9000};memo={...};result={...}"
 * resultStatus：9000 支付成功，8000 结果确认中，其他为失败
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		resultStatus = getValue(rawResult, "resultStatus");
		result = getValue(rawResult, "result");
	}

	// 取 key={...} 花括号中的值，值中可以含有 ";"
	private String getValue(String content, String key) {
		String prefix = key + "={";
		int start = content.indexOf(prefix);
		if (start < 0) {
			return null;
		}
		start += prefix.length();
		int end = content.indexOf("};", start);
		// Ends at the next "};", else at the last "}": in resultStatus={9000};memo={};result={ok},
		// resultStatus yields 9000, and result, having no "};" after it, yields ok.
		return content.substring(start, end < 0 ? content.lastIndexOf("}") : end);
	}

	public String getResultStatus() {
		return resultStatus;
	}
	public String getResult() {
		return result;
	}
}
