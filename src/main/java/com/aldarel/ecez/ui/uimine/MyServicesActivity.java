/*
 * Shows the user's list of service orders fetched from the server, with a back button and two tab
 * labels in the header. initViewsAndEvents sets up the list and starts the first fetch, and
 * onResume fetches again each time the activity returns to the foreground. getServicesListData
 * posts an empty JSON body; the success callback parses the reply into helpBeenlist and mGson and
 * signals mHandler with message 1, or with 2 if parsing throws. The handler closes the progress
 * dialog and then either builds a fresh adapter or shows the empty view. Tapping a row opens
 * HelpOrder or PerformActivity, depending on the row's service state.
 */
package com.aldarel.ecez.ui.uimine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.aldarel.ecez.MyApplication;
import com.aldarel.ecez.R;
import com.aldarel.ecez.adaper.HelpListAdapter;
import com.aldarel.ecez.module.baichuan.HelpBean;
import com.aldarel.ecez.module.baichuan.HelpListBean;
import com.aldarel.ecez.ui.BaseActivity;
import com.aldarel.ecez.ui.uihome.HelpOrder;
import com.aldarel.ecez.ui.uihome.PerformActivity;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.CustomProgress;
import com.aldarel.ecez.utils.HttpConstant;
import com.aldarel.ecez.utils.ToastAlone;
import com.aldarel.ecez.voller.RequestJsonListener;
import com.aldarel.ecez.voller.RequestJsonManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

import org.json.JSONObject;

public class MyServicesActivity extends BaseActivity {
    @BindView(R.id.recyclerview)
    XRecyclerView recyclerview;
    @BindView(R.id.MyConsume)
    TextView MyConsume;
    @BindView(R.id.myDaiban)
    TextView myDaiban;
    @BindView(R.id.no_data)
    LinearLayout noData;
    /**
     * Replaced wholesale by each successful fetch and read later by the handler and the row click
     * listener.
     */
    private ArrayList<HelpBean> helpBeenlist;
    /**
     * Stays null until the first parsed reply; it is taken from MyApplication, not created here.
     */
    private Gson mGson;
    private HelpListAdapter helpListAdapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.my_repotr_record_fragment;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewsAndEvents() {
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setLoadingMoreProgressStyle(2);
        getServicesListData();

        LinearLayout goback = (LinearLayout) findViewById(R.id.title_back_btn);
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish is skipped whenever isFastClick reports true.
                if (Constants_utils.isFastClick()) {
                    return;
                }
                finish();
            }
        });

        TextView mtitle_text = (TextView) findViewById(R.id.title_text);
        mtitle_text.setText("我的订单");

        MyConsume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(MyOrdersActivity.class);
                // Finishing after starting MyOrdersActivity removes this screen from the back
                // stack, so the two tabs swap screens rather than stacking them.
                finish();
            }
        });

        myDaiban.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastAlone.showToast(MyServicesActivity.this, "功能暂缓开通，敬请期待", Constants_utils.times);
            }
        });


    }

    /**
     * Each call opens the progress dialog, and every callback path except a null reply closes it,
     * directly or through mHandler.
     */
    public void getServicesListData() {
        CustomProgress.getInstance(this).openprogress();
        JSONObject json = new JSONObject();
        RequestJsonManager.getInstance().post(null, true, false, HttpConstant.GET_SERVERS_LIST, json, new RequestJsonListener() {
            @Override
            public void requestSuccess(JSONObject response) {
                // A null reply sends no message, so neither handler branch runs for it.
                if (response == null) {
                    return;
                }
                try {
                    // mGson must be set before message 1 is sent, because the click listener at
                    // the state 7 branch serializes a row with it.
                    mGson = MyApplication.getInstance().mGson;
                    HelpListBean beanlist = mGson.fromJson(response.toString(), HelpListBean.class);
                    helpBeenlist = beanlist.getResult();
                    // Views are touched only in mHandler, which was created on the main thread
                    // with the activity and so runs handleMessage there.
                    mHandler.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(2);
                }

            }

            @Override
            public void requestFail(String e) {
                // The fail, error and token callbacks all act the same way: they close the dialog
                // and toast the message string the request layer supplies.
                CustomProgress.getInstance(MyServicesActivity.this).closeprogress();
                ToastAlone.showToast(MyServicesActivity.this, e, Constants_utils.times);
            }

            @Override
            public void requestError(String e) {
                CustomProgress.getInstance(MyServicesActivity.this).closeprogress();
                ToastAlone.showToast(MyServicesActivity.this, e, Constants_utils.times);
            }

            @Override
            public void getSubmitToken(String e) {
                CustomProgress.getInstance(MyServicesActivity.this).closeprogress();
                ToastAlone.showToast(MyServicesActivity.this, e, Constants_utils.times);
            }
        });
    }

    /**
     * Message 1 means helpBeenlist is ready and message 2 means the reply could not be parsed; any
     * other value only reaches super.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    CustomProgress.getInstance(MyServicesActivity.this).closeprogress();
                    if (helpBeenlist.size() > 0) {
                        recyclerview.setVisibility(View.VISIBLE);
                        noData.setVisibility(View.GONE);
                        // A new adapter and click listener are built on every successful fetch, so
                        // refreshes and onResume calls replace the whole list.
                        helpListAdapter = new HelpListAdapter(MyServicesActivity.this, helpBeenlist);
                        helpListAdapter.setOnItemClickListener(new HelpListAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // position counts the list's refresh header, hence the offset
                                HelpBean helpBean = helpBeenlist.get(position - 1);
                                Bundle b = new Bundle();
                                // States 1 through 6 open HelpOrder, state 7 opens PerformActivity
                                // for a result with request code 1, and any other state does
                                // nothing. For example, a row with state "3" starts HelpOrder
                                // carrying its owner, IM user and help ids.
                                switch (helpBean.getServiceState()) {
                                    case "1":
                                    case "2":
                                    case "3":
                                    case "4":
                                    case "5":
                                    case "6":
                                        // memberId and ownerId both carry getOwnerId.
                                        b.putString("memberId", helpBean.getOwnerId());
                                        b.putString("uId", helpBean.getImUserName());
                                        b.putString("ownerId", helpBean.getOwnerId());
                                        b.putString("helpId", helpBean.getHelpId());
                                        Intent intent = new Intent(MyServicesActivity.this, HelpOrder.class);
                                        intent.putExtras(b);
                                        startActivity(intent);
                                        break;
                                    case "7":
                                        b.putString("phone", null);
                                        // The whole row is passed on as JSON under str_data,
                                        // alongside the separate id fields.
                                        b.putString("str_data", mGson.toJson(helpBean));
                                        b.putString("uId", helpBean.getImUserName());
                                        b.putString("helpId", helpBean.getHelpId());
                                        b.putString("url", helpBean.getPhotoUrl());
                                        b.putString("ownerId", helpBean.getOwnerId());
                                        readyGoForResult(PerformActivity.class, 1, b);
                                        break;
                                }
                            }
                        });
                        recyclerview.setAdapter(helpListAdapter);
                        recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
                            @Override
                            public void onRefresh() {
                                // The request is asynchronous, so the refresh header is dismissed
                                // right away and the new rows arrive later through message 1.
                                getServicesListData();
                                recyclerview.refreshComplete();
                            }

                            @Override
                            public void onLoadMore() {
                                // No further page is requested; the footer is simply closed.
                                recyclerview.loadMoreComplete();
                            }
                        });

                    } else {
                        recyclerview.setVisibility(View.GONE);
                        noData.setVisibility(View.VISIBLE);
                    }

                    break;
                case 2:
                    CustomProgress.getInstance(MyServicesActivity.this).closeprogress();
                    ToastAlone.showToast(MyServicesActivity.this, "服务器解析异常", Constants_utils.times);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after the fetch in initViewsAndEvents as well, and again after HelpOrder or
        // PerformActivity close.
        getServicesListData();
    }
}
