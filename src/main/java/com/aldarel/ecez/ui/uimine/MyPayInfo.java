/*
 * Shows a paged list of money records in a pull-to-refresh list that also loads more pages on
 * scroll. initView builds the row adapter, wires refresh and load-more to setHttpList_MoneyBox and
 * makes the first request. Each request sends an offset and a length derived from
 * box_iDisplayStart and Constants_utils.strips. The response handler replaces or appends rows
 * depending on box_isOnLoadMore, then uses iTotalRecords to decide whether another page can load.
 * The page index and the load-more flag are shared between the listeners and the response
 * callbacks, so each listener sets both before it calls setHttpList_MoneyBox.
 */
package com.aldarel.ecez.ui.uimine;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.aldarel.ecez.utils.ToastAlone;
import com.aldarel.ecez.voller.RequestJsonListener;
import com.aldarel.ecez.voller.RequestJsonManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPayInfo extends BaseActivity {
    @BindView(R.id.listViewRefresh)
    XSwipeRefreshLayout fm_listViewRefresh;
    @BindView(R.id.box_listView)
    LoadMoreListView box_listView;
    @BindView(R.id.box_listViewRefresh)
    XSwipeRefreshLayout box_listViewRefresh;
    @BindView(R.id.mypayinfo_layout)
    LinearLayout mypayinfo_layout;

    /**
     * Wraps box_memberAdapterMethod and is the adapter actually set on box_listView.
     */
    private MultiItemRowListAdapter box_memberAdapter = null;
    /**
     * Creates the row views and holds the row data list, which the response handler clears or
     * appends to.
     */
    private ListViewDataAdapter<BeansMyMessage> box_memberAdapterMethod = null;
    List<BeansMyMessage> arrayList_box;

    private boolean ismoneybox = false;
    private boolean isgaspay = false;

    /**
     * Zero-based page index; the request offset is this value times Constants_utils.strips.
     */
    private int box_iDisplayStart = 0;
    /**
     * Total count from the last successful response, used only to decide whether another page
     * exists.
     */
    private int box_iTotalRecords = 0;

    /**
     * True while the pending request came from load-more, so its rows are appended; false means
     * the rows replace the list.
     */
    private boolean box_isOnLoadMore = false;

    private Context mContext = this;
    private Context context = this;
    private String TAG_LOG = "MyPayInfo";
    /**
     * Tag passed with each request posted by setHttpList_MoneyBox.
     */
    private String str_setHttpList_MoneyBox = TAG_LOG + "setHttpList_MoneyBox";

    @Override
    protected int getContentViewLayoutID() {

        return R.layout.mypayinfo;
    }

    @Override
    protected void initViewsAndEvents() {

        initView();
    }

    /**
     * No extras are read, so the screen always starts at page 0.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    /**
     * Sets the title bar and hides the other two content areas so only the box list shows. It then
     * builds the adapter, installs the refresh and load-more listeners and starts the first page
     * load.
     */
    private void initView() {
        LinearLayout goback = (LinearLayout) findViewById(R.id.title_back_btn);
        goback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // When isFastClick reports a quick repeat tap, the tap is ignored.
                if (Constants_utils.isFastClick()) {
                    return;
                }
                finish();
            }
        });

        TextView title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("明细");

        mypayinfo_layout.setVisibility(View.GONE);
        fm_listViewRefresh.setVisibility(View.GONE);
        box_listViewRefresh.setVisibility(View.VISIBLE);


        box_memberAdapterMethod = new ListViewDataAdapter<BeansMyMessage>(new ViewHolderCreator<BeansMyMessage>() {

            @Override
            public ViewHolderBase<BeansMyMessage> createViewHolder(int position) {
                // Each row keeps its four text views, looked up once in createView, so showData
                // only has to set their text.
                return new ViewHolderBase<BeansMyMessage>() {

                    TextView teltiz;
                    TextView price_recharge;
                    TextView cretetime;
                    TextView rechargeType;


                    @Override
                    public View createView(LayoutInflater layoutInflater) {
                        View convertView = layoutInflater.inflate(
                                R.layout.mypayinfobox_item, null);
                        teltiz = (TextView) ButterKnife.findById(convertView, R.id.telti);
                        price_recharge = (TextView) ButterKnife.findById(convertView, R.id.price_recharge);
                        cretetime = (TextView) ButterKnife.findById(convertView, R.id.cretetime);
                        rechargeType = (TextView) ButterKnife.findById(convertView, R.id.rechargeType);
                        return convertView;
                    }

                    @Override
                    public void showData(int position, BeansMyMessage itemData) {
                        teltiz.setText(itemData.getTitle());
                        // Appending an empty string turns the money value into text whatever type
                        // getMoney returns, so the CharSequence overload of setText is used rather
                        // than the resource-id one.
                        price_recharge.setText(itemData.getMoney()+"");
                        cretetime.setText(itemData.getShowTime());
                        rechargeType.setText(itemData.getType());
                    }

                };
            }
        });
        box_memberAdapter = new MultiItemRowListAdapter(mContext,
                box_memberAdapterMethod, 1, DensityUtils.dip2px(mContext, 0));

        box_listView.setAdapter(box_memberAdapter);

        box_listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // 处理加载更多的listview的回调
                box_listViewRefresh.setRefreshing(false);
                // Advances the page before the request is sent; requestError steps it back if the
                // load fails.
                box_iDisplayStart++;
                box_isOnLoadMore = true;
                setHttpList_MoneyBox();

            }
        });

        // Pull-to-refresh starts again from page 0 and re-enables load-more, so a list that had
        // reached its end can page again after a refresh.
        box_listViewRefresh
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        box_listViewRefresh.setRefreshing(true);
                        box_listView.setCanLoadMore(true);
                        box_iDisplayStart = 0;
                        box_isOnLoadMore = false;
                        setHttpList_MoneyBox();

                    }
                });

        // Initial load: page 0 with box_isOnLoadMore false, so the response fills the list from
        // empty.
        setHttpList_MoneyBox();
    }

    private void setHttpList_MoneyBox() {

        RequestJsonManager.getInstance().cancelAll(this);
        CustomProgress.getInstance(context).openprogress();


        Map<String, String> map = new HashMap<String, String>();
        // The offset is the page index times the page length. With a length of 10, page 2 asks for
        // records starting at 20.
        map.put("iDisplayStart", box_iDisplayStart * Constants_utils.strips + "");
        map.put("iDisplayLength", Constants_utils.strips + "");

        JSONObject jsonObject = new JSONObject(map);
        RequestJsonManager.getInstance().post(str_setHttpList_MoneyBox, true, false,
                HttpConstant.PayInfo_MoneyBox, jsonObject,

                new RequestJsonListener() {

                    @Override
                    public void requestSuccess(JSONObject response) {

                        // Progress and both spinners are reset first, so they stop even when
                        // resultType is not SUCCESS or parsing throws.
                        CustomProgress.getInstance(context).closeprogress();
                        box_listViewRefresh.setRefreshing(false);
                        box_listView.onLoadMoreComplete();
                        String resultType;
                        try {
                            resultType = response.getString("resultType");
                            // Any other resultType leaves the rows and the page state untouched.
                            if ("SUCCESS".equals(resultType)) {
                                ismoneybox = true;
                                box_iTotalRecords = response.getInt("iTotalRecords");
                                JSONObject object = response.getJSONObject("result");
                                JSONArray list = object.getJSONArray("list");

                                ArrayList<BeansMyMessage> arraylist_integralshop = new ArrayList<BeansMyMessage>();
                                // On a refresh the old rows are removed only here, once new data
                                // has arrived, so they stay visible while the request runs. If a
                                // later getString throws, the list stays empty.
                                if (!box_isOnLoadMore) {
                                    box_memberAdapterMethod.getDataList().clear();
                                    box_memberAdapterMethod.notifyDataSetChanged();

                                }
                                // Rows are collected in a separate list and added in one step, so
                                // a missing key in any item aborts the whole page with nothing
                                // appended.
                                for (int i = 0; i < list.length(); i++) {

                                    JSONObject jb = list.getJSONObject(i);
                                    BeansMyMessage beansM = new BeansMyMessage();
                                    beansM.setTitle(jb.getString("title"));
                                    beansM.setShowTime(jb.getString("showTime"));
                                    beansM.setMoney(jb.getString("money"));
                                    beansM.setType(jb.getString("type"));
                                    arraylist_integralshop.add(beansM);
                                }
                                box_memberAdapterMethod.getDataList().addAll(
                                        arraylist_integralshop);
                                // With a page length of 10 and an iTotalRecords of 25, page 1
                                // gives 20, which is below 25, so load-more stays on. Page 2 gives
                                // 30, which is at least 25, so load-more is turned off.
                                box_memberAdapterMethod.notifyDataSetChanged();

                                // 设置分页逻辑判断
                                if ((box_iDisplayStart * Constants_utils.strips + Constants_utils.strips) >= box_iTotalRecords) {
                                    // 不可加载更多
                                    box_listView.setCanLoadMore(false);
                                } else {
                                    // 可加载更多
                                    box_listView.setCanLoadMore(true);
                                }


                            }

                        } catch (JSONException e) {
                            // A parse failure is only printed; the spinners were already stopped
                            // above.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void requestFail(String json) {
                        CustomProgress.getInstance(context).closeprogress();
                        // The fail callback opens the login screen, stops the spinners and shows
                        // the message. It then clears the stored user info and calls
                        // BaseAppManager.clear.
                        readyGo(Login_Activity.class);
                        box_listViewRefresh.setRefreshing(false);
                        box_listView.onLoadMoreComplete();
                        ToastAlone.showToast((Activity) context, json,
                                Constants_utils.times);
                        Constants_utils.clearUserInfo();
                        BaseAppManager.getInstance().clear();
                    }

                    @Override
                    public void requestError(String e) {
                        // An error resets the progress and spinners and shows the message.
                        // The rows are left as they are; a failed load-more steps the page back.
                        if (box_isOnLoadMore && box_iDisplayStart > 0) {
                            box_iDisplayStart--;
                        }
                        CustomProgress.getInstance(context).closeprogress();
                        box_listViewRefresh.setRefreshing(false);
                        box_listView.onLoadMoreComplete();
                        ToastAlone.showToast((Activity) context, e,
                                Constants_utils.times);
                    }

                    // The submit-token callback only closes the progress dialog and leaves the
                    // list unchanged.
                    @Override
                    public void getSubmitToken(String e) {
                        CustomProgress.getInstance(context).closeprogress();

                    }

                });
    }


}
