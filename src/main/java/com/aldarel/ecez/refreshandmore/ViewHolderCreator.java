package com.aldarel.ecez.refreshandmore;

/**
 * 为 ListViewDataAdapter 创建 ViewHolderBase
 */
public interface ViewHolderCreator<T> {
    ViewHolderBase<T> createViewHolder(int position);
}
