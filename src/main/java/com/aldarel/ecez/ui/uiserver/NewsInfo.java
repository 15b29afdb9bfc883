/*
 * Shows a paged, pull-to-refresh list of news items and opens a detail screen for the tapped one.
 * The "source" extra decides the mode: "NearGasStation" sets a station title and sends the station
 * id as relatedStation, while any other value lists news without that filter. onRefresh and
 * onLoadMore set the page index iDisplayStart and the flag isOnLoadMore, then call setHttpList to
 * post the page request. Its success callback replaces or extends the adapter's rows and switches
 * loading more on or off. A failed request sends the user to the login screen and clears stored
 * user data, while onStop cancels any request still queued under this screen's tag.
 */
package com.aldarel.ecez.ui.uiserver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.RequestQueue;
import com.aldarel.ecez.Login_Activity;
import com.aldarel.ecez.R;
import com.aldarel.ecez.module.baichuan.BeansMyMessage;
import com.aldarel.ecez.refreshandmore.ListViewDataAdapter;
import com.aldarel.ecez.refreshandmore.LoadMoreListView;
import com.aldarel.ecez.refreshandmore.MultiItemRowListAdapter;
import com.aldarel.ecez.refreshandmore.ViewHolderBase;
import com.aldarel.ecez.refreshandmore.ViewHolderCreator;
import com.aldarel.ecez.refreshandmore.XSwipeRefreshLayout;
import com.aldarel.ecez.ui.BaseActivity;
import com.aldarel.ecez.utils.BaseAppManager;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.CustomProgress;
import com.aldarel.ecez.utils.DensityUtils;
import com.aldarel.ecez.utils.HttpConstant;
import com.aldarel.ecez.utils.ImageLoaderHelper;
import com.aldarel.ecez.utils.SharedPreferencesUtils;
import com.aldarel.ecez.utils.ToastAlone;
import com.aldarel.ecez.voller.RequestJsonListener;
import com.aldarel.ecez.voller.RequestJsonManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 咨询信息
 */
public class NewsInfo extends BaseActivity implements LoadMoreListView.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Assigned by NewsInfo_ViewBinding from the layout, and set back to null when it unbinds.
     */
    @BindView(R.id.listView) LoadMoreListView fm_listView;
    @BindView(R.id.listViewRefresh) XSwipeRefreshLayout fm_listViewRefresh;

    /**
     * Wraps memberAdapterMethod and is the adapter actually set on the list view.
     */
    private MultiItemRowListAdapter memberAdapter = null;
    /**
     * Owns the row data; the response handler clears and appends to getDataList() directly and
     * then calls notifyDataSetChanged.
     */
    private ListViewDataAdapter<BeansMyMessage> memberAdapterMethod = null;
    private Context mContext = this, context = this;
    /**
     * iDisplayStart is a page number, not a row offset, because setHttpList multiplies it by
     * Constants_utils.strips. iTotalRecords keeps the server's total count from the last
     * successful reply.
     */
    private int iDisplayStart = 0, iTotalRecords = 0;
    /**
     * True while the pending request is a load-more. It tells the success handler to append
     * instead of replace, and it tells the failure handlers to roll back the page index.
     */
    private boolean isOnLoadMore = false;
    /**
     * str_setHttpList is the request tag used both when posting and when onStop cancels; source
     * and stationId come from the launching intent.
     */
    private String TAG_LOG = "NewsInfo", str_setHttpList = TAG_LOG + "setHttpList", source, stationId;


    @Override
    protected void getBundleExtras(Bundle extras) {
        // Either key may be absent, leaving the field null. A null source falls into the
        // general-news mode everywhere, since each check calls equals on the literal.
        stationId=extras.getString("stationId");
        source=extras.getString("source");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.e_integralshop_evaluate;
    }

    @Override
    protected void initViewsAndEvents() {
        initView();
    }

    private void initView(){
        LinearLayout goback=(LinearLayout) findViewById(R.id.title_back_btn);
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated quick taps are dropped by isFastClick before the screen finishes.
                if (Constants_utils.isFastClick()){return;
                }
                finish();
            }
        });
        TextView title=(TextView)findViewById(R.id.title_text);
        if ("NearGasStation".equals(source)){
            title.setText("气站资讯");
        }else {
            title.setText("更多资讯");

        }

        memberAdapterMethod = new ListViewDataAdapter<BeansMyMessage>(new ViewHolderCreator<BeansMyMessage>() {
            @Override
            public ViewHolderBase<BeansMyMessage> createViewHolder(int position) {
                // 布局初始化
                return new ViewHolderBase<BeansMyMessage>() {
                    private TextView title = null;
                    private ImageView img = null;
                    private TextView content = null;
                    private LinearLayout news_item = null;

                    @Override
                    public View createView(LayoutInflater layoutInflater) {
                        View view = layoutInflater.inflate(R.layout.e_home_news_item, null);
                        img = (ImageView) view.findViewById(R.id.ehni_img);
                        title = (TextView) view.findViewById(R.id.ehni_title);
                        content = (TextView) view.findViewById(R.id.ehni_content);
                        news_item=(LinearLayout) view.findViewById(R.id.news_item);
                        return view;
                    }

                    // 赋值
                    @Override
                    public void showData(int position, final BeansMyMessage itemData) {
                        title.setText(itemData.getTitle());
                        content.setText(itemData.getContent());
                        // The image URL is read from the type field, which setHttpList fills with
                        // the item's newsPic value.
                        ImageLoader.getInstance().displayImage(itemData.getType(), img, ImageLoaderHelper.getInstance(NewsInfo.this).getDisplayOptions());

                        // The item is stored as the row's tag, so the click handler reads the data
                        // the row was last filled with.
                        news_item.setTag(itemData);
                        news_item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (Constants_utils.isFastClick()) {
                                    return;
                                }else {
                                    BeansMyMessage beansMyMessage =(BeansMyMessage) v.getTag();
                                    Intent intent=new Intent(NewsInfo.this,NewsInfo_detail.class);
                                    intent.putExtra("newsUrl",beansMyMessage.getUrl());
                                    intent.putExtra("newsPic",beansMyMessage.getType());
                                    intent.putExtra("newsContent",beansMyMessage.getContent());
                                    intent.putExtra("newsTitle",beansMyMessage.getTitle());
                                    intent.putExtra("newsId",beansMyMessage.getNewsId());
                                    // The detail screen receives a source label that matches this
                                    // screen's mode.
                                    if ("NearGasStation".equals(source)){
                                        intent.putExtra("source","气站咨询列表详情");
                                    }else {
                                        intent.putExtra("source","更多咨询列表详情");
                                    }

                                    startActivity(intent);
                                }
                            }
                        });


                    }
                };
            }
        });
        memberAdapter = new MultiItemRowListAdapter(mContext, memberAdapterMethod, 1, DensityUtils.dip2px(mContext, 0));
        fm_listView.setAdapter(memberAdapter);

        fm_listView.setOnLoadMoreListener(this);
        fm_listViewRefresh.setOnRefreshListener(this);
        // The first page is requested once the adapter and listeners are in place, with
        // iDisplayStart 0 and isOnLoadMore false.
        setHttpList();
    }


    @Override
    public void onLoadMore() {
        // Loading more stops any refresh spinner and asks for the next page, which the success
        // handler appends.
        fm_listViewRefresh.setRefreshing(false);
        this.iDisplayStart++;
        isOnLoadMore = true;
        setHttpList();
    }

    @Override
    public void onRefresh() {
        // Refresh goes back to page 0 and turns loading more back on; the success handler then
        // clears the list before adding the new rows.
        fm_listViewRefresh.setRefreshing(true);
        fm_listView.setCanLoadMore(true);
        this.iDisplayStart = 0;
        isOnLoadMore = false;
        setHttpList();
    }

    /**
     * 列表
     */
    private void setHttpList() {
        // Each call opens the progress dialog, and every callback closes it.
        CustomProgress.getInstance(context).openprogress();
        Map<String, Object> map = new HashMap<String, Object>();
        // Only the gas-station mode nests a params object holding relatedStation; the general mode
        // sends no params key.
        if ("NearGasStation".equals(source)){
            Map<String, String> map1 = new HashMap<String, String>();
            map1.put("relatedStation",stationId);
            map.put("params",map1);
        }
        // Offset and length are sent as strings. For example, with strips 10 and iDisplayStart 2,
        // the request asks for 10 rows starting at row 20.
        map.put("iDisplayStart", iDisplayStart * Constants_utils.strips + "");
        map.put("iDisplayLength", Constants_utils.strips + "");
        map.put("token", SharedPreferencesUtils.getShareData("token"));
        JSONObject jsonObject=new JSONObject(map);
        RequestJsonManager.getInstance().post(str_setHttpList,false,false,HttpConstant.News_list,jsonObject, new RequestJsonListener() {
            @Override
            public void getSubmitToken(String e) {
                CustomProgress.getInstance(context).closeprogress();
            }

            @Override
            public void requestSuccess(JSONObject response) {
                CustomProgress.getInstance(context).closeprogress();
                fm_listViewRefresh.setRefreshing(false);
                fm_listView.onLoadMoreComplete();
                try {
                    // The token is read in its own try so that a reply without a token still
                    // reaches the list parsing; a non-empty token is saved under Submit_token.
                    try {
                        String token=response.getString("token");
                        if (!"".equals(token)&&token!=null) {
                            SharedPreferencesUtils.putShareData("Submit_token",token);
                        }
                    } catch (Exception e) {
                    }
                    String resultType = response.getString("resultType");
                    // Any other resultType shows the server's resultMessage and leaves the list
                    // and the load-more state as they were.
                    if ("SUCCESS".equals(resultType)) {
                        JSONObject result =  response.getJSONObject("result");
                        JSONArray list = result.getJSONArray("list");
                        iTotalRecords = result.getInt("iTotalRecords");
                        ArrayList<BeansMyMessage> arraylist_integralshop = new ArrayList<>();
                        // Clearing happens before the new rows are parsed. A refresh therefore
                        // removes the old rows even if parsing the new list fails.
                        if (!isOnLoadMore) {
                            memberAdapterMethod.getDataList().clear();
                            memberAdapterMethod.notifyDataSetChanged();
                        }
                        // A missing field in any item throws JSONException, which ends the loop
                        // and is caught below, so none of that page's rows are added.
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject jb = list.getJSONObject(i);
                            BeansMyMessage beansM = new BeansMyMessage();
                            beansM.setTitle(jb.getString("title"));
                            beansM.setUrl(jb.getString("newsUrl"));
                            beansM.setContent(jb.getString("newsAbstract"));
                            beansM.setType(jb.getString("newsPic"));
                            beansM.setNewsId(jb.getString("newsId"));
                            arraylist_integralshop.add(beansM);
                        }
                        memberAdapterMethod.getDataList().addAll(arraylist_integralshop);
                        memberAdapterMethod.notifyDataSetChanged();

                        // Loading more stays on only while the rows asked for so far,
                        // (iDisplayStart + 1) * strips, are fewer than iTotalRecords. With strips
                        // 10, iDisplayStart 2 and 25 total records, 30 >= 25 turns it off.
                        if (Constants_utils.strips + iDisplayStart * Constants_utils.strips >= iTotalRecords) {
                            fm_listView.setCanLoadMore(false);
                        } else {
                            fm_listView.setCanLoadMore(true);
                        }
                    } else {
                        ToastAlone.showToast((Activity) context, response.getString("resultMessage"),Constants_utils.times);
                    }
                } catch (JSONException e1) {
                    // A malformed reply is only logged; the spinners were already stopped at the
                    // top of this callback.
                    e1.printStackTrace();
                }
            }

            @Override
            public void requestFail(String e) {
                CustomProgress.getInstance(context).closeprogress();
                // A failed load-more steps the page index back, so the next attempt asks for the
                // same page again.
                if (isOnLoadMore && iDisplayStart > 0) {
                    iDisplayStart--;
                }
                // requestFail is handled as a lost session: it opens the login screen, clears the
                // stored user info and calls BaseAppManager's clear.
                readyGo(Login_Activity.class);
                fm_listViewRefresh.setRefreshing(false);
                fm_listView.onLoadMoreComplete();
                ToastAlone.showToast((Activity) context, e,Constants_utils.times);
                Constants_utils.clearUserInfo();
                BaseAppManager.getInstance().clear();
            }

            @Override
            public void requestError(String e) {
                CustomProgress.getInstance(context).closeprogress();
                if (isOnLoadMore && iDisplayStart > 0) {
                    iDisplayStart--;
                }
                // Unlike requestFail, requestError keeps the user on this screen; it only stops
                // the spinners and shows the message.
                fm_listViewRefresh.setRefreshing(false);
                fm_listView.onLoadMoreComplete();
                ToastAlone.showToast((Activity) context, e,Constants_utils.times);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 取消当前的网络请求
        RequestQueue requestQueue = RequestJsonManager.getVolley(getApplicationContext());
        // Cancels queued requests that carry the str_setHttpList tag used in setHttpList.
        requestQueue.cancelAll(str_setHttpList);
    }
}
