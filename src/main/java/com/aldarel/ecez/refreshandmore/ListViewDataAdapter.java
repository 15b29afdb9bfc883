/*
 * Callers change the list returned by getDataList and then call notifyDataSetChanged; the adapter
 * shares that list rather than copying it. getView reuses a row whose tag already holds a
 * ViewHolderBase. Otherwise it asks the creator for a holder, inflates its view and tags the view
 * with it. In both cases it then calls showData.
 */
package com.aldarel.ecez.refreshandmore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 通用的ListView适配器：数据放在 getDataList() 里，每行由 ViewHolderCreator 创建的 ViewHolderBase 显示
 */
public class ListViewDataAdapter<T> extends BaseAdapter {
    private ViewHolderCreator<T> mViewHolderCreator;
    private ArrayList<T> mItemDataList = new ArrayList<T>();

    public ListViewDataAdapter(ViewHolderCreator<T> viewHolderCreator) {
        mViewHolderCreator = viewHolderCreator;
    }

    public ArrayList<T> getDataList() {
        return mItemDataList;
    }

    @Override
    public int getCount() {
        return mItemDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mItemDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as IDs, so an item's ID changes when items move.
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderBase<T> holderBase;
        // The instanceof check keeps a recycled view with some other tag from being cast.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolderBase)) {
            holderBase = mViewHolderCreator.createViewHolder(position);
            convertView = holderBase.createView(LayoutInflater.from(parent.getContext()));
            convertView.setTag(holderBase);
        } else {
            holderBase = (ViewHolderBase<T>) convertView.getTag();
        }
        holderBase.showData(position, getItem(position));
        return convertView;
    }
}
