/*
 * Shows a paged, pull-to-refresh list of charge records requested with billStatus 0, and opens the
 * details screen for a tapped row. onCreateView binds the views, sets up the XRecyclerView and
 * requests page zero; onRefresh and onLoadMore reset or advance the page index iDisplayStart and
 * request again. Each successful response either replaces the kept list or appends to it. A fresh
 * adapter is then installed, and the load-more footer is switched on or off from the total record
 * count. An empty result shows a single placeholder row, and a failed request sends the user to
 * the login screen.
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
 * Registered as the list's loading listener in initView, so pull-down and scroll-to-end gestures
 * reach onRefresh and onLoadMore.
 */
public class CompletedFragment extends BaseFragment implements XRecyclerView.LoadingListener
{

    private Context context;
    @BindView(R.id.listView)
    XRecyclerView recyclerview;
    private HaveingFragmentAdapter haveingAdapter;
    private View view;
    /**
     * Zero-based page index, not a row offset; getVerifyList multiplies it by
     * Constants_utils.strips to get the first row to request.
     */
    private int iDisplayStart = 0;//起始页
    /**
     * Total rows reported by the last successful response; used only to decide whether another
     * page exists.
     */
    private int iTotalRecords = 0;
    private Gson mGson;
    private AddqiListBean addqiListBean;
    /**
     * Rows of every page loaded since the last refresh; item clicks index into it, so it must
     * match the rows the adapter holds.
     */
    private ArrayList<YunChargeHistoryEx> yunChargeHistorList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.haveing_fragment, null);
        ButterKnife.bind(this, view);
        context = getActivity();
        initView();
        // Loads page zero as soon as the view exists, so the list fills without a pull.
        getVerifyList();
        return view;
    }

    private void initView()
    {
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview.setLoadingMoreProgressStyle(2);
        recyclerview.setLoadingListener(this);
    }

    private void getVerifyList()
    {
        // The progress dialog opened here is closed in each of the four callbacks below.
        CustomProgress.getInstance(context).openprogress();
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject_params = new JSONObject();
        try
        {
            jsonObject_params.put("billStatus", 0);
            jsonObject.put("params", jsonObject_params);
            // Offset and length are sent as strings; with a page size of 10 and iDisplayStart 2,
            // the request asks for 10 rows starting at row 20.
            jsonObject.put("iDisplayStart", iDisplayStart * Constants_utils.strips + "");
            jsonObject.put("iDisplayLength", Constants_utils.strips + "");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        RequestJsonManager.getInstance().post("getVerifyList", true, false, HttpConstant.GetFetchList, jsonObject, new RequestJsonListener()
        {
            @Override
            public void getSubmitToken(String json)
            {
                CustomProgress.getInstance(context).closeprogress();
            }

            @Override
            public void requestSuccess(JSONObject requestJsonObject)
            {
                CustomProgress.getInstance(context).closeprogress();
                try
                {
                    mGson = MyApplication.getInstance().mGson;
                    // Parses the whole response with the app-wide Gson; any parse or null error
                    // falls to the catch and leaves the list as it was.
                    addqiListBean = mGson.fromJson(requestJsonObject.toString(), AddqiListBean.class);
                    if ("SUCCESS".equals(addqiListBean.getResultType()))
                    {
                        iTotalRecords = addqiListBean.getItotalrecords();
                        ArrayList<YunChargeHistoryEx> pageList = (ArrayList<YunChargeHistoryEx>) addqiListBean.getResult().getList();
                        int previousCount = 0;
                        // Rows are appended only for a later page when a list already exists and
                        // the page is not null; a refresh or first load replaces the list, and
                        // previousCount marks where the new rows begin.
                        if (iDisplayStart > 0 && yunChargeHistorList != null && pageList != null)
                        {
                            previousCount = yunChargeHistorList.size();
                            yunChargeHistorList.addAll(pageList);
                        }
                        else
                        {
                            yunChargeHistorList = pageList;
                        }
                        if (addqiListBean != null && yunChargeHistorList != null && yunChargeHistorList.size() > 0)
                        {
                            // A new adapter is built for every response, holding every page's
                            // rows loaded so far. A third argument of 0 marks real rows.
                            haveingAdapter = new HaveingFragmentAdapter(getActivity(), yunChargeHistorList, 0);
                            recyclerview.setAdapter(haveingAdapter);
                            if (previousCount > 0)
                            {
                                // A new adapter would leave the list at the top, so scrolling to
                                // the old size brings the first newly loaded row into view.
                                recyclerview.scrollToPosition(previousCount);
                            }
                            haveingAdapter.setOnItemClickListener(new HaveingFragmentAdapter.OnItemClickListener()
                            {
                                @Override
                                public void onItemClick(View view, int position)
                                {
                                    Bundle bundle = new Bundle();
                                    // position indexes the kept list directly, and the record's id
                                    // is passed to FillingOrderDetailsActivity under the key "id".
                                    int yunChargeHistoryId = yunChargeHistorList.get(position).getYunChargeHistoryId();
                                    bundle.putInt("id", yunChargeHistorList.get(position).getYunChargeHistoryId());
                                    readyGo(getActivity(), FillingOrderDetailsActivity.class, bundle);
                                }
                            });
                            // 这里要判断是否到后请求页了
                            if (Constants_utils.strips + iDisplayStart * Constants_utils.strips >= iTotalRecords)
                            {
                                // Rows requested so far are (iDisplayStart + 1) × strips; with
                                // strips 10, page 2 and 25 total rows, 30 ≥ 25 turns load-more
                                // off, while 35 total rows would leave it on.
                                recyclerview.setLoadingMoreEnabled(false);
                            }
                            else
                            {
                                recyclerview.setLoadingMoreEnabled(true);
                            }
                        }
                        else
                        {
                            // No rows: one dummy record with memberId 1 is shown through an
                            // adapter given 1 as its third argument instead of the 0 used for real
                            // rows, and no click listener is set.
                            ArrayList<YunChargeHistoryEx> yunChargeHistoryExes = new ArrayList<>();
                            YunChargeHistoryEx yunChargeHistoryEx = new YunChargeHistoryEx();
                            yunChargeHistoryEx.setMemberId(1);
                            yunChargeHistoryExes.add(0, yunChargeHistoryEx);
                            haveingAdapter = new HaveingFragmentAdapter(getActivity(), yunChargeHistoryExes, 1);
                            recyclerview.setAdapter(haveingAdapter);
                            haveingAdapter.notifyDataSetChanged();
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            // Clears stored user info, opens the login screen and clears BaseAppManager.
            @Override
            public void requestFail(String json)
            {
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, json, Constants_utils.times);
                Constants_utils.clearUserInfo();
                readyGo(getActivity(), Login_Activity.class);
                BaseAppManager.getInstance().clear();
            }

            // Only the message is shown; the list and page index stay as they were.
            @Override
            public void requestError(String json)
            {
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, json, Constants_utils.times);
            }
        });
    }

    @Override
    public void onRefresh()
    {
        // Back to page zero so the next success replaces the list instead of appending.
        iDisplayStart = 0;
        getVerifyList();
        // The refresh indicator is stopped right after the request is sent, not when the answer
        // arrives.
        recyclerview.refreshComplete();
    }

    @Override
    public void onLoadMore()
    {
        // The page index is advanced before the request, so a successful response is appended
        // below the current rows.
        iDisplayStart = iDisplayStart + 1;
        getVerifyList();
        recyclerview.loadMoreComplete();
    }
}
