/*
 * Wraps a ListViewDataAdapter and groups its items into horizontal rows. The observer registered
 * in the constructor forwards change and invalidation events from the inner adapter, so the row
 * count follows the inner adapter. Each getView builds a new row and asks the inner adapter for
 * new cells, ignoring convertView.
 */
package com.aldarel.ecez.refreshandmore;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * 把 ListViewDataAdapter 的数据每行显示 itemsPerRow 个，格子之间和行下面留 cellSpacing 像素。
 * 数据变化时调用 ListViewDataAdapter.notifyDataSetChanged() 即可，这里跟着刷新。
 */
public class MultiItemRowListAdapter extends BaseAdapter {
    private Context mContext;
    private ListViewDataAdapter mAdapter;
    private int mItemsPerRow;
    private int mCellSpacing;

    public MultiItemRowListAdapter(Context context, ListViewDataAdapter adapter, int itemsPerRow, int cellSpacing) {
        mContext = context;
        mAdapter = adapter;
        mItemsPerRow = itemsPerRow;
        mCellSpacing = cellSpacing;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    @Override
    public int getCount() {
        // Rounds up: 7 items at 3 per row give (7 + 2) / 3 = 3 rows, and 0 items give 0 rows.
        // itemsPerRow must be positive.
        return (mAdapter.getCount() + mItemsPerRow - 1) / mItemsPerRow;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(0, 0, 0, mCellSpacing);
        for (int i = 0; i < mItemsPerRow; i++) {
            // Example: row 2 at 3 per row holds indexes 6, 7 and 8.
            int index = position * mItemsPerRow + i;
            View cell;
            if (index < mAdapter.getCount()) {
                cell = mAdapter.getView(index, null, row);
            } else {
                //最后一行不满时用空白占位
                cell = new View(mContext);
                cell.setVisibility(View.INVISIBLE);
            }
            // Zero width with weight 1 gives every cell, blank ones included, the same width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            if (i > 0) {
                // Spacing goes only between cells, not before the first one.
                params.leftMargin = mCellSpacing;
            }
            row.addView(cell, params);
        }
        return row;
    }
}
