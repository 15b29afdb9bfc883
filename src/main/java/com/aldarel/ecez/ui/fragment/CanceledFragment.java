/*
 * Shows records filtered by billStatus 2 in an XRecyclerView with pull-to-refresh and load-more.
 * Each request asks GetFetchList for one page, with an offset of page index times
 * Constants_utils.strips and a length of strips. The page index changes in onRefresh and
 * onLoadMore before each fetch. A successful reply is parsed through the app's shared Gson into
 * AddqiListBean, its rows are merged into yunChargeHistorList, and a new adapter is set. An empty
 * result shows a single placeholder row, and tapping a real row opens FillingOrderDetailsActivity
 * with that record's id.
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
 * Description: 已取消的 Fragment
 */

public class CanceledFragment extends BaseFragment implements XRecyclerView.LoadingListener{

    /**
     * Filled by ButterKnife.bind in onCreateView, so it is only usable after that call.
     */
    @BindView(R.id.listView)
    XRecyclerView recyclerview;

    private AddqiListBean addqiListBean;
    private View view;
    private Context context;
    /**
     * This is a page index, not a row offset: with strips of 10, page 2 requests rows starting at
     * 20.
     */
    private int iDisplayStart = 0;
    /**
     * Total from the latest successful reply; used only to decide whether load-more stays enabled.
     */
    private int iTotalRecords = 0;
    private ArrayList<YunChargeHistoryEx> yunChargeHistorList;
    private Gson mGson;
    private HaveingFragmentAdapter haveingAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.haveing_fragment, null);
        // Binding must happen before initView, which uses recyclerview.
        ButterKnife.bind(this, view);
        context = getActivity();
        initView();
        getVerifyList();
        return view;
    }

    private void initView() {
        // 设置清单布局管理器
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview.setLoadingMoreProgressStyle(2);
        recyclerview.setLoadingListener(this);
    }

    /**
     * Description: 加载 已取消列表
     */
    private void getVerifyList() {
        // 弹出提示框
        CustomProgress.getInstance(context).openprogress();

        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();
        try {
            // The status filter is nested under "params", while the paging values sit at the top
            // level as strings.
            jsonObject1.put("billStatus",2);
            jsonObject.put("params",jsonObject1);
            jsonObject.put("iDisplayStart", "" + iDisplayStart * Constants_utils.strips);
            jsonObject.put("iDisplayLength", "" + Constants_utils.strips);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestJsonManager.getInstance().post("getVerifyList", true, false, HttpConstant.GetFetchList, jsonObject, new RequestJsonListener() {

            @Override
            public void getSubmitToken(String submitToken) {
                CustomProgress.getInstance(context).closeprogress();
            }

            @Override
            public void requestSuccess(JSONObject result) {
                CustomProgress.getInstance(context).closeprogress();

                mGson = MyApplication.getInstance().mGson;
                addqiListBean = mGson.fromJson(result.toString(), AddqiListBean.class);

                // Any result type other than "SUCCESS" only closes the progress, leaving the list
                // and the load-more state unchanged.
                if ("SUCCESS".equals(addqiListBean.getResultType())) {
                    iTotalRecords = addqiListBean.getItotalrecords();
                    ArrayList<YunChargeHistoryEx> pageList = (ArrayList<YunChargeHistoryEx>) addqiListBean.getResult().getList();
                    // Pages after the first are appended; page 0, or a missing earlier list,
                    // replaces the rows.
                    if (iDisplayStart > 0 && yunChargeHistorList != null && pageList != null) {
                        yunChargeHistorList.addAll(pageList);
                    } else {
                        yunChargeHistorList = pageList;
                    }
                    // 添加界面
                    if (addqiListBean == null || yunChargeHistorList == null || yunChargeHistorList.size()<=0) {
                        // An empty result shows one placeholder row, with memberId 1, through
                        // adapter mode 1 instead of a blank list.
                        ArrayList<YunChargeHistoryEx> list2 = new ArrayList<>();
                        YunChargeHistoryEx ell = new YunChargeHistoryEx();
                        ell.setMemberId(1);

                        list2.add(0, ell);
                        haveingAdapter = new HaveingFragmentAdapter(getActivity(), list2, 1);
                        recyclerview.setAdapter(haveingAdapter);
                        haveingAdapter.notifyDataSetChanged();
                    } else {

                        // Each response builds a new adapter from the rows gathered so far; pages
                        // after the first are appended to the earlier rows.
                        haveingAdapter = new HaveingFragmentAdapter(getActivity(), yunChargeHistorList, 0);
                        recyclerview.setAdapter(haveingAdapter);
                        haveingAdapter.setOnItemClickListener(new HaveingFragmentAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int posion) {
                                // 添加记录详情跳转
                                Bundle bundle = new Bundle();
                                yunChargeHistorList.get(posion).getYunChargeHistoryId();
                                // The click position indexes yunChargeHistorList, the same list
                                // the adapter was built from.
                                bundle.putInt("id",yunChargeHistorList.get(posion).getYunChargeHistoryId());

                                readyGo(getActivity(), FillingOrderDetailsActivity.class,bundle);
                            }
                        });

                    }

                    // 判断上拉刷新是否显示
                    if (Constants_utils.strips + iDisplayStart * Constants_utils.strips >= iTotalRecords) {
                        recyclerview.setLoadingMoreEnabled(false);
                    } else {
                        recyclerview.setLoadingMoreEnabled(true);
                    }
                }
            }

            @Override
            public void requestFail(String json) {
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, json, Constants_utils.times);

                // A failure reply is handled as an ended session: user info is cleared, the login
                // screen opens and BaseAppManager is cleared.
                Constants_utils.clearUserInfo();
                readyGo(getActivity(), Login_Activity.class);
                BaseAppManager.getInstance().clear();
            }

            @Override
            public void requestError(String error) {
                CustomProgress.getInstance(context).closeprogress();
                // Errors only show a toast, so the rows already shown stay in place.
                ToastAlone.showToast((Activity) context, error, Constants_utils.times);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Going back to page 0 makes the next reply replace the rows instead of appending to them.
        iDisplayStart = 0;
        getVerifyList();
        recyclerview.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page, whose rows the reply appends to the existing list.
        iDisplayStart++;
        getVerifyList();
        recyclerview.loadMoreComplete();
    }
}
