/*
 * Shows a paged list of help questions, each with an answer that can be expanded, for the question
 * type passed in as "helpcenterid", along with customer-service phone numbers and a link to the
 * feedback screen. initView builds the row adapter and the listeners, then starts the first load
 * through setHttpList. Pull-to-refresh resets the page index to 0 and load-more moves it forward
 * by one, and both reuse setHttpList. The fields iDisplayStart and isOnLoadMore carry state
 * between a request and its callbacks: the success handler either replaces the rows or appends to
 * them, and rollBackLoadMore undoes a page advance when a load fails or the screen stops. A
 * successful response also reveals the utilities panel and the search button, and rebuilds the
 * phone-number rows.
 */
package com.aldarel.ecez.ui.CallCenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.aldarel.ecez.utils.ToastAlone;
import com.aldarel.ecez.voller.RequestJsonListener;
import com.aldarel.ecez.voller.RequestJsonManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for load-more, swipe refresh and the three click targets wired
 * in initView, and onClick tells those targets apart by view id.
 */
public class CallCenter extends BaseActivity implements LoadMoreListView.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, OnClickListener {
    @BindView(R.id.callcenter_feedback)
    LinearLayout callcenter_feedback;
    @BindView(R.id.callcenter_phoneLayout)
    LinearLayout callcenter_phone;
    @BindView(R.id.listView)
    LoadMoreListView fm_listView;
    @BindView(R.id.listViewRefresh)
    XSwipeRefreshLayout fm_listViewRefresh;
    @BindView(R.id.callcenter_telLayout)
    LinearLayout callcenter_telLayout;
    @BindView(R.id.callcenter_telClose)
    TextView callcenter_telClose;
    @BindView(R.id.callcenter_utils)
    LinearLayout callcenter_utils;
    @BindView(R.id.callcenter_tellayoutlayout)
    LinearLayout callcenter_tellayoutlayout;
    /**
     * Found by hand in initView rather than bound, and given its click listener only after a
     * successful response.
     */
    LinearLayout title_rightLayout;
    private MultiItemRowListAdapter memberAdapter = null;
    /**
     * Holds the BeansMyMessage rows, while memberAdapter wraps it for the list view with one item
     * per row.
     */
    private ListViewDataAdapter<BeansMyMessage> memberAdapterMethod = null;
    private Context mContext = this;

    /**
     * A page index, not a row offset: setHttpList multiplies it by Constants_utils.strips to get
     * the offset it sends.
     */
    private int iDisplayStart = 0;
    private int iTotalRecords = 0;
    /**
     * True from onLoadMore until the response is handled. It decides whether rows are appended or
     * replaced and whether rollBackLoadMore steps the page back.
     */
    private boolean isOnLoadMore = false;
    private Context context = this;
    private String TAG_LOG = CallCenter.class.getSimpleName();
    /**
     * Volley tag shared by the post in setHttpList and by cancelAll in onStop.
     */
    private String str_setHttpList = TAG_LOG + "setHttpList";
    private String helptext;private String helpcenterid;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.e_callcenter;
    }
    @Override
    protected void getBundleExtras(Bundle extras) {
        // Sent to the server as questionTypeId on every page request.
        helpcenterid = extras.getString("helpcenterid");
        helptext = extras.getString("helptext");

    }
    @Override
    protected void initViewsAndEvents() {
        initView();
    }

    private void initView() {
        // The utilities panel stays hidden until a SUCCESS response makes it visible.
        callcenter_utils.setVisibility(View.GONE);
        TextView title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("帮助与反馈");
        title_rightLayout = (LinearLayout) findViewById(R.id.title_rightLayout);
        // Each row shows a question title and an answer that can be collapsed. The open or closed
        // state is kept in the item's type field ("1" open, "0" closed) so that showData can
        // restore it on recycled views.
        memberAdapterMethod = new ListViewDataAdapter<BeansMyMessage>(new ViewHolderCreator<BeansMyMessage>() {
            @Override
            public ViewHolderBase<BeansMyMessage> createViewHolder(int position) {
                return new ViewHolderBase<BeansMyMessage>() {
                    private TextView title = null;
                    private LinearLayout titleLayout = null;
                    private LinearLayout contentLayout = null;
                    private TextView content = null;
                    private ImageView imgUp_Down = null;

                    @Override
                    public View createView(LayoutInflater layoutInflater) {
                        View convertView = layoutInflater.inflate(R.layout.e_callcenter_item, null);
                        title = (TextView) ButterKnife.findById(convertView, R.id.callcenter_item_title);
                        titleLayout = (LinearLayout) ButterKnife.findById(convertView, R.id.callcenter_item_titleLayout);
                        contentLayout = (LinearLayout) ButterKnife.findById(convertView, R.id.callcenter_item_contentLayout);
                        content = (TextView) ButterKnife.findById(convertView, R.id.callcenter_item_content);
                        imgUp_Down = (ImageView) ButterKnife.findById(convertView, R.id.callcenter_item_img);
                        return convertView;
                    }

                    @Override
                    public void showData(int position, BeansMyMessage itemData) {
                        title.setText(itemData.getTitle());
                        content.setText(itemData.getContent());
                        // The click handler reads the bound item back from the tag to record its
                        // new state.
                        titleLayout.setTag(itemData);
                        titleLayout.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (Constants_utils.isFastClick()) {
                                    return;
                                }
                                BeansMyMessage item = (BeansMyMessage) view.getTag();
                                // Flips the arrow icon and the answer's visibility, and writes the
                                // state back into the item so it survives scrolling away and back.
                                if (contentLayout.getVisibility() == View.VISIBLE) {
                                    imgUp_Down.setBackgroundResource(R.mipmap.e_icon_down_right);
                                    contentLayout.setVisibility(View.GONE);
                                    item.setType("0");
                                } else {
                                    imgUp_Down.setBackgroundResource(R.mipmap.e_icon_up);
                                    contentLayout.setVisibility(View.VISIBLE);
                                    item.setType("1");
                                }
                            }
                        });
                        // Restores the saved state on every bind, otherwise a recycled view would
                        // keep the previous row's expansion. getType must not be null, and
                        // setHttpList sets it to "0" for each row it builds.
                        if (itemData.getType().equals("1")) {
                            imgUp_Down.setBackgroundResource(R.mipmap.e_icon_up);
                            contentLayout.setVisibility(View.VISIBLE);
                        } else {
                            imgUp_Down.setBackgroundResource(R.mipmap.e_icon_down_right);
                            contentLayout.setVisibility(View.GONE);
                        }
                    }
                };
            }
        });
        // One item per row, with 0dp spacing.
        memberAdapter = new MultiItemRowListAdapter(mContext, memberAdapterMethod,
                1, DensityUtils.dip2px(mContext, 0));
        fm_listView.setAdapter(memberAdapter);
        fm_listView.setOnLoadMoreListener(this);
        fm_listViewRefresh.setOnRefreshListener(this);
        callcenter_feedback.setOnClickListener(this);
        callcenter_phone.setOnClickListener(this);
        callcenter_telClose.setOnClickListener(this);
        // The first load runs with iDisplayStart 0 and isOnLoadMore false, so the success handler
        // replaces the list.
        setHttpList();
    }

    @Override
    public void onClick(View view) {
        // isFastClick drops rapid repeat taps, and every click handler in this file checks it
        // first.
        if (Constants_utils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.callcenter_feedback:
                startActivity(new Intent(this, Feedback.class));
                break;
            case R.id.callcenter_phoneLayout:
                // The phone entry toggles the number panel, while the close button only hides it.
                if (callcenter_tellayoutlayout.getVisibility() == View.VISIBLE) {
                    callcenter_tellayoutlayout.setVisibility(View.GONE);
                } else {
                    callcenter_tellayoutlayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.callcenter_telClose:
                callcenter_tellayoutlayout.setVisibility(View.GONE);
                break;
        }
    }

    //    加载更多
    @Override
    public void onLoadMore() {
        // Stops the pull-to-refresh spinner so that it and the load-more indicator are not shown
        // together.
        fm_listViewRefresh.setRefreshing(false);
        // The page moves forward before the request is sent, and rollBackLoadMore undoes this if
        // the request does not succeed.
        iDisplayStart = iDisplayStart + 1;
        isOnLoadMore = true;
        setHttpList();
    }

    @Override
    public void onRefresh() {
        fm_listViewRefresh.setRefreshing(true);
        // Turns load-more back on because an earlier last-page response may have switched it off.
        // The success handler then decides again.
        fm_listView.setCanLoadMore(true);
        iDisplayStart = 0;
        isOnLoadMore = false;
        setHttpList();
    }

    private void setHttpList() {

        // Opened here and closed in each of the four callbacks.
        CustomProgress.getInstance(context).openprogress();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("questionTypeId", helpcenterid);
            // Offset and length are sent as strings. For example, with a page size of 10 and
            // iDisplayStart 2, it sends "20" and "10".
            jsonObject.put("iDisplayStart", iDisplayStart * Constants_utils.strips + "");
            jsonObject.put("iDisplayLength", Constants_utils.strips + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestJsonManager.getInstance().post(str_setHttpList, false, false, HttpConstant.CallCenter, jsonObject, new RequestJsonListener() {
            @Override
            public void getSubmitToken(String s) {
                CustomProgress.getInstance(context).closeprogress();
            }

            @Override
            public void requestSuccess(JSONObject response) {
                CustomProgress.getInstance(context).closeprogress();
                // Both indicators stop before parsing, so they stop even when parsing throws.
                fm_listViewRefresh.setRefreshing(false);
                fm_listView.onLoadMoreComplete();
                try {
                    String resultType = response.getString("resultType");
                    if ("SUCCESS".equals(resultType)) {
                        callcenter_utils.setVisibility(View.VISIBLE);
                        title_rightLayout.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (Constants_utils.isFastClick()) {
                                    return;
                                }
                                startActivity(new Intent(mContext, SearchCallActivity.class));
                            }
                        });
                        ImageView title_right = (ImageView) findViewById(R.id.title_right);
                        title_right.setBackgroundResource(R.mipmap.e_icon_search);
                        title_right.setVisibility(View.VISIBLE);
                        JSONObject result = response.getJSONObject("result");
                        JSONObject listJOB = result.getJSONObject("list");
                        // Total rows across all pages, used below to detect the last page.
                        iTotalRecords = listJOB.getInt("iTotalRecords");
                        JSONArray list = listJOB.getJSONArray("list");

                        ArrayList<BeansMyMessage> arraylist_integralshop = new ArrayList<BeansMyMessage>();
                        // A first load or a refresh clears the old rows before the new ones are
                        // added, while load-more keeps them.
                        if (!isOnLoadMore) {
                            memberAdapterMethod.getDataList().clear();
                            memberAdapterMethod.notifyDataSetChanged();
                        }
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject jb = list.getJSONObject(i);
                            BeansMyMessage beansM = new BeansMyMessage();
                            beansM.setTitle(jb.getString("question"));
                            beansM.setContent(jb.getString("answer"));
                            // New rows start collapsed.
                            beansM.setType("0");
                            arraylist_integralshop.add(beansM);
                        }
                        memberAdapterMethod.getDataList().addAll(arraylist_integralshop);
                        memberAdapterMethod.notifyDataSetChanged();
                        // Cleared after appending so that the next response replaces the list
                        // unless onLoadMore sets the flag again.
                        isOnLoadMore = false;
                        // With a page size of 10 and iDisplayStart 2, 20 + 10 = 30. If
                        // iTotalRecords is 25, 30 >= 25 switches load-more off; if it is 35,
                        // load-more stays on. A total of 0 always switches it off.
                        if ((iDisplayStart * Constants_utils.strips + Constants_utils.strips) >= iTotalRecords) {
                            fm_listView.setCanLoadMore(false);
                        } else {
                            fm_listView.setCanLoadMore(true);
                        }

                        // The phone rows are rebuilt on every success, so the old ones are removed
                        // first to avoid duplicates after a refresh or load-more.
                        callcenter_telLayout.removeAllViews();
                        JSONArray customTelList = result.getJSONArray("customTelList");
                        for (int i = 0; i < customTelList.length(); i++) {
                            JSONObject jb = customTelList.getJSONObject(i);
                            View view = LayoutInflater.from(context).inflate(R.layout.e_callcenter_telitem, null);
                            TextView tel = (TextView) view.findViewById(R.id.tel);
                            String servicePhone = jb.getString("servicePhone");
                            // A single number is shown without an index, while several numbers are
                            // numbered from 1.
                            if (customTelList.length() == 1) {
                                tel.setText("客服电话：" + servicePhone);
                            } else {
                                tel.setText("客服电话" + (i + 1) + "：" + servicePhone);
                            }
                            // The raw number rides on the tag and is passed to readyGoTophone when
                            // tapped.
                            tel.setTag(servicePhone);
                            tel.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (Constants_utils.isFastClick()) {
                                        return;
                                    }
                                    String sp = (String) view.getTag();
                                    CallCenter.this.readyGoTophone(sp);
                                }
                            });
                            callcenter_telLayout.addView(view);
                        }
                    } else {
                        // A non-SUCCESS result undoes the page advance and shows the server's
                        // resultMessage.
                        rollBackLoadMore();
                        ToastAlone.showToast((Activity) context, response.getString("resultMessage"), Constants_utils.times);
                    }
                } catch (JSONException e) {
                    // Once rows have been appended, isOnLoadMore is already false, so a later
                    // parse failure (such as a missing customTelList) leaves the page index
                    // unchanged.
                    rollBackLoadMore();
                    e.printStackTrace();
                }
            }

            @Override
            public void requestFail(String message) {
                CustomProgress.getInstance(context).closeprogress();
                // On requestFail the user is sent to Login_Activity, stored user info is cleared
                // and BaseAppManager's clear is called.
                readyGo(Login_Activity.class);
                fm_listViewRefresh.setRefreshing(false);
                fm_listView.onLoadMoreComplete();
                ToastAlone.showToast((Activity) context, message, Constants_utils.times);
                Constants_utils.clearUserInfo();
                BaseAppManager.getInstance().clear();

            }

            @Override
            public void requestError(String e) {
                // A transport error stops both indicators, undoes any page advance and shows the
                // message.
                CustomProgress.getInstance(context).closeprogress();
                fm_listViewRefresh.setRefreshing(false);
                fm_listView.onLoadMoreComplete();
                rollBackLoadMore();
                ToastAlone.showToast((Activity) context, e, Constants_utils.times);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the pending page request by its tag, so no callback for it is delivered.
        RequestQueue requestQueue = RequestJsonManager.getVolley(getApplicationContext());
        requestQueue.cancelAll(str_setHttpList);
        // Checked before rollBackLoadMore, which clears the flag. Since no callback will arrive,
        // the load-more indicator has to be stopped here.
        if (isOnLoadMore) {
            fm_listView.onLoadMoreComplete();
        }
        rollBackLoadMore();
    }

    /**
     * Steps back only while a load-more is pending and clears the flag, so a second call changes
     * nothing.
     */
    private void rollBackLoadMore() {
        if (isOnLoadMore) {
            iDisplayStart = iDisplayStart - 1;
            isOnLoadMore = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fm_listView != null)
            fm_listView.destroyDrawingCache();
    }

    // 返回
    @OnClick(R.id.title_back_btn)
    void back() {
        // Wired to the back button by CallCenter_ViewBinding.
        finish();
    }

}
