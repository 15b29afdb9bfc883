/*
 * Loads the signed-in user's saved items from the server and shows them in a list that has a
 * refresh header, or shows an empty-state view when there are none. getCollectionData posts a
 * paging request, and the success callback parses the reply into the collections field. It then
 * sends message 1, or message 2 if parsing throws, to mHandler, which updates the views. Refresh
 * repeats the request, and tapping an item whose bizId is "5" opens the station detail screen for
 * a result. The collections field is shared by the callback, the handler and the click listener,
 * so each reply replaces what those readers see.
 */
package com.aldarel.ecez.ui.uimine;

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
import com.aldarel.ecez.adaper.MyCollectionAdapter;
import com.aldarel.ecez.module.baichuan.BeansGasEatHotel;
import com.aldarel.ecez.module.baichuan.CollectionBean;
import com.aldarel.ecez.module.baichuan.CollectionBeanList;
import com.aldarel.ecez.ui.BaseActivity;
import com.aldarel.ecez.ui.uihome.GasStation_detail;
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

public class MyCollectionActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_text)
    TextView title_text;
    @BindView(R.id.title_back_btn)
    LinearLayout title_back_btn;
    @BindView(R.id.recyclerview)
    XRecyclerView recyclerview;
    @BindView(R.id.no_data)
    LinearLayout noData;
    /**
     * Created again on each successful load, so the adapter always wraps the latest collections
     * list.
     */
    private MyCollectionAdapter myCollectionAdapter;
    private Gson mGson;
    /**
     * Written by the network callback and read by the handler and item clicks; null until the
     * first successful parse.
     */
    private ArrayList<CollectionBean.Collection> collections;
    /**
     * Tag passed with every collection-list request to RequestJsonManager.
     */
    private String getColletionlist="GetColletionlist";
    /**
     * Start offset for paging; it stays 0 here, so each request asks for rows from offset 0.
     */
    private int iDisplayStart=0;
    /**
     * Sent as the page size (iDisplayLength) as the string "20", not a number.
     */
    private String iTotalRecords = "20";
    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void initViewsAndEvents() {
        title_back_btn.setOnClickListener(this);
        title_text.setText("我的收藏");
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // Sets XRecyclerView's loading-more indicator style to style index 2.
        recyclerview.setLoadingMoreProgressStyle(2);
        getCollectionData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_btn:
                finish();
                break;
        }
    }

    /**
     * Builds the body {"iDisplayStart":0,"iDisplayLength":"20"} and posts it. Results reach the UI
     * only through mHandler; failure callbacks show a toast and leave the list as it was.
     */
    private void getCollectionData(){
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("iDisplayStart",iDisplayStart);
            jsonObject.put("iDisplayLength",iTotalRecords);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CustomProgress.getInstance(this).closeprogress();
        RequestJsonManager.getInstance().post(getColletionlist, true, false,
                HttpConstant.GET_MY_COLLECTION_LIST,jsonObject
                , new RequestJsonListener() {
                    @Override
                    public void requestSuccess(JSONObject response) {
                        // A null response sends no message, so the views keep their previous
                        // state.
                        if(response!=null){
                            try {
                                // Reuses the application-wide Gson instance instead of building a
                                // new one per reply.
                                mGson=MyApplication.getInstance().mGson;
                                CollectionBeanList beanlist = mGson.fromJson(response.toString(),CollectionBeanList.class);
                                // A reply without a result makes getResult null, and the next line
                                // throws into the catch, which shows the empty state.
                                CollectionBean collectionBean=beanlist.getResult();
                                collections = collectionBean.getList();
                                mHandler.sendEmptyMessage(1);
                            } catch (Exception e) {
                                e.printStackTrace();
                                mHandler.sendEmptyMessage(2);
                            }
                        }

                    }

                    @Override
                    public void requestFail(String e) {
                        ToastAlone.showToast(MyCollectionActivity.this,
                                e, Constants_utils.times.intValue());
                        CustomProgress.getInstance(MyCollectionActivity.this).closeprogress();
                    }

                    @Override
                    public void requestError(String e) {
                        ToastAlone.showToast(MyCollectionActivity.this,
                                e, Constants_utils.times.intValue());
                        CustomProgress.getInstance(MyCollectionActivity.this).closeprogress();
                    }

                    @Override
                    public void getSubmitToken(String e) {
                        ToastAlone.showToast(MyCollectionActivity.this,
                                e, Constants_utils.times.intValue());
                        CustomProgress.getInstance(MyCollectionActivity.this).closeprogress();
                    }
                });

    }
    /**
     * Handler bound to the looper of the thread that builds the activity, so view changes in
     * handleMessage run there even though the request callback filled collections. Message 1 means
     * parsed data and message 2 means a parse failure.
     */
    Handler mHandler=new  Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    CustomProgress.getInstance(MyCollectionActivity.this).closeprogress();
                    // A null or empty list falls to the else branch and shows the no-data view
                    // instead of the list.
                    if(collections!=null&&collections.size()>0){
                        noData.setVisibility(View.GONE);
                        recyclerview.setVisibility(View.VISIBLE);
                        myCollectionAdapter = new MyCollectionAdapter(MyCollectionActivity.this,collections);
                        myCollectionAdapter.setOnItemClickListener(new MyCollectionAdapter.OnItemClickListener() {

                            @Override
                            public void onItemClick(View view, int position) {
                                // the list has a refresh header at position 0
                                CollectionBean.Collection collection=collections.get(position-1);
                               Bundle bundle=new Bundle();
                                BeansGasEatHotel beansGasEatHotel=new BeansGasEatHotel();
                                // Only bizId "5" opens a screen; any other bizId leaves the tap
                                // without effect.
                                switch(collection.getBizId()){
                                    case "5":
                                        bundle.putString("isAround","0");
                                        // The detail screen gets the station id from bizRecodeId
                                        // and the collection id under "tag", and is started with
                                        // request code 1.
                                        bundle.putString("stationId",collection.getBizRecodeId());
                                        bundle.putString("tag",collection.getCollectionId());
                                        readyGoForResult(GasStation_detail.class,1,bundle);
                                        break;
                                }

                            }});
                        recyclerview.setAdapter(myCollectionAdapter);
                        // A new listener is installed on each successful load, replacing the
                        // previous one.
                        recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
                            @Override
                            public void onRefresh() {
                                // Starts a new request; refreshComplete runs right away rather
                                // than when that reply arrives.
                                getCollectionData();
                                recyclerview.refreshComplete();
                            }

                            @Override
                            public void onLoadMore() {
                              // Load-more only ends the footer animation and fetches nothing.
                              recyclerview.loadMoreComplete();
                            }
                        });
                    }else{
                        noData.setVisibility(View.VISIBLE);
                        recyclerview.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    noData.setVisibility(View.VISIBLE);
                    recyclerview.setVisibility(View.GONE);
                    CustomProgress.getInstance(MyCollectionActivity.this).closeprogress();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    @Override
    protected void onResume() {
        super.onResume();
    }
}
