/*
 * Holds the title and summary of one notice detail, readable only through getters.
 */
package com.aldarel.ecez.uimessagecenter;

/**
 * 公告/消息推送中的 detail（Gson 解析）
 */
public class BeansPublishHistory {
	private String title;
	private String summary;

	public String getTitle() {
		return title;
	}
	public String getSummary() {
		return summary;
	}
}
