/*
 * Shows a paged, pull-to-refresh list of records requested with billStatus 1. getVerifyList posts
 * the current page index, parses the reply with the app's shared Gson into AddqiListBean, and then
 * either replaces the list and builds a new adapter or appends to the existing list. onRefresh and
 * onLoadMore only change iDisplayStart before requesting again, so that counter is the state
 * shared between the scroll callbacks and the response handler. A failed request clears the stored
 * user info and opens the login screen.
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

public class HaveingFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    /**
     * Filled in by HaveingFragment_ViewBinding when ButterKnife.bind runs in onCreateView.
     */
    @BindView(R.id.listView)
    XRecyclerView recyclerview;
    private Context context;
    private View view;
    private HaveingFragmentAdapter haveingAdapter;
    private ArrayList<YunChargeHistoryEx> yunChargeHistorList;
    /**
     * Page index, not an item offset; the request multiplies it by Constants_utils.strips.
     */
    private int iDisplayStart=0;
    /**
     * Total reported by the server; only used to decide whether load-more stays enabled.
     */
    private int iTotalRecords=0;
    private Gson mGson;
    private AddqiListBean addqiListBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.haveing_fragment, null);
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

    //获取正在进行的加气记录
    private void getVerifyList() {
        CustomProgress.getInstance(context).openprogress();
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("billStatus", 1);
            jsonObject.put("params", jsonObject1);
            // Example: page index 2 with a page size of 10 sends iDisplayStart "20" and
            // iDisplayLength "10", both as strings.
            jsonObject.put("iDisplayStart", iDisplayStart * Constants_utils.strips + "");
            jsonObject.put("iDisplayLength", Constants_utils.strips + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Every callback closes the progress dialog opened above, so each outcome path must keep
        // that call.
        RequestJsonManager.getInstance().post("getVerifyList", true, false, HttpConstant.GetFetchList, jsonObject, new RequestJsonListener() {
            @Override
            public void getSubmitToken(String e) {
                CustomProgress.getInstance(context).closeprogress();
            }

            @Override
            public void requestSuccess(JSONObject response) {
                CustomProgress.getInstance(context).closeprogress();
                try{
                    mGson = MyApplication.getInstance().mGson;
                    addqiListBean = mGson.fromJson(response.toString(), AddqiListBean.class);
                    // Any result type other than SUCCESS leaves the list, the adapter and the
                    // load-more state unchanged, and parse errors are only printed.
                    if("SUCCESS".equals(addqiListBean.getResultType())){
                        iTotalRecords = addqiListBean.getItotalrecords();
                        ArrayList<YunChargeHistoryEx> page = (ArrayList<YunChargeHistoryEx>) addqiListBean.getResult().getList();
                        // Appends only for a later page onto a non-empty list; a first page, an
                        // empty current list or a null page replaces the list instead, including
                        // with null.
                        boolean append = iDisplayStart>0&&yunChargeHistorList!=null&&!yunChargeHistorList.isEmpty()&&page!=null;
                        if(append){
                            yunChargeHistorList.addAll(page);
                        }else{
                            yunChargeHistorList = page;
                        }
                        if(append){
                            haveingAdapter.notifyDataSetChanged();
                        }else if(addqiListBean!=null&&yunChargeHistorList!=null&&yunChargeHistorList.size()>0){
                            // A first page builds a new adapter from this page's list; later pages
                            // are appended to it. Later clicks read yunChargeHistorList, which now
                            // points to that same list.
                            haveingAdapter = new HaveingFragmentAdapter(getActivity(), yunChargeHistorList, 0);
                            recyclerview.setAdapter(haveingAdapter);
                            haveingAdapter.setOnItemClickListener(new HaveingFragmentAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // Opens the details screen with the clicked record's id under
                                    // the key "id".
                                    Bundle bundle = new Bundle();
                                    int id = yunChargeHistorList.get(position).getYunChargeHistoryId();
                                    bundle.putInt("id",yunChargeHistorList.get(position).getYunChargeHistoryId());
                                    readyGo(getActivity(), FillingOrderDetailsActivity.class,bundle);

                                }
                            });
                        }else {
                            // Empty or null result: a single placeholder record with memberId 1
                            // and adapter type 1, which renders the empty-state panel instead of
                            // real rows.
                            ArrayList<YunChargeHistoryEx> list2 = new ArrayList<YunChargeHistoryEx>();
                            YunChargeHistoryEx ell = new YunChargeHistoryEx();
                            ell.setMemberId(1);
                            list2.add(0,ell);
                            haveingAdapter = new HaveingFragmentAdapter(getActivity(), list2, 1);
                            recyclerview.setAdapter(haveingAdapter);
                            haveingAdapter.notifyDataSetChanged();
                        }
                        // Example: page size 10 at page index 2 covers 30 items; with 25 total
                        // records, 30 >= 25 disables load-more.
                        if(Constants_utils.strips+iDisplayStart*Constants_utils.strips>=iTotalRecords){
                            recyclerview.setLoadingMoreEnabled(false);
                        }else {
                            recyclerview.setLoadingMoreEnabled(true);
                        }

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void requestFail(String json) {
                CustomProgress.getInstance(context).closeprogress();
                // context was set from getActivity(), so this cast holds while the fragment is
                // attached.
                ToastAlone.showToast((Activity) context, json, Constants_utils.times);
                // Treats any requestFail as a session problem: stored user info is cleared before
                // the login screen is opened.
                Constants_utils.clearUserInfo();
                readyGo(getActivity(), Login_Activity.class);
                BaseAppManager.getInstance().clear();
            }

            @Override
            public void requestError(String e) {
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, e, Constants_utils.times);

            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting to page 0 makes the next response replace the list rather than append to it.
        iDisplayStart=0;
        getVerifyList();
        // refreshComplete is called right after getVerifyList returns, not from the response
        // callback.
        recyclerview.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        // The next response appends to the existing list because iDisplayStart is now above 0.
        iDisplayStart++;
        getVerifyList();
        recyclerview.loadMoreComplete();
    }
}
