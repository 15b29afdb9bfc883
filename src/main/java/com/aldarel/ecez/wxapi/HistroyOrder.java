/*
 * Shows the user's order history as a paged list with pull-to-refresh and load-more, and lets
 * unpaid orders be cancelled. initViewsAndEvents builds the row adapter, wires both gestures to
 * this activity and fetches the first page through setHttpList. onRefresh and onLoadMore set the
 * page index and the isOnLoadMore flag before calling setHttpList again, and its success callback
 * merges the page into arraylist_integralshop and the adapter. A cancel goes through cancelOrder;
 * on a token callback it calls GetUserInfo, which re-issues the cancel at most once by consuming
 * the shared Constants_utils.isfirstHttp flag. A requestFail from any of the three requests clears
 * stored user info and the app manager and opens the login screen.
 */
package com.aldarel.ecez.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own load-more and refresh listener, so both gestures end in setHttpList; the two
 * views below are filled by HistroyOrder_ViewBinding, which is why they are not private.
 */
public class HistroyOrder extends BaseActivity implements LoadMoreListView.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.listView)
    LoadMoreListView fm_listView;
    @BindView(R.id.listViewRefresh)
    XSwipeRefreshLayout fm_listViewRefresh;

    /**
     * memberAdapter wraps memberAdapterMethod, and it is the one set on the ListView;
     * memberAdapterMethod owns the data list and the row view holders.
     */
    private MultiItemRowListAdapter memberAdapter = null;
    private ListViewDataAdapter<BeansHistoryOrder> memberAdapterMethod = null;

    /**
     * Kept so the anonymous callbacks can reach the activity; they cast it back to Activity for
     * toasts and use it for the progress dialog.
     */
    private Context context = this;


    private int iDisplayStart = 0;// 第x页

    private int iTotalRecords = 0;// 数据总条数


    private boolean isOnLoadMore = false;// 状态标志

    private String TAG_LOG = "historyorder";// 标志

    /**
     * Tag passed to RequestJsonManager.post for the list request; the cancel and user-info
     * requests use their own tags.
     */
    private String str_setHttpList = TAG_LOG + "setHttpList";// 标志


    /**
     * Replaced by a fresh list on each success that is not a load-more, and changed in place by a
     * successful cancel; the adapter's data list holds references to these same objects, so those
     * changes show after notifyDataSetChanged.
     */
    private ArrayList<BeansHistoryOrder> arraylist_integralshop = new ArrayList<>();

    List<BeansMyMessage> arrayList;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.histroyorder;
    }

    @Override
    protected void initViewsAndEvents() {
        LinearLayout goback = (LinearLayout) findViewById(R.id.title_back_btn);
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick drops rapid repeat taps so the activity is not finished twice.
                if (Constants_utils.isFastClick())
                    return;
                finish();
            }
        });
        TextView titletext = (TextView) findViewById(R.id.title_text);
        titletext.setText("历史订单");

        // Each row gets a holder: createView inflates histroyorder_item once and caches its
        // TextViews, and showData refills them every time the row is bound to an order.
        memberAdapterMethod = new ListViewDataAdapter<>(
                new ViewHolderCreator<BeansHistoryOrder>() {
                    @Override
                    public ViewHolderBase<BeansHistoryOrder> createViewHolder(int position) {
                        return new ViewHolderBase<BeansHistoryOrder>() {
                            private TextView history_allmoney = null;
                            private TextView history_youhuimoney = null;
                            private TextView history_alweixinmoney = null;
                            private TextView history_creattime = null;
                            private TextView history_youhuitext = null;
                            private TextView history_alweixin = null;
                            private TextView history_paystatus = null;
                            private TextView history_canll = null;

                            @Override
                            public View createView(LayoutInflater layoutInflater) {
                                View convertView = layoutInflater.inflate(R.layout.histroyorder_item,
                                        null);
                                history_allmoney = ButterKnife.findById(convertView, R.id.history_allmoney);
                                history_youhuimoney = ButterKnife.findById(convertView, R.id.history_youhuimoney);
                                history_alweixin = ButterKnife.findById(convertView, R.id.history_alweixin);
                                history_alweixinmoney = ButterKnife.findById(convertView, R.id.history_alweixinmoney);
                                history_youhuitext = ButterKnife.findById(convertView, R.id.history_youhuitext);
                                history_creattime = ButterKnife.findById(convertView, R.id.history_creattime);
                                history_paystatus = ButterKnife.findById(convertView, R.id.history_paystatus);
                                history_canll = ButterKnife.findById(convertView, R.id.history_canll);

                                return convertView;
                            }

                            @Override
                            public void showData(int position, BeansHistoryOrder itemData) {
                                history_allmoney.setText("￥" + Constants_utils.numberFormat2(itemData.getMoney()));

                                history_youhuimoney.setText("￥" + Constants_utils.numberFormat2(itemData.getOffMoney()));

                                history_alweixinmoney.setText("￥" + Constants_utils.numberFormat2(itemData.getPayMoney()));

                                history_creattime.setText(itemData.getCreateTime());

                                // isUsedCoupon "1" shows the plain coupon label; "0" appends the
                                // coupon name in parentheses when it is non-null and non-empty, so
                                // a coupon named X shows "优惠券抵扣（X）", and falls back to the plain
                                // label otherwise.
                                String isUsedCoupon = itemData.getIsUsedCoupon();
                                if ("1".equals(isUsedCoupon)) {
                                    history_youhuitext.setText("优惠券抵扣");
                                } else if ("0".equals(isUsedCoupon)) {
                                    String couponName = itemData.getCouponName();
                                    if (!"".equals(couponName) && couponName != null) {
                                        history_youhuitext.setText("优惠券抵扣（" + itemData.getCouponName() + "）");
                                    } else {
                                        history_youhuitext.setText("优惠券抵扣");
                                    }
                                }

                                // payType codes: "1" WeChat Pay, "2" Alipay, "8" balance, anything
                                // else the unknown-type label.
                                String payType = itemData.getPayType();
                                if ("1".equals(payType)) {
                                    history_alweixin.setText("微信支付");
                                } else if ("2".equals(payType)) {
                                    history_alweixin.setText("支付宝支付");
                                } else if ("8".equals(payType)) {
                                    history_alweixin.setText("余额支付");
                                } else {
                                    history_alweixin.setText("未知类型支付");
                                }


                                String payStatus = itemData.getPayStatus();
                                // Hidden first because rows are reused; only an unpaid row turns
                                // it back on, so a recycled row cannot keep a cancel button from
                                // an earlier order.
                                history_canll.setVisibility(View.GONE);
                                // payStatus codes: "-1" unpaid in red with the cancel button, "0"
                                // paid in green, "2" cancelled in gray (the value cancelOrder
                                // writes on success), anything else failed in gray.
                                if ("-1".equals(payStatus)) {
                                    history_paystatus.setText("未支付");
                                    history_paystatus.setTextColor(getResources().getColor(R.color.red_F15352));

                                    history_canll.setVisibility(View.VISIBLE);
                                    // The order is stored on the view and read back at click time,
                                    // so the click always cancels the order currently bound to
                                    // this row.
                                    history_canll.setTag(itemData);
                                    history_canll.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            if (Constants_utils.isFastClick())
                                                return;

                                            final BeansHistoryOrder beansorder = (BeansHistoryOrder) v.getTag();
                                            // Arms the one-shot retry flag before the cancel;
                                            // GetUserInfo clears it when it re-issues the request.
                                            Constants_utils.isfirstHttp = true;
                                            cancelOrder(beansorder.getConsumeId());
                                        }
                                    });
                                } else if ("0".equals(payStatus)) {
                                    history_paystatus.setText("已支付");
                                    history_paystatus.setTextColor(getResources().getColor(R.color.green));
                                } else if ("2".equals(payStatus)) {
                                    history_paystatus.setText("已取消");
                                    history_paystatus.setTextColor(getResources().getColor(R.color.gray_text));
                                } else {
                                    history_paystatus.setText("失败");
                                    history_paystatus.setTextColor(getResources().getColor(R.color.gray_text));
                                }
                            }
                        };
                    }
                });

        memberAdapter = new MultiItemRowListAdapter(context, memberAdapterMethod, 1,
                DensityUtils.dip2px(context, 0));

        fm_listView.setAdapter(memberAdapter);
        fm_listView.setOnLoadMoreListener(this);
        fm_listViewRefresh.setOnRefreshListener(this);
        // Initial load: iDisplayStart is 0 and isOnLoadMore is false, so the response replaces the
        // list.
        setHttpList();

    }

    @Override
    public void onLoadMore() {
        // Advances the page and marks the request as a load-more so the success callback appends
        // instead of replacing; requestError undoes the increment.
        fm_listViewRefresh.setRefreshing(false);
        iDisplayStart++;
        isOnLoadMore = true;
        setHttpList();
    }

    @Override
    public void onRefresh() {

        // Load-more is re-enabled because an earlier success may have turned it off at the last
        // page, and the page index goes back to 0 so the response replaces the list.
        fm_listView.setCanLoadMore(true);
        iDisplayStart = 0;
        isOnLoadMore = false;
        fm_listViewRefresh.setRefreshing(true);
        setHttpList();

    }

    private void setHttpList() {
        // The progress dialog opened here is closed by each of the four callbacks below.
        CustomProgress.getInstance(context).openprogress();
        Map<String, String> map = new HashMap<String, String>();
        // iDisplayStart is a page index, converted to a row offset: with a page size of 10, page 2
        // sends iDisplayStart "20" and iDisplayLength "10".
        map.put("iDisplayStart", "" + iDisplayStart * Constants_utils.strips);
        map.put("iDisplayLength", "" + Constants_utils.strips);
        JSONObject jsonObject = new JSONObject(map);
        RequestJsonManager.getInstance().post(str_setHttpList, true, false,
                HttpConstant.GetHistoryOrder, jsonObject, new RequestJsonListener() {

                    @Override
                    public void getSubmitToken(String e) {
                        // Only closes the dialog; unlike the cancel request, the list request is
                        // not retried through GetUserInfo.
                        CustomProgress.getInstance(context).closeprogress();
                    }

                    @Override
                    public void requestSuccess(JSONObject response) {

                        CustomProgress.getInstance(context).closeprogress();

                        // Both spinners stop before parsing, so a JSONException below still leaves
                        // the list idle.
                        fm_listViewRefresh.setRefreshing(false);
                        fm_listView.onLoadMoreComplete();
                        try {
                            // Expected shape: resultType, then on "SUCCESS" a result object with
                            // iTotalRecords and a list of orders; any other resultType only shows
                            // resultMessage and keeps the current rows.
                            String resultType = response.getString("resultType");
                            if ("SUCCESS".equals(resultType)) {
                                JSONObject result = response.getJSONObject("result");
                                iTotalRecords = result.getInt("iTotalRecords");
                                JSONArray list = result.getJSONArray("list");

                                // On a refresh or the first load the adapter is cleared and
                                // accumulation starts over, so pages are not duplicated; on a
                                // load-more the new rows append to what is already held.
                                if (!isOnLoadMore) {
                                    memberAdapterMethod.getDataList().clear();
                                    arraylist_integralshop = new ArrayList<BeansHistoryOrder>();
                                    memberAdapterMethod.notifyDataSetChanged();

                                }
                                for (int i = 0; i < list.length(); i++) {
                                    BeansHistoryOrder beansM = new BeansHistoryOrder();
                                    JSONObject jb = list.getJSONObject(i);
                                    // Every key is read with a throwing getter, so a missing field
                                    // raises JSONException, stops parsing and skips the adapter
                                    // update below.
                                    beansM.setConsumeId(jb.getString("consumeId"));

                                    Double money = jb.getDouble("money");
                                    beansM.setMoney(money);

                                    beansM.setIsUsedCoupon(jb.getString("isUsedCoupon"));
                                    beansM.setCouponId(jb.getString("couponId"));
                                    beansM.setCouponName(jb.getString("couponName"));

                                    Double offMoney = jb.getDouble("offMoney");
                                    beansM.setOffMoney(offMoney);

                                    Double payMoney = jb.getDouble("payMoney");
                                    beansM.setPayMoney(payMoney);

                                    beansM.setPayType(jb.getString("payType"));
                                    beansM.setPayStatus(jb.getString("payStatus"));
                                    beansM.setCreateTime(jb.getString("createTime"));
                                    arraylist_integralshop.add(beansM);
                                }
                                // arraylist_integralshop holds every page loaded so far
                                memberAdapterMethod.getDataList().clear();
                                memberAdapterMethod.getDataList()
                                        .addAll(arraylist_integralshop);
                                memberAdapterMethod.notifyDataSetChanged();
                                // Checks whether the page just loaded reaches the total: page size
                                // 10, page 2 and 25 records gives 10 + 20 = 30 >= 25, so load-more
                                // turns off; with 40 records, 30 < 40 keeps it on.
                                if ((Constants_utils.strips) + (iDisplayStart * Constants_utils.strips) >= iTotalRecords) {
                                    fm_listView.setCanLoadMore(false);
                                } else {
                                    fm_listView.setCanLoadMore(true);
                                }
                            } else {
                                ToastAlone.showToast((Activity) context,
                                        response.getString("resultMessage"),
                                        Constants_utils.times);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void requestFail(String json) {
                        CustomProgress.getInstance(context).closeprogress();
                        // A failure sends the user to login and clears stored user info and the
                        // app manager's state.
                        readyGo(Login_Activity.class);
                        fm_listViewRefresh.setRefreshing(false);
                        fm_listView.onLoadMoreComplete();
                        ToastAlone.showToast((Activity) context, json,
                                Constants_utils.times);
                        Constants_utils.clearUserInfo();
                        BaseAppManager.getInstance().clear();
                    }

                    @Override
                    public void requestError(String e) {
                        // A transport error keeps the list and the session, steps a load-more
                        // back to the previous page and shows the message.
                        if (isOnLoadMore && iDisplayStart > 0) {
                            iDisplayStart--;
                        }
                        CustomProgress.getInstance(context).closeprogress();
                        fm_listViewRefresh.setRefreshing(false);
                        fm_listView.onLoadMoreComplete();
                        ToastAlone.showToast((Activity) context, e,
                                Constants_utils.times);
                    }
                });
    }


    /**
     * Tag for the cancel request; GetUserInfo also compares its httptage argument with it to
     * choose which request to re-issue.
     */
    private String str_cancelOrder = "str_cancelOrder";

    /**
     * Posts consumeId to the cancel endpoint; the dialog opened below is closed by this request's
     * success, fail and error callbacks, and after a token callback by GetUserInfo's callbacks.
     */
    private void cancelOrder(final String consumeId) {

        // The flag GetUserInfo checks before re-issuing the cancel is armed by the click handler,
        // so a re-issued cancel is attempted only once.

        CustomProgress.getInstance(context).openprogress();
        Map<String, String> map = new HashMap<String, String>();
        map.put("consumeId", consumeId);
        JSONObject jsonObject = new JSONObject(map);
        RequestJsonManager.getInstance().post(str_cancelOrder, true, true,
                HttpConstant.GetHistoryOrder_cancel, jsonObject, new RequestJsonListener() {

                    // A token callback does not close the dialog here; GetUserInfo closes it.
                    @Override
                    public void getSubmitToken(String e) {
                        // refresh the user info, then retry the cancel once
                        GetUserInfo(str_cancelOrder, consumeId);
                    }

                    @Override
                    public void requestSuccess(JSONObject response) {

                        CustomProgress.getInstance(context).closeprogress();

                        // A cancel also stops both list spinners, in case a refresh or load-more
                        // is still showing.
                        fm_listViewRefresh.setRefreshing(false);
                        fm_listView.onLoadMoreComplete();
                        try {
                            String resultType = response.getString("resultType");
                            if ("SUCCESS".equals(resultType)) {

                                // Finds the first order with this consumeId in the accumulated
                                // list and sets its status to "2", which showData renders as
                                // cancelled with the cancel button hidden.
                                for (int i = 0; i < arraylist_integralshop.size(); i++) {
                                    if (consumeId.equals(arraylist_integralshop.get(i).getConsumeId())) {
                                        arraylist_integralshop.get(i).setPayStatus("2");
                                        break;
                                    }
                                }
                                memberAdapterMethod.notifyDataSetChanged();
                            }
                            // The server's message is shown whether or not the cancel succeeded.
                            ToastAlone.showToast((Activity) context,
                                    response.getString("resultMessage"),
                                    Constants_utils.times);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void requestFail(String json) {
                        CustomProgress.getInstance(context).closeprogress();
                        // Same failure handling as the list request: login screen, stored user
                        // info cleared, app manager cleared.
                        readyGo(Login_Activity.class);
                        fm_listViewRefresh.setRefreshing(false);
                        fm_listView.onLoadMoreComplete();
                        ToastAlone.showToast((Activity) context, json,
                                Constants_utils.times);
                        Constants_utils.clearUserInfo();
                        BaseAppManager.getInstance().clear();
                    }

                    @Override
                    public void requestError(String e) {
                        CustomProgress.getInstance(context).closeprogress();
                        fm_listViewRefresh.setRefreshing(false);
                        fm_listView.onLoadMoreComplete();
                        ToastAlone.showToast((Activity) context, e,
                                Constants_utils.times);
                    }
                });
    }


    /**
     * Cancels queued requests whose tag equals Boolean.TRUE, then posts an empty body to the
     * user-info endpoint. On success, if isfirstHttp is still armed it is cleared and the request
     * named by httptage is re-issued, of which only the cancel tag is handled; a second pass shows
     * the server-down message instead, so the retry can happen once per click.
     */
    private void GetUserInfo(final String httptage, final String id) {
        RequestQueue requestQueue = RequestJsonManager.getVolley(getApplicationContext());
        requestQueue.cancelAll(true);

        JSONObject jsonObject = new JSONObject();
        RequestJsonManager.getInstance().post("str_GetUserInfo", true, false,
                HttpConstant.GetUserInfo, jsonObject, new RequestJsonListener() {
                    @Override
                    public void requestSuccess(JSONObject response) {

                        try {

                            CustomProgress.getInstance(context).closeprogress();

                            if (Constants_utils.isfirstHttp) {
                                Constants_utils.isfirstHttp = false;


                                // Any other httptage is consumed without re-issuing anything.
                                if (str_cancelOrder.equals(httptage)) {
                                    cancelOrder(id);
                                }
                            } else {
                                ToastAlone.showToast((Activity) context, getResources().getString(R.string.generic_server_down), Constants_utils.times);
                            }
                        } catch (Exception e) {

                        }
                    }


                    @Override
                    public void requestFail(String json) {
                        CustomProgress.getInstance(context).closeprogress();

                        ToastAlone.showToast((Activity) context, json, Constants_utils.times);
                        Constants_utils.clearUserInfo();
                        // Opens login directly, then clears stored user info and the app manager.
                        startActivity(new Intent(HistroyOrder.this, Login_Activity.class));
                        BaseAppManager.getInstance().clear();
                    }

                    @Override
                    public void requestError(String e) {
                        CustomProgress.getInstance(context).closeprogress();

                        ToastAlone.showToast((Activity) context, e, Constants_utils.times);
                    }

                    @Override
                    public void getSubmitToken(String result) {
                        CustomProgress.getInstance(context).closeprogress();

                    }
                });
    }

}
