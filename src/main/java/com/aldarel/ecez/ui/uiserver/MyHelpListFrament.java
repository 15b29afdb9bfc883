/*
 * Shows a list of help requests fetched from the help-list endpoint and opens a screen for the
 * tapped one. Creating the view opens a progress dialog and posts the request. The success
 * callback parses the reply with the application's Gson into helpBeenlist, then posts message 1 or
 * 2 to mHandler. mHandler then either builds the adapter or shows the empty-state panel.
 * getInstance hands out one shared instance, and onDestroy releases it.
 */
package com.aldarel.ecez.ui.uiserver;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.aldarel.ecez.MyApplication;
import com.aldarel.ecez.R;
import com.aldarel.ecez.adaper.HelpListAdapter;
import com.aldarel.ecez.module.baichuan.HelpBean;
import com.aldarel.ecez.module.baichuan.HelpListBean;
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

public class MyHelpListFrament extends Fragment  {
    /**
     * Self-reference so the anonymous handler and request callbacks can reach getActivity()
     * through the fragment rather than through their own this.
     */
    private MyHelpListFrament context=this;
    private XRecyclerView recyclerview;
    private LinearLayout noData;
    private TextView noDataTv;
    private HelpListAdapter helpListAdapter;
    /**
     * Written by the request callback and read afterwards by mHandler and the row click listener;
     * it stays null until the first parsed reply.
     */
    private ArrayList<HelpBean> helpBeenlist;
    private Gson mGson;
    /**
     * Holds the shared instance; getInstance fills it, and onDestroy clears it only while it still
     * points at the fragment being destroyed.
     */
    private static MyHelpListFrament myHelpListFrament;
    /**
     * Lazily creates one shared fragment under the class lock. Every call returns that same
     * object until it is destroyed, so any state it holds carries over between uses.
     */
    public static  MyHelpListFrament getInstance() {
        synchronized (MyHelpListFrament.class) {//防止并发访问
            if (myHelpListFrament== null) {
                myHelpListFrament= new MyHelpListFrament();
            }
        }
        return myHelpListFrament;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout params declared on the layout's root are not
        // applied here; the fragment manager attaches the returned view itself.
        View v=inflater.inflate(R.layout.publishing_fragment,null);
        recyclerview = (XRecyclerView)v.findViewById( R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager( getActivity()) );
        recyclerview.setLoadingMoreProgressStyle(2);
        noData=(LinearLayout)v.findViewById(R.id.no_data);
        noDataTv=(TextView)v.findViewById(R.id.no_data_tv);
        noDataTv.setText("暂无订单，您如果想在路上得到帮助，您可在求助入口发布求帮忙。");
        // The list is fetched again every time the view is recreated; the progress dialog opened
        // by that call is closed by mHandler or by an error callback.
        getHelpListData();

       return v;
    }

    /**
     * Message 1 means the response parsed and helpBeenlist is set. Message 2 means parsing threw
     * or the reply had no list.
     * The no-arg Handler runs on the looper of the thread that constructs the fragment.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // 请求返回前已离开页面
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    //获取成功
                    CustomProgress.getInstance(context.getActivity()).closeprogress();
                    // An empty list takes the else branch and shows the no-data panel; in that
                    // case this call attaches neither an adapter nor a refresh listener.
                    if( helpBeenlist.size()>0) {

                        recyclerview.setVisibility(View.VISIBLE);
                        noData.setVisibility(View.GONE);
                        // A new adapter and new listeners are built on every successful reply, so
                        // a refresh replaces the whole list rather than merging into it.
                        helpListAdapter = new HelpListAdapter(getContext(), helpBeenlist);
                        helpListAdapter.setOnItemClickListener(new HelpListAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // The click position is one higher than the list index, so
                                // position 1 reads helpBeenlist.get(0).
                                HelpBean helpBean=helpBeenlist.get(position-1);
                                Bundle bundle=new Bundle();
                                // States "1" to "6" open HelpOrder with the owner id (sent as both
                                // memberId and ownerId) and the IM user name. State "7" opens
                                // PerformActivity with the help id. Any other state ignores the
                                // tap.
                                switch (helpBean.getServiceState()){
                                    case "1":
                                    case "2":
                                    case "3":
                                    case "4":
                                    case "5":
                                    case "6":
                                        bundle.putString("memberId",helpBeenlist.get(position-1).getOwnerId());
                                        bundle.putString("uId",helpBeenlist.get(position-1).getImUserName());
                                        bundle.putString("ownerId",helpBean.getOwnerId());
                                        Intent intent=new Intent(getActivity(), HelpOrder.class);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        break;
                                    case "7":
                                        bundle.putString("helpId",helpBean.getHelpId());
                                        bundle.putString("ownerId",helpBean.getOwnerId());
                                        Intent intent1=new Intent(getActivity(),PerformActivity.class);
                                        intent1.putExtras(bundle);
                                        startActivity(intent1);
                                        break;
                                }
                            }


                        });
                        recyclerview.setAdapter(helpListAdapter);
                        recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
                            @Override
                            public void onRefresh() {
                                // Refresh re-requests the list and ends the refresh animation at
                                // once, without waiting for the reply; the new rows arrive later
                                // through mHandler.
                                getHelpListData();
                                recyclerview.refreshComplete();
                            }

                            @Override
                            public void onLoadMore() {
                                // Loading more only ends the footer animation; no further page is
                                // requested.
                                recyclerview.loadMoreComplete();
                            }
                        });
                    }else {

                        noData.setVisibility(View.VISIBLE);
                        recyclerview.setVisibility(View.GONE);
                    }
                    break;
                case 2: //异常
                    noData.setVisibility(View.VISIBLE);
                    recyclerview.setVisibility(View.GONE);
                    CustomProgress.getInstance(context.getActivity()).closeprogress();

                    break;
                //默认
                default:
                    break;
            }

            super.handleMessage(msg);
        }

    };
    //获取我求助的列表
    private void getHelpListData(){
        // The dialog opened here is closed by mHandler on messages 1 and 2, or by one of the three
        // failure callbacks.
        CustomProgress.getInstance(context.getActivity()).openprogress();
        JSONObject json = new JSONObject();
        // The posted body is an empty JSON object, so this call sends no filter or paging values.
        RequestJsonManager.getInstance().post(null, true, false, HttpConstant.GET_MY_HELP_LIST, json, new RequestJsonListener() {
            @Override
            public void requestSuccess(JSONObject response) {
                Log.d("MyHelpList",response.toString());
                if (response!=null){
                    try {
                        // Parsing runs inside the callback. Any exception thrown by Gson or by
                        // reading the result is caught below and reported to mHandler as message
                        // 2.
                        mGson = MyApplication.getInstance().mGson;
                        HelpListBean beanlist=  mGson.fromJson(response.toString(), HelpListBean.class);
                        helpBeenlist=beanlist.getResult();
                        // The list field is assigned before the message is posted, so the handler
                        // reads the new list. A reply without a list counts as a parse failure.
                        mHandler.sendEmptyMessage(helpBeenlist != null ? 1 : 2);
                    }catch (Exception e){
                        e.printStackTrace();
                        mHandler.sendEmptyMessage(2);
                    }
                }
            }

            @Override
            public void requestFail(String e) {
                // Each failure path returns early once the fragment has left its activity, because
                // closing the dialog and showing the toast both need one. Otherwise it closes the
                // progress dialog and toasts the message string it received.
                if (getActivity() == null) {
                    return;
                }
                CustomProgress.getInstance(context.getActivity()).closeprogress();
                ToastAlone.showToast( getActivity(), e, Constants_utils.times);
            }

            @Override
            public void requestError(String e) {
                if (getActivity() == null) {
                    return;
                }
                CustomProgress.getInstance(context.getActivity()).closeprogress();
                ToastAlone.showToast( getActivity(), e,  Constants_utils.times);
            }

            @Override
            public void getSubmitToken(String e) {
                // The token callback is handled exactly like requestFail and requestError.
                if (getActivity() == null) {
                    return;
                }
                CustomProgress.getInstance(context.getActivity()).closeprogress();
                ToastAlone.showToast( getActivity(), e,  Constants_utils.times);
            }
        });
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 页面销毁后不再共享, 下次 getInstance 新建
        if (myHelpListFrament == this) {
            myHelpListFrament = null;
        }
    }


}
