/*
 * Checks when LoadMoreListView calls its listener during layout, using a three-item list. The
 * first layout gives no call, because loading more is not yet enabled. After enabling, a layout
 * gives one call, and another layout gives none because onLoadMoreComplete has not been called.
 * After completing, the next layout gives the second call.
 */
package com.aldarel.ecez.refreshandmore;

import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * 列表显示到最后一条时加载更多：只在允许加载更多、且上一次加载已结束时回调
 */
@RunWith(RobolectricTestRunner.class)
public class LoadMoreListViewTest {
    /**
     * Counts onLoadMore calls; JUnit creates a new instance for each test method, so it starts at
     * 0.
     */
    private int loads = 0;

    /**
     * Forces a fresh measure and layout pass at a fixed 480 by 800 size, so each call gives the
     * list one pass to react to.
     */
    private void layout(LoadMoreListView listView) {
        listView.requestLayout();
        listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        listView.layout(0, 0, 480, 800);
    }

    @Test
    public void loadsMoreAtTheEndOnlyWhenAllowed() {
        LoadMoreListView listView = new LoadMoreListView(RuntimeEnvironment.getApplication());
        listView.setAdapter(new ArrayAdapter<String>(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_list_item_1, new String[]{"a", "b", "c"}));
        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loads++;
            }
        });

        layout(listView);
        assertEquals(0, loads);

        listView.setCanLoadMore(true);
        layout(listView);
        assertEquals(1, loads);

        layout(listView);
        assertEquals(1, loads);

        listView.onLoadMoreComplete();
        layout(listView);
        assertEquals(2, loads);
    }
}
