/*
 * Shows the user's tickets in a paged list with pull-to-refresh and load-more. initViewsAndEvents
 * builds the views and starts the first request, setHttpList posts a page request based on the
 * iDisplayStart counter, and setData adds the returned rows and advances that counter. A refresh
 * resets the counter and turns load-more off until the reply arrives. Each reply path closes the
 * progress dialog and stops the refresh spinner, so the list is not left stuck loading.
 */
package com.aldarel.ecez.ui.uimine;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.aldarel.ecez.Login_Activity;
import com.aldarel.ecez.R;
import com.aldarel.ecez.adaper.TicketAdapter;
import com.aldarel.ecez.response.TicketResponse;
import com.aldarel.ecez.ui.BaseActivity;
import com.aldarel.ecez.ui.CustomLoadMoreView;
import com.aldarel.ecez.utils.BaseAppManager;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.CustomProgress;
import com.aldarel.ecez.utils.HttpConstant;
import com.aldarel.ecez.utils.ToastAlone;
import com.aldarel.ecez.voller.RequestJsonListener;
import com.aldarel.ecez.voller.RequestJsonManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Mine_TicketActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private TicketAdapter adapter;
    private String TAG_TICKET = "myticket_tag";
    /**
     * Counts pages loaded so far, not rows. The row offset sent to the server is this times
     * Constants_utils.strips.
     */
    private int iDisplayStart=0;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ImageView  title_right;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_mine_ticket;
    }

    @Override
    protected void initViewsAndEvents() {

        LinearLayout goback =(LinearLayout)findViewById(R.id.title_back_btn);
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that isFastClick reports as too quick are dropped, so a double tap cannot
                // run finish twice.
                if (Constants_utils.isFastClick()) return;
                finish();
            }
        });
        TextView title_text = (TextView)findViewById(R.id.title_text);
        title_text.setText("我的气券");
        title_right = (ImageView)findViewById(R.id.title_right);
        mRecyclerView = (RecyclerView)findViewById(R.id.rv_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipeLayout);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TicketAdapter();
        // This must follow the adapter's creation and the title_right lookup, because the
        // listeners are attached to both.
        initRefreshLayout();
        adapter.setLoadMoreView(new CustomLoadMoreView());
        mRecyclerView.setAdapter(adapter);

        // true means the first page replaces the adapter's data instead of being appended to it.
        setHttpList(true);


    }

    private void initRefreshLayout() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                setHttpList(false);
            }
        },mRecyclerView);
        title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(Mine_TicketInfoActivity.class);
            }
        });
    }


    private void refresh()
    {
        iDisplayStart=0;
        // Turning load-more off while a refresh is running stops a load-more request from being
        // sent at the same time. Each reply callback turns it back on.
        adapter.setEnableLoadMore(false);
        setHttpList(true);
    }
    private void setHttpList(final boolean isRefresh) {
        CustomProgress.getInstance(this).openprogress();
        Map<String, String> map = new HashMap<String, String>();
        // Paging example: with a page size of 10, after two pages have loaded the counter is 2, so
        // this sends 20 as the offset and 10 as the length.
        map.put("iDisplayStart",iDisplayStart*Constants_utils.strips+"");
        map.put("iDisplayLength",Constants_utils.strips+"");
        JSONObject jsonObject= new JSONObject(map);
        RequestJsonManager.getInstance().post(TAG_TICKET, true, true, HttpConstant.MyTicket, jsonObject, new RequestJsonListener() {
            @Override
            public void getSubmitToken(String token) {
                CustomProgress.getInstance(Mine_TicketActivity.this).closeprogress();
            }

            @Override
            public void requestSuccess(JSONObject result) {
                CustomProgress.getInstance(Mine_TicketActivity.this).closeprogress();
                Gson gson = new Gson();
                TicketResponse tickets = gson.fromJson(result.toString(), TicketResponse.class);
                // The response is parsed with Gson into TicketResponse, and its list goes to
                // setData, which also advances the page counter.
                setData(isRefresh,tickets.getResult().getList());
                if (isRefresh)
                {
                    adapter.setEnableLoadMore(true);
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void requestFail(String message) {
                CustomProgress.getInstance(Mine_TicketActivity.this).closeprogress();
                // A failure is treated as a lost login: it opens the login screen, clears the
                // stored user info and calls clear on BaseAppManager.
                readyGo(Login_Activity.class);
                ToastAlone.showToast(Mine_TicketActivity.this, message, Constants_utils.times);
                Constants_utils.clearUserInfo();
                BaseAppManager.getInstance().clear();
                adapter.setEnableLoadMore(true);
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void requestError(String message) {
                CustomProgress.getInstance(Mine_TicketActivity.this).closeprogress();
                ToastAlone.showToast(Mine_TicketActivity.this, message, Constants_utils.times);
                adapter.setEnableLoadMore(true);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void setData(boolean isRefresh,List data) {
        // The counter goes up even when the page comes back empty, so the next load-more asks for
        // the page after this one.
        iDisplayStart++;
        // A null list counts as zero rows. In that case a refresh still calls setNewData, and a
        // load-more adds nothing.
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {

            adapter.setNewData(data);
        } else {
            if (size > 0) {
                adapter.addData(data);
            }
        }

        // A page shorter than strips is taken to be the last one. For example, 7 rows against a
        // page size of 10 ends paging, while exactly 10 rows lets the list ask for more.
        if (size < Constants_utils.strips) {
            //第一页如果不够一页就不显示没有更多数据布局
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();

        }
    }
}
