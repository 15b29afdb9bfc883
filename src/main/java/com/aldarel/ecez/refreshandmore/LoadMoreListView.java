/*
 * Each constructor registers the view as its own scroll listener, so an outside
 * setOnScrollListener call would replace it and stop load-more. The loading flag blocks repeat
 * calls while onScroll keeps firing at the bottom. It is cleared only by onLoadMoreComplete, so
 * callers must call that after every outcome or no further load happens.
 */
package com.aldarel.ecez.refreshandmore;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 上拉加载更多的ListView：滑到最后一条时，如果允许加载更多（setCanLoadMore）且没有正在加载，
 * 回调 OnLoadMoreListener.onLoadMore()；加载结束后调用 onLoadMoreComplete()。
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
    private OnLoadMoreListener mOnLoadMoreListener;
    //是否可以加载更多（没有更多数据时为false）
    private boolean mCanLoadMore = false;
    //是否正在加载
    private boolean mIsLoadingMore = false;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public LoadMoreListView(Context context) {
        super(context);
        setOnScrollListener(this);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        mCanLoadMore = canLoadMore;
    }

    /**
     * 加载结束（成功或失败）
     */
    public void onLoadMoreComplete() {
        mIsLoadingMore = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first 8, visible 5, total 12 gives 13 >= 12, so the end is reached; an empty
        // list never triggers a load.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && mCanLoadMore && !mIsLoadingMore && mOnLoadMoreListener != null) {
            // Set before the callback, so a scroll event raised inside onLoadMore cannot start a
            // second load.
            mIsLoadingMore = true;
            mOnLoadMoreListener.onLoadMore();
        }
    }
}
