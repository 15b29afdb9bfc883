/*
 * Shows a pageable list of bills fetched from the server and lets the user open one. onCreateView
 * binds the views and calls getVerifyList, which posts a page request and, on success, merges the
 * returned page into the static list and rebuilds the adapter. onRefresh resets the page index to
 * 0 and onLoadMore advances it before calling getVerifyList again. iDisplayStart is a page index,
 * not a row offset, and together with iTotalRecords it decides whether load-more stays enabled. A
 * failed request clears stored user info and opens the login screen.
 */
package com.aldarel.ecez.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.aldarel.ecez.Login_Activity;
import com.aldarel.ecez.MyApplication;
import com.aldarel.ecez.R;
import com.aldarel.ecez.module.baichuan.AddqiListBean;
import com.aldarel.ecez.module.baichuan.YunChargeHistoryEx;
import com.aldarel.ecez.ui.BaseFragment;
import com.aldarel.ecez.utils.BaseAppManager;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.CustomProgress;
import com.aldarel.ecez.utils.HttpConstant;
import com.aldarel.ecez.utils.ToastAlone;
import com.aldarel.ecez.voller.RequestJsonListener;
import com.aldarel.ecez.voller.RequestJsonManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own XRecyclerView loading listener, so pull-to-refresh and scrolling to the end call
 * onRefresh and onLoadMore.
 */
public class VerifyingFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    @BindView(R.id.listView)
    XRecyclerView recyclerview;
    private View view;
    private VerifyingFragmentAdapter VerifyingAdapter;
    private Context context;
    private Gson mGson;
    private AddqiListBean addqiListBean;
    /**
     * Static, so it is shared by every instance and outlives any single view; it holds all rows
     * loaded so far and is what the click handler indexes into.
     */
    public static ArrayList<YunChargeHistoryEx> yunChargeHistorList;
    /**
     * Zero-based page index, multiplied by the page size only when the request is built.
     */
    private int iDisplayStart = 0;
    private int iTotalRecords = 0;
    @BindView(R.id.ver_head)
    LinearLayout ver_head;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.verifying_fragment, null);
        // Binding must run before initView and before any response arrives, since both use the
        // bound views.
        ButterKnife.bind(this, view);
        context = getActivity();
        getVerifyList();
        initView();
        return view;
    }

    private void initView() {
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview.setLoadingMoreProgressStyle(2);
        recyclerview.setLoadingListener(this);
    }

    private void getVerifyList() {
        CustomProgress.getInstance(context).openprogress();
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("billStatus", -1);
            jsonObject.put("params", jsonObject1);
            // Converts the page index into a row offset: with a page size of 10 and page index 2
            // the request starts at row 20. Both numbers are sent as strings.
            jsonObject.put("iDisplayStart", iDisplayStart * Constants_utils.strips + "");//记录起始下表
            jsonObject.put("iDisplayLength", Constants_utils.strips + "");//一页显示的条目
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestJsonManager.getInstance().post("getVerifyList", true, false, HttpConstant.GetFetchList, jsonObject, new RequestJsonListener() {
            @Override
            public void getSubmitToken(String error) {
                CustomProgress.getInstance(context).closeprogress();
            }

            @Override
            public void requestSuccess(JSONObject result) {
                CustomProgress.getInstance(context).closeprogress();
                try {
                    mGson = MyApplication.getInstance().mGson;
                    addqiListBean = mGson.fromJson(result.toString(), AddqiListBean.class);
                    initView();
                    if ("SUCCESS".equals(addqiListBean.getResultType())) {
                        iTotalRecords = addqiListBean.getItotalrecords();
                        ArrayList<YunChargeHistoryEx> pageList = (ArrayList<YunChargeHistoryEx>) addqiListBean.getResult().getList();
                        // A page index above 0 appends the new page to the rows already held; page
                        // 0, or a missing list on either side, replaces the list, so a null page
                        // on refresh leaves it null.
                        if (iDisplayStart > 0 && yunChargeHistorList != null && pageList != null) {
                            yunChargeHistorList.addAll(pageList);
                        } else {
                            yunChargeHistorList = pageList;
                        }
                        // With no rows the header is hidden and the adapter gets one placeholder
                        // item in type 1, which it draws as the no-data view instead of a bill
                        // row.
                        if (addqiListBean == null || yunChargeHistorList == null || yunChargeHistorList.size() <= 0) {
                            ver_head.setVisibility(View.GONE);
                            ArrayList<YunChargeHistoryEx> list1 = new ArrayList<>();
                            YunChargeHistoryEx ell = new YunChargeHistoryEx();
                            ell.setMemberId(1);
                            list1.add(0, ell);
                            VerifyingAdapter = new VerifyingFragmentAdapter(getActivity(), list1, 1);
                            recyclerview.setAdapter(VerifyingAdapter);
                            VerifyingAdapter.notifyDataSetChanged();
                        } else {
                            ver_head.setVisibility(View.VISIBLE);
                            // Type 0 makes the adapter build a countdown for every row; the click
                            // handler reads the id from the shared list by position and passes it
                            // as "id" to the details screen.
                            VerifyingAdapter = new VerifyingFragmentAdapter(getActivity(), yunChargeHistorList, 0);
                            recyclerview.setAdapter(VerifyingAdapter);
                            VerifyingAdapter.setOnItemClickListener(new VerifyingFragmentAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    try {
                                        Bundle bundle = new Bundle();
                                        yunChargeHistorList.get(position).getYunChargeHistoryId();
                                        bundle.putInt("id", yunChargeHistorList.get(position).getYunChargeHistoryId());
                                        readyGo(getActivity(), FillingOrderDetailsActivity.class, bundle);
                                    } catch (
                                            Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                        // Load-more turns off once the rows up to the current page reach the
                        // total: page size 10, page index 2 and 25 records give 10 + 20 = 30 ≥ 25,
                        // so it is disabled; with 40 records it stays on.
                        if (Constants_utils.strips + (iDisplayStart * Constants_utils.strips) >= iTotalRecords) {
                            recyclerview.setLoadingMoreEnabled(false);
                        } else {
                            recyclerview.setLoadingMoreEnabled(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestFail(String result) {
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, result, Constants_utils.times);
                // A server-reported failure clears user info, opens the login screen and clears
                // the app manager; requestError only shows the message.
                Constants_utils.clearUserInfo();
                readyGo(getActivity(), Login_Activity.class);
                BaseAppManager.getInstance().clear();
            }

            @Override
            public void requestError(String error) {
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, error, Constants_utils.times);
            }
        });
    }


    @Override
    public void onRefresh() {
        // Page 0 makes the next success replace the list instead of appending. refreshComplete
        // runs right after getVerifyList returns, not from the response callback.
        iDisplayStart = 0;
        getVerifyList();
        recyclerview.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        // Advancing the index first makes the request ask for the next page; like onRefresh, it
        // ends the loading indicator without waiting for the callback.
        iDisplayStart++;
        getVerifyList();
        recyclerview.loadMoreComplete();
    }
}
