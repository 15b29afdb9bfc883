package com.aldarel.ecez.module.baichuan;

/**
 * 我的收藏列表的整个返回（Gson 解析），数据在 result 中
 */
public class CollectionBeanList {
	private CollectionBean result;

	public CollectionBean getResult() {
		return result;
	}
}
