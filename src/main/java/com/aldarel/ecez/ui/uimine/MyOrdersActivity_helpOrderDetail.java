/*
 * Loads one agency order by the id passed in the launching intent, posts that id to the
 * order-detail endpoint and fills a fixed detail layout from the JSON result. Each successful load
 * first hides the optional sections, then shows again the ones that the order's status code calls
 * for, so a pull-to-refresh redraws the page from a known base. The status string from the latest
 * successful load is kept and handed back to the caller as the "type" result extra when the screen
 * finishes. Two tap targets pass phone numbers to readyGoTophone: the merchant number taken from
 * the response and the agent number read back from its text view. A failed request opens the login
 * screen and clears saved user data, while an error only closes the spinners and shows a toast.
 */
package com.aldarel.ecez.ui.uimine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aldarel.ecez.Login_Activity;
import com.aldarel.ecez.R;
import com.aldarel.ecez.refreshandmore.XSwipeRefreshLayout;
import com.aldarel.ecez.ui.BaseActivity;
import com.aldarel.ecez.utils.BaseAppManager;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.CustomProgress;
import com.aldarel.ecez.utils.HttpConstant;
import com.aldarel.ecez.utils.ToastAlone;
import com.aldarel.ecez.voller.RequestJsonListener;
import com.aldarel.ecez.voller.RequestJsonManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 代办订单详情
 */
public class MyOrdersActivity_helpOrderDetail extends BaseActivity {

    @BindView(R.id.listViewRefresh)
    XSwipeRefreshLayout fm_listViewRefresh;

    @BindView(R.id.detail_status)
    TextView detail_status;//订单状态标题

    @BindView(R.id.detail_phone)
    TextView detail_phone;//联系人电话

    @BindView(R.id.detail_addr)
    TextView detail_addr;//提车地址

    @BindView(R.id.detail_type)
    TextView detail_type;//业务类型

    @BindView(R.id.detail_serviceMoney)
    TextView detail_serviceMoney;//服务费

    @BindView(R.id.detail_sumMoney)
    TextView detail_sumMoney;//实付服务费

    @BindView(R.id.detail_Num)
    TextView detail_Num;//订单编号

    @BindView(R.id.detail_orderTime)
    TextView detail_orderTime;//下单时间

    @BindView(R.id.detail_closeLayout)
    LinearLayout detail_closeLayout;//关闭原因布局

    @BindView(R.id.detail_personNameLayout)
    LinearLayout detail_personNameLayout;//代办人 姓名及电话布局

    @BindView(R.id.detail_carLayout)
    LinearLayout detail_carLayout;//提车布局

    @BindView(R.id.detail_personName)
    TextView detail_personName;//代办人 姓名

    @BindView(R.id.detail_personPhone)
    TextView detail_personPhone;//代办人 电话
    @BindView(R.id.detail_personPhoneLayout)
    LinearLayout detail_personPhoneLayout;//代办人 电话布局

    @BindView(R.id.detail_close)
    TextView detail_close;//关闭原因

    @BindView(R.id.detail_carTime)
    TextView detail_carTime;//提车时间

    @BindView(R.id.detail_phonebtn)
    TextView detail_phonebtn;//拨打商家电话按钮

    @BindView(R.id.detail_succTimeLayout)
    LinearLayout detail_succTimeLayout;//完成时间布局

    @BindView(R.id.detail_succTime)
    TextView detail_succTime;//完成时间

    @BindView(R.id.detail_line)
    View detail_line;//提车后线

    @BindView(R.id.detail_line2)
    View detail_line2;

    @BindView(R.id.detail_succTimeLine)
    View detail_succTimeLine;//完成时间线

    @BindView(R.id.detail_closeTimeLayout)
    LinearLayout detail_closeTimeLayout;//关闭时间布局

    @BindView(R.id.detail_closeTime)
    TextView detail_closeTime;//关闭时间

    @BindView(R.id.detail_carLine)
    View detail_carLine;//提车前线

    /**
     * Merchant phone from the last response's "merchantTel"; stays empty until a load succeeds, so
     * the call button shows the "获取电话失败" toast before then.
     */
    private String strPhone = "";
    /**
     * Order id from the launch extras, sent as "agencyOrderId" on every load; if the extra was
     * absent it is null and goes into the request map as such.
     */
    String orderId;
    /**
     * Set to this activity in initViewsAndEvents before the first request, because the progress
     * dialog, toasts and the Activity casts in the callbacks all use it.
     */
    private Context context;
    /**
     * Status code of the last successful load, such as "1" to "6"; starts empty so finish()
     * returns "" if no load ever succeeded.
     */
    private String status = "";
    @BindView(R.id.detail_op_tv)
    TextView detail_op_tv;
    @BindView(R.id.detail_yancheLayout)
    LinearLayout detail_yancheLayout;//验车布局
    @BindView(R.id.detail_yancheTime)
    TextView detail_yancheTime;//验车时间

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Reads the id before initViewsAndEvents runs, because that method fires the first request
        // with it.
        orderId = extras.getString("orderId");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_orderhelp_detail;
    }

    @Override
    protected void initViewsAndEvents() {
        // The title bar is looked up by id rather than bound, and its back button goes through
        // finish() so the status result is still set.
        LinearLayout goback = (LinearLayout) findViewById(R.id.title_back_btn);
        goback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Drops repeated taps that come too quickly, so one quick double tap cannot call
                // finish() twice.
                if (Constants_utils.isFastClick()) {
                    return;
                }
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.title_text);
        title.setText("订单详情");
        // Must be assigned before getHelpOrderD() below and before any listener can fire, since
        // both read context.
        context = this;
        fm_listViewRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Turns the indicator on, then reloads; every callback path of the request turns
                // it off again.
                fm_listViewRefresh.setRefreshing(true);
                getHelpOrderD();
            }
        });
        detail_phonebtn.setOnClickListener(new View.OnClickListener() {//商家电话

            @Override
            public void onClick(View v) {
                if (Constants_utils.isFastClick()) {
                    return;
                }

                // The number is empty until a response has set strPhone, or when the response had
                // no "merchantTel" key.
                if (TextUtils.isEmpty(strPhone)) {
                    Constants_utils.myToast(context, "获取电话失败");
                } else {
                    readyGoTophone(strPhone);
                }
            }
        });
        detail_personPhoneLayout.setOnClickListener(new View.OnClickListener() {//代办人电话
            @Override
            public void onClick(View v) {
                if (Constants_utils.isFastClick()) {
                    return;
                }

                // Reads the agent number back from the view rather than from a field; the view
                // only holds a number after a load with status 2, 3, 4, or with 5 or 6 and a named
                // agent.
                String personPhoneStr = detail_personPhone.getText().toString();

                if (TextUtils.isEmpty(personPhoneStr)) {
                    Constants_utils.myToast(context, "获取电话失败");
                } else {
                    readyGoTophone(personPhoneStr);
                }
            }
        });
        // First load of the page; later loads come only from pull-to-refresh.
        getHelpOrderD();
    }

    @Override
    public void finish() {
        // Runs on every finish, including the back button, and always reports RESULT_OK; the
        // caller gets the latest status under "type" and can compare it with what it showed.
        Intent intent = new Intent();
        intent.putExtra("type", status);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    /**
     * 代办详情
     */
    private void getHelpOrderD() {
        // The spinner is closed by each callback below, including getSubmitToken, so every path
        // that calls one of them dismisses it.
        CustomProgress.getInstance(context).openprogress();
        Map<String, String> params = new HashMap<>();
        params.put("agencyOrderId", orderId);
        // Wraps the single-entry map as the JSON request body, e.g. {"agencyOrderId":"<orderId>"}.
        JSONObject mparams = new JSONObject(params);
        RequestJsonManager.getInstance().post("getHelpOrderD", true, false, HttpConstant.GET_Agencyorder, mparams, new RequestJsonListener() {
            @Override
            public void getSubmitToken(String requestUUID) {
                CustomProgress.getInstance(context).closeprogress();
            }

            @Override
            public void requestSuccess(JSONObject response) {
                // Closes the spinner and stops the refresh indicator before parsing, so a
                // JSONException part way through does not leave either running.
                CustomProgress.getInstance(context).closeprogress();
                fm_listViewRefresh.setRefreshing(false);
                try {
                    String resultType = response.getString("resultType");
                    if ("SUCCESS".equals(resultType)) {
                        JSONObject result = response.getJSONObject("result");
                        // Saved before any view is touched, so finish() reports the new status
                        // even if a later getString throws and cuts the method short.
                        status = result.getString("status");

                        // Resets the optional sections to hidden so that a refresh after a status
                        // change starts from the same base; each branch below then shows only what
                        // its status needs.
                        detail_closeLayout.setVisibility(View.GONE);
                        detail_personNameLayout.setVisibility(View.GONE);
                        detail_carLayout.setVisibility(View.GONE);
                        detail_succTimeLayout.setVisibility(View.GONE);
                        detail_succTimeLine.setVisibility(View.GONE);
                        detail_closeTimeLayout.setVisibility(View.GONE);
                        detail_carLine.setVisibility(View.GONE);
                        detail_line.setVisibility(View.GONE);
                        detail_line2.setVisibility(View.GONE);
                        detail_yancheLayout.setVisibility(View.GONE);

                        // JSONObject.getString turns a JSON null into the text "null", which is
                        // why that string is treated like an empty status; a code outside 1 to 6
                        // leaves the title text as it was and the optional sections hidden.
                        if (TextUtils.isEmpty(status) || "null".equals(status)) {
                            detail_status.setText("异常状态");
                        } else if ("1".equals(status)) {
                            detail_status.setText("待响应");
                        } else if ("2".equals(status)) {
                            detail_status.setText("待提车");
                            // getString throws JSONException when a key is missing, so an order in
                            // this state without "merchandiserName" skips all the fields below,
                            // and the outer catch only logs it.
                            detail_personName.setText(result.getString("merchandiserName"));
                            detail_personPhone.setText(result.getString("merchandiserMobile"));

                            detail_personNameLayout.setVisibility(View.VISIBLE);
                        } else if ("3".equals(status)) {
                            // In-progress orders show the pickup row, the inspection row and the
                            // agent, and all four separator lines, with values read without the
                            // null checks used for statuses 5 and 6.
                            detail_status.setText("代办中");
                            detail_carLayout.setVisibility(View.VISIBLE);
                            detail_carLine.setVisibility(View.VISIBLE);
                            detail_line.setVisibility(View.VISIBLE);
                            detail_line2.setVisibility(View.VISIBLE);
                            detail_yancheLayout.setVisibility(View.VISIBLE);
                            String checkCarTime = result.getString("checkCarTime");//验车时间
                            detail_yancheTime.setText(checkCarTime);
                            detail_carTime.setText(result.getString("securityTime"));
                            detail_personNameLayout.setVisibility(View.VISIBLE);
                            detail_personName.setText(result.getString("merchandiserName"));
                            detail_personPhone.setText(result.getString("merchandiserMobile"));
                        } else if ("4".equals(status)) {
                            // Finished orders add the completion row and its line to what status 3
                            // shows, filled from "overTime".
                            detail_status.setText("服务成功");
                            detail_carLayout.setVisibility(View.VISIBLE);
                            detail_carLine.setVisibility(View.VISIBLE);
                            detail_line.setVisibility(View.VISIBLE);

                            detail_carTime.setText(result.getString("securityTime"));

                            detail_succTimeLayout.setVisibility(View.VISIBLE);
                            detail_succTimeLine.setVisibility(View.VISIBLE);
                            detail_line2.setVisibility(View.VISIBLE);
                            detail_yancheLayout.setVisibility(View.VISIBLE);
                            String checkCarTime = result.getString("checkCarTime");//验车时间
                            detail_yancheTime.setText(checkCarTime);
                            detail_personNameLayout.setVisibility(View.VISIBLE);
                            detail_personName.setText(result.getString("merchandiserName"));
                            detail_personPhone.setText(result.getString("merchandiserMobile"));

                            detail_succTime.setText(result.getString("overTime"));
                        } else if ("5".equals(status)) {
                            // For closed orders each optional part depends on its own value: the
                            // reason, pickup time, inspection time and agent are shown only when
                            // present and not "null", while the close time row is always shown.
                            detail_status.setText("服务关闭");
                            String comment = result.getString("comment");
                            if (!TextUtils.isEmpty(comment) && !"null".equals(comment)) {
                                detail_closeLayout.setVisibility(View.VISIBLE);
                                detail_op_tv.setVisibility(View.VISIBLE);
                                // Reads "comment" a second time; the value is the same one just
                                // checked.
                                detail_close.setText(result.getString("comment"));
                            }

                            String securityTime = result.getString("securityTime");
                            if (!TextUtils.isEmpty(securityTime) && !"null".equals(securityTime)) {
                                detail_carLayout.setVisibility(View.VISIBLE);
                                detail_carLine.setVisibility(View.VISIBLE);
                                detail_line.setVisibility(View.VISIBLE);

                                detail_carTime.setText(result.getString("securityTime"));
                            }
                            String checkCarTime = result.getString("checkCarTime");//验车时间
                            // Both cases set the visibility explicitly, so the inspection row and
                            // its line are hidden again when there is no time, whatever the code
                            // above left.
                            if (!TextUtils.isEmpty(checkCarTime) && !"null".equals(checkCarTime)) {
                                detail_line2.setVisibility(View.VISIBLE);
                                detail_yancheLayout.setVisibility(View.VISIBLE);
                                detail_yancheTime.setText(checkCarTime);
                            } else {
                                detail_yancheLayout.setVisibility(View.GONE);
                                detail_line2.setVisibility(View.GONE);
                            }
                            String merchandiserName = result.getString("merchandiserName");//代办人
                            if (!TextUtils.isEmpty(merchandiserName) && !"null".equals(merchandiserName)) {
                                detail_personNameLayout.setVisibility(View.VISIBLE);
                                detail_personName.setText(merchandiserName);
                                detail_personPhone.setText(result.getString("merchandiserMobile"));
                            }

                            detail_closeTimeLayout.setVisibility(View.VISIBLE);
                            detail_closeTime.setText(result.getString("closeTime"));

                        } else if ("6".equals(status)) {
                            // Awaiting-inspection orders use the same optional checks as status 5,
                            // but the close time row stays hidden while its text is still filled
                            // in.
                            detail_status.setText("待验车");
                            String comment = result.getString("comment");//原因
                            if (!TextUtils.isEmpty(comment) && !"null".equals(comment)) {
                                detail_closeLayout.setVisibility(View.VISIBLE);
                                detail_op_tv.setVisibility(View.VISIBLE);
                                detail_close.setText(result.getString("comment"));
                            }

                            String securityTime = result.getString("securityTime");
                            if (!TextUtils.isEmpty(securityTime) && !"null".equals(securityTime)) {
                                detail_carLayout.setVisibility(View.VISIBLE);
                                detail_carLine.setVisibility(View.VISIBLE);
                                detail_line.setVisibility(View.VISIBLE);

                                detail_carTime.setText(securityTime);
                            }
                            String checkCarTime = result.getString("checkCarTime");//验车时间
                            if (!TextUtils.isEmpty(checkCarTime) && !"null".equals(checkCarTime)) {
                                detail_line2.setVisibility(View.VISIBLE);
                                detail_yancheLayout.setVisibility(View.VISIBLE);
                                detail_yancheTime.setText(checkCarTime);
                            } else {
                                detail_yancheLayout.setVisibility(View.GONE);
                                detail_line2.setVisibility(View.GONE);
                            }
                            String merchandiserName = result.getString("merchandiserName");//代办人
                            if (!TextUtils.isEmpty(merchandiserName) && !"null".equals(merchandiserName)) {
                                detail_personNameLayout.setVisibility(View.VISIBLE);
                                detail_personName.setText(merchandiserName);
                                detail_personPhone.setText(result.getString("merchandiserMobile"));
                            }

                            detail_closeTimeLayout.setVisibility(View.GONE);
                            detail_closeTime.setText(result.getString("closeTime"));
                        }
                        // Own try block so that a response without "merchantTel" leaves strPhone
                        // at its old value instead of aborting the rest of the page.
                        try {
                            strPhone = result.getString("merchantTel");
                        } catch (Exception e) {
                        }
                        // These reads sit after the status branches, so a missing key in a branch
                        // above also leaves contact, address, type, price, number and time showing
                        // their old values.
                        detail_phone.setText("联系人电话：" + result.getString("mobileNo"));
                        detail_addr.setText("提车地址：" + result.getString("getCarAddress"));

                        // Maps the business type code to a label, for example "2" to "代加油"; empty
                        // or "null" shows "异常状态", and any other code keeps the previous text.
                        String bizType = result.getString("bizType");
                        if (TextUtils.isEmpty(bizType) || "null".equals(bizType)) {
                            detail_type.setText("异常状态");
                        } else if ("1".equals(bizType)) {
                            detail_type.setText("代洗车");
                        } else if ("2".equals(bizType)) {
                            detail_type.setText("代加油");
                        } else if ("3".equals(bizType)) {
                            detail_type.setText("代年检");
                        } else if ("4".equals(bizType)) {
                            detail_type.setText("新车上牌");
                        }

                        // Both amounts show the same "serviceCharge" value through numberFormat2;
                        // getDouble throws JSONException if the value is absent or cannot be read
                        // as a number.
                        detail_serviceMoney.setText("￥" + Constants_utils.numberFormat2(result.getDouble("serviceCharge")));
                        detail_sumMoney.setText("￥" + Constants_utils.numberFormat2(result.getDouble("serviceCharge")));

                        // Order number and creation time are shown as the server sends them, with
                        // no formatting.
                        detail_Num.setText(result.getString("orderNo"));
                        detail_orderTime.setText(result.getString("createTime"));
                    } else {
                        // Any resultType other than "SUCCESS" shows the server's "resultMessage";
                        // status and the views keep their previous values, so finish() still
                        // returns the last good status.
                        ToastAlone.showToast((Activity) context, response.getString("resultMessage"), Constants_utils.times.intValue());
                    }
                } catch (JSONException e) {
                    // Parse failures are only logged; the spinner and refresh indicator are
                    // already closed above.
                    e.printStackTrace();
                }
            }

            @Override
            public void requestFail(String errMsg) {
                CustomProgress.getInstance(context).closeprogress();
                // A failed request opens the login screen, then clears the saved user info and
                // calls clear() on BaseAppManager, so the user has to sign in again instead of
                // staying on this page.
                readyGo(Login_Activity.class);
                fm_listViewRefresh.setRefreshing(false);
                ToastAlone.showToast((Activity) context, errMsg, Constants_utils.times.intValue());
                Constants_utils.clearUserInfo();
                BaseAppManager.getInstance().clear();
            }

            @Override
            public void requestError(String msg) {
                // Unlike requestFail, an error keeps the user on this screen and session data
                // untouched; pull-to-refresh can retry.
                CustomProgress.getInstance(context).closeprogress();
                fm_listViewRefresh.setRefreshing(false);
                ToastAlone.showToast((Activity) context, msg, Constants_utils.times.intValue());
            }
        });
    }
}
