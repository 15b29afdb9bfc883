/*
 * countdown is fixed at construction, while endTime starts at 0 and must be set by the caller.
 * Nothing here computes it.
 */
package com.aldarel.ecez.ui.fragment;

/**
 * 倒计时条目：countdown 为剩余毫秒，endTime 为由它算出的截止时刻
 */
public class ItemInfo {
	private long countdown;
	private long endTime;

	public ItemInfo(long countdown) {
		this.countdown = countdown;
	}

	public long getCountdown() {
		return countdown;
	}
	public long getEndTime() {
		return endTime;
	}
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
}
