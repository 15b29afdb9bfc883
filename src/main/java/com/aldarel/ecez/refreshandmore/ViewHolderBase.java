/*
 * createView runs once per holder, while showData runs on every bind and must overwrite every
 * displayed value.
 */
package com.aldarel.ecez.refreshandmore;

import android.view.LayoutInflater;
import android.view.View;

/**
 * ListViewDataAdapter 的一行：createView 创建布局，showData 显示数据
 */
public abstract class ViewHolderBase<T> {

    public abstract View createView(LayoutInflater layoutInflater);

    public abstract void showData(int position, T itemData);
}
