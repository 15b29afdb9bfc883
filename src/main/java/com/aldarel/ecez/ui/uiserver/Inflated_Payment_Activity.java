/*
 * Lets a signed-in user pay a gas station for fuel from their account balance, through WeChat Pay
 * or through Alipay, and then confirms the order with the server. The bundle extras supply the
 * station data and the station guid. The user picks a gas type in the title bar, taps one of three
 * payment rows, and types an amount, which enables the confirm button. Balance payment first asks
 * for a six-digit trade password; the other two methods go straight to order creation, which
 * branches by payType to a result screen, an Alipay task or a WeChat request. Alipay outcomes
 * return through mHandler and WeChat outcomes through a broadcast, and both end in an order check
 * keyed by the stored bill number; several static fields hold this state and are reset in
 * onDestroy.
 */
package com.aldarel.ecez.ui.uiserver;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.alipay.sdk.app.PayTask;
import com.android.volley.RequestQueue;
import com.aldarel.ecez.Login_Activity;
import com.aldarel.ecez.R;
import com.aldarel.ecez.module.baichuan.InflatedPayBean;
import com.aldarel.ecez.refreshandmore.XSwipeRefreshLayout;
import com.aldarel.ecez.ui.BaseActivity;
import com.aldarel.ecez.ui.SettingPaymentPWD;
import com.aldarel.ecez.ui.uihome.BalancePayActivity;
import com.aldarel.ecez.utils.BaseAppManager;
import com.aldarel.ecez.utils.CashierInputFilter;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.CustomProgress;
import com.aldarel.ecez.utils.HttpConstant;
import com.aldarel.ecez.utils.MyDialog;
import com.aldarel.ecez.utils.SharedPreferencesUtils;
import com.aldarel.ecez.utils.ToastAlone;
import com.aldarel.ecez.voller.RequestJsonListener;
import com.aldarel.ecez.voller.RequestJsonManager;
import com.aldarel.ecez.wxapi.MyBalance;
import com.aldarel.ecez.wxapi.PayResult;
import com.kenny.separatededittext.SeparatedEditText;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充气
 */
public class Inflated_Payment_Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.title_text)
    TextView title_text;
    @BindView(R.id.tele_ll)
    RelativeLayout tele_ll;
    @BindView(R.id.gas_name)
    TextView gsaName;
    @BindView(R.id.weixin_iv)
    ImageView weixin_iv;
    @BindView(R.id.payalbb_iv)
    ImageView payalbb_iv;
    @BindView(R.id.balance_iv)
    ImageView balance_iv;
    @BindView(R.id.iv_zhuan)
    ImageView iv_zhuan;
    @BindView(R.id.scanresult_blanceText)
    TextView scanresult_blanceText;
    @BindView(R.id.scanresult_payblance)
    TextView scanresult_payblance;
    @BindView(R.id.scanresult_payweixin)
    TextView scanresult_payweixin;
    @BindView(R.id.scanresult_payalbb)
    TextView scanresult_payalbb;
    @BindView(R.id.edit_pay)
    EditText edit_pay;
    @BindView(R.id.tv_ok)
    TextView Tvok;
    @BindView(R.id.scanresult_payblanceLayout)
    LinearLayout scanresult_payblanceLayout;
    @BindView(R.id.scanresult_payweixinLayout)
    LinearLayout scanresult_payweixinLayout;
    @BindView(R.id.scanresult_payalbbLayout)
    LinearLayout scanresult_payalbbLayout;
    @BindView(R.id.title_right_text)
    TextView title_right_text;
    @BindView(R.id.ViewRefresh)
    XSwipeRefreshLayout fm_listViewRefresh;
    /**
     * Rows and check icons for the three payment methods, indexed 0 balance, 1 WeChat, 2 Alipay.
     * Because they are static, setupTextViews fills them only while they are null, and onDestroy
     * nulls them so the next instance binds its own views.
     */
    private static LinearLayout[] linearLayouts;
    private static TextView[] imagebuttons;
    private IWXAPI msgApi;
    private Context context;
    private BalancepayReceiver balReceiver;
    /**
     * True only when the amount field holds a non-empty value that is not all zeros. setTvok
     * refuses to proceed while it is false.
     */
    private boolean tvok;
    /**
     * The payType value sent to the server. It is 1 for WeChat and 2 for Alipay; the row click
     * handler on sets it, and the confirm, order creation and response handling all read it.
     */
    private int balance_payment = 8;  //8为余额支付
    /**
     * index is the row just tapped and currentTabIndex is the row last drawn as selected.
     * changeTab compares them to know which row to uncheck; both start at 0 to match the balance
     * default.
     */
    private static int index = 0;
    private static int currentTabIndex = 0;
    private InflatedPayBean payBean;
    private String bizType;
    /**
     * The trimmed amount text, captured when the user confirms. The balance branch and
     * BalancePayActivity read it.
     */
    private static String AmountMoney;
    /**
     * Bill number returned by order creation and sent by both check-order requests. It is cleared
     * once a check reports resultCode 1, and also in onDestroy.
     */
    private static String billno = null;
    /**
     * True when the station supports more than one gas type, so tapping the title's right side can
     * reopen the LNG/CNG chooser.
     */
    private boolean showDia;
    private String Guid;
    /**
     * MD5 of the six-digit trade password, set by dialogPwd just before it calls
     * balanceCreateorder. It stays null unless that dialog has completed in this instance.
     */
    private String tradePassword;
    /**
     * Order string from the server that is handed to Alipay's PayTask. It is kept in a field so
     * the worker Runnable can read it.
     */
    private String packagevalue;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // initView skips all station setup when this bean is missing. The guid is sent later as
        // stationGuid.
        payBean = (InflatedPayBean) extras.getSerializable("InflatedPayBean");
        Guid = extras.getString("guid");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_inflated_payment;
    }

    @Override
    protected void initViewsAndEvents() {
        fm_listViewRefresh.setOnRefreshListener(this);
        // Runs before context is assigned. The balance row is marked selected here, matching the
        // default payType 8.
        setupTextViews();
        initView();
        context = this;
        // Creates and registers the WeChat client. balanceCreateorder later sends the PayReq
        // through it.
        msgApi = WXAPIFactory.createWXAPI(context, "WX_APP_ID_PLACEHOLDER", true);  //APPID
        msgApi.registerApp("WX_APP_ID_PLACEHOLDER");
        title_text.setText("气款支付");
        balReceiver = new BalancepayReceiver();
        // Any broadcast with this action makes BalancepayReceiver run WX_CheckOrder. The receiver
        // is unregistered in onDestroy.
        registerReceiver(balReceiver, new IntentFilter("com.aldarel.ecez.Inflated_Payment"));
        // The length filter caps the text at 7 characters, so the largest two-decimal amount that
        // fits is 9999.99.
        edit_pay.setFilters(new InputFilter[]{new CashierInputFilter(), new InputFilter.LengthFilter(7)});  //限制输入金额为#.##格式
        edit_pay.addTextChangedListener(new TextWatcher() { //输入框金额都输入后改变状态
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                String s1 = edit_pay.getText().toString().trim();
                if (TextUtils.isEmpty(s1)) {
                    Tvok.setBackgroundColor(getResources().getColor(R.color.gray_cccccc));
                    tvok = false;
                } else {
                    // Treats zero-like input such as "0", "00.", ".0" or "0.00" as no amount. A
                    // value like "0.01" contains a non-zero digit, so it enables the button.
                    if(s1.matches("0*\\.?0*")){
                        Tvok.setBackgroundColor(getResources().getColor(R.color.gray_cccccc));
                        tvok = false;
                    }else{
                        tvok = true;
                        Tvok.setBackgroundColor(getResources().getColor(R.color.green));
                        Tvok.setTextColor(getResources().getColor(R.color.white));
                    }
                }
            }
        });
    }

    /**
     * Shows the station name and the cached balance, then settles the gas type shown in the title.
     * With several supported types, the chooser opens at once; with one type, that type is shown
     * and the chooser is disabled.
     */
    private void initView() {
        if (payBean != null) {
            gsaName.setText(payBean.getResult().getStationName());
            scanresult_blanceText.setText("￥" + SharedPreferencesUtils.getShareData("blance"));
            if (payBean.getResult().getSupportTypeList().size() > 1) {
                showDia = true;
                // The left choice writes "LNG" and the right choice writes "CNG" into the title
                // text. balanceCreateorder later sends that text as bizType.
                MyDialog.getInstance().dialogBalancePay("LNG", this, new MyDialog.Dialog2Listener() {
                    @Override
                    public void leftOnclick() {
                        title_right_text.setText("LNG");
                        dismiss();
                    }

                    @Override
                    public void rightOnclick() {
                        title_right_text.setText("CNG");
                        dismiss();
                    }

                    @Override
                    public void dismiss() {}
                });
            } else {
                title_right_text.setText((CharSequence) payBean.getResult().getSupportTypeList().get(0));
                showDia = false;
            }
        }
    }

    /**
     * The arrays are filled only on the first call after they were nulled. Only index 0 gets its
     * checked icon and white row here, because changeTab assumes currentTabIndex 0 is the row
     * currently drawn as selected.
     */
    private void setupTextViews() {
        if (imagebuttons == null) {
            imagebuttons = new TextView[3];
            imagebuttons[0] = scanresult_payblance;    //余额
            imagebuttons[1] = scanresult_payweixin;    //微信
            imagebuttons[2] = scanresult_payalbb;      //支付宝
            imagebuttons[0].setBackground(getResources().getDrawable(R.mipmap.e_icon_checkbox_press));
        }
        if (linearLayouts == null) {
            linearLayouts = new LinearLayout[3];
            linearLayouts[0] = scanresult_payblanceLayout;
            linearLayouts[1] = scanresult_payweixinLayout;
            linearLayouts[2] = scanresult_payalbbLayout;
            linearLayouts[0].setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resetting the statics makes the next instance rebind its own views, start on the balance
        // row, and begin with no amount or bill number.
        imagebuttons = null;
        linearLayouts = null;
        unregisterReceiver(balReceiver);
        index = 0;
        currentTabIndex = 0;
        AmountMoney = null;
        billno = null;
    }

    /**
     * Maps the tapped row to an index and a payType (0/8, 1/1, 2/2) and swaps the three method
     * icons. changeTab then moves the checkbox and the row highlight.
     */
    @OnClick({R.id.scanresult_payblanceLayout, R.id.scanresult_payweixinLayout, R.id.scanresult_payalbbLayout})
    void on(View view) {
        switch (view.getId()) {
            case R.id.scanresult_payblanceLayout:
                index = 0;
                balance_payment = 8;
                balance_iv.setBackground(getResources().getDrawable(R.mipmap.icon_balance_ok));
                weixin_iv.setBackground(getResources().getDrawable(R.mipmap.e_icon_payweixin));
                payalbb_iv.setBackground(getResources().getDrawable(R.mipmap.e_icon_payalbb));
                break;
            case R.id.scanresult_payweixinLayout:
                balance_iv.setBackground(getResources().getDrawable(R.mipmap.icon_balance));
                weixin_iv.setBackground(getResources().getDrawable(R.mipmap.e_icon_payweixin_ok));
                payalbb_iv.setBackground(getResources().getDrawable(R.mipmap.e_icon_payalbb));
                index = 1;
                balance_payment = 1;
                break;
            case R.id.scanresult_payalbbLayout:
                balance_iv.setBackground(getResources().getDrawable(R.mipmap.icon_balance));
                weixin_iv.setBackground(getResources().getDrawable(R.mipmap.e_icon_payweixin));
                payalbb_iv.setBackground(getResources().getDrawable(R.mipmap.e_icon_payalbb_ok));
                index = 2;
                balance_payment = 2;
                break;
            default:
                break;
        }
        changeTab();
    }

    @OnClick(R.id.title_back)
    void back() {
        finish();
    }

    /**
     * 确认金额、调起支付
     */
    @OnClick(R.id.tv_ok)
    void setTvok() {
        if (tvok) {
            AmountMoney = edit_pay.getText().toString().trim();
            // Balance payment needs a trade password and enough balance before any request is
            // made. The other methods skip both checks.
            if (balance_payment == 8) {    //确定是否设置支付密码
                // Only the stored string "false" sends the user to SettingPaymentPWD first. Any
                // other stored value continues to the balance comparison.
                if ("false".equals(SharedPreferencesUtils.getShareData("tradepassword"))) {
                    readyGo(SettingPaymentPWD.class);
                } else {
                    //余额支付
                    BigDecimal bd = new BigDecimal(AmountMoney);
                    BigDecimal bl = new BigDecimal(SharedPreferencesUtils.getShareData("blance"));
                    // compareTo returns 1 only when the amount exceeds the cached balance. For
                    // example, 50 against 30.5 gives 1, and the dialog shows "价格：50.00" and
                    // "余额：30.50"; an equal amount gives 0 and goes on to the password dialog.
                    int dd = bd.compareTo(bl);
                    if (dd == 1) {
                        MyDialog.getInstance().dialogBalance(this, "余额不足", "价格：" + new DecimalFormat("#0.00").format(new BigDecimal(AmountMoney)), "余额：" + new DecimalFormat("#0.00").format(bl), new MyDialog.Dialog2Listener() {
                            @Override
                            public void leftOnclick() {
                                dismiss();
                            }

                            @Override
                            public void rightOnclick() {
                                dismiss();
                                readyGo(MyBalance.class);
                            }

                            @Override
                            public void dismiss() {
                            }
                        });
                    } else {
                        // dialogPwd calls balanceCreateorder itself once six digits have been
                        // entered.
                        dialogPwd(this);
                    }
                }
            } else {
                //微信、支付宝支付
                if (balance_payment == 1) {
                    // Only WeChat checks that its app is installed. Alipay goes straight to order
                    // creation.
                    boolean haveWX = Constants_utils.isPackageHave(context, Constants_utils.wxPackage);
                    if (!haveWX) {
                        Constants_utils.myToast(context, "请先安装微信");
                        CustomProgress.getInstance(context).closeprogress();
                        return;
                    }
                }
                balanceCreateorder();
            }
        } else {
            // Reached when the amount is empty or zero-like.
            ToastAlone.showToast(((Activity) (context)), "请输入金额", Constants_utils.times);
        }
    }

    /**
     * 改状态
     */
    private void changeTab() {
        // Does nothing when the same row is tapped again. For example, going from 0 to 2 unchecks
        // icon 0, checks icon 2, whitens row 2, greys row 0, and then records 2 as current.
        if (currentTabIndex != index) {
            imagebuttons[currentTabIndex].setBackground(getResources().getDrawable(R.mipmap.e_icon_checkbox_normal));
            imagebuttons[index].setBackground(getResources().getDrawable(R.mipmap.e_icon_checkbox_press));
            linearLayouts[index].setBackgroundColor(getResources().getColor(R.color.white));
            linearLayouts[currentTabIndex].setBackgroundColor(getResources().getColor(R.color.home_bg));
            currentTabIndex = index;
        }
    }

    /**
     * 根据支付方式   调起支付
     */
    private void balanceCreateorder() {
        // Arms a single retry. If the server asks for a token, getSubmitToken calls GetUserInfo,
        // which re-issues this call only while the flag is true and then clears it. A second token
        // request in a row therefore shows the server-down message instead of looping.
        Constants_utils.isfirstHttp = true;
        // The gas type shown in the title ("LNG", "CNG" or the station's only type) is sent as
        // bizType.
        bizType = title_right_text.getText().toString();
        CustomProgress.getInstance(this).openprogress();
        Map<String, Object> map = new HashMap<>();
        map.put("operationType", "3");
        map.put("payType", balance_payment);
        if (balance_payment == 8) {
            map.put("orderMoney", AmountMoney);
        } else {
            map.put("orderMoney", "0.01");
        }
        map.put("stationGuid", Guid);
        map.put("bizType", bizType);
        map.put("tradePassword", tradePassword);
        map.put("ip", Constants_utils.getPhoneIp());
        JSONObject jsonObject = new JSONObject(map);
        // Posts the order to the server; every callback closes the progress dialog it opened.
        RequestJsonManager.getInstance().post("str_ba", true, true, HttpConstant.PayCreateorder, jsonObject, new RequestJsonListener() {
            @Override
            public void requestSuccess(JSONObject response) {
                CustomProgress.getInstance(context).closeprogress();
                try {
                    String resultType = response.getString("resultType");
                    if ("SUCCESS".equals(resultType)) {
                        JSONObject result = response.getJSONObject("result");
                        // Saved for the check-order requests that follow the Alipay or WeChat
                        // payment.
                        billno = result.getString("billNo");
                        if (balance_payment == 2) {
                            packagevalue = result.getString("packagevalue");
                            // pay waits for the Alipay outcome, so it runs on its own thread. The
                            // raw result string is posted to mHandler with what set to 1, which
                            // brings the handling back to the main thread.
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask aliPay = new PayTask(Inflated_Payment_Activity.this);
                                    String result = aliPay.pay(packagevalue, true);  //packagevalue为服务器返回的字符串
                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        } else if (balance_payment == 8) {
                            // Balance payment completes in this one response. The new balance is
                            // cached, and the amount and station name go to BalancePayActivity
                            // before this screen closes.
                            SharedPreferencesUtils.putShareData("blance", Constants_utils.numberFormat2(Double.parseDouble(result.getString("balance"))));
                            Bundle bundle = new Bundle();
                            bundle.putString("Activity", "payment");
                            bundle.putString("AmountMoney", AmountMoney);
                            bundle.putString("gasBeanName", payBean.getResult().getStationName());
                            readyGo(BalancePayActivity.class, bundle);
                            finish();
                        } else {
                            // The WeChat request is built field by field from the server result.
                            // The outcome is checked when the registered broadcast reaches
                            // BalancepayReceiver, and paySource records which screen started the
                            // payment.
                            PayReq request = new PayReq();
                            request.appId = result.getString("appid");
                            request.partnerId = result.getString("partnerid");
                            request.prepayId = result.getString("prepayid");
                            request.packageValue = result.getString("packagevalue");
                            request.nonceStr = result.getString("noncestr");
                            request.timeStamp = result.getString("timestamp");
                            request.sign = result.getString("sign");
                            request.extData = "app data";
                            msgApi.sendReq(request);
                            SharedPreferencesUtils.putShareData("paySource", "Inflated_Payment");
                        }
                    } else {
                        // A non-SUCCESS resultType shows the server's resultMessage and leaves the
                        // screen as it is.
                        ToastAlone.showToast((Activity) context, response.getString("resultMessage"), Constants_utils.times);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastAlone.showToast((Activity) context, "解析异常", Constants_utils.times);
                }
            }

            @Override
            public void requestFail(String json) {
                // A failed request is handled as a lost session. User info is cleared, the login
                // screen opens, and BaseAppManager clears the activity stack.
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, json, Constants_utils.times);
                Constants_utils.clearUserInfo();
                startActivity(new Intent(context, Login_Activity.class));
                BaseAppManager.getInstance().clear();
            }

            @Override
            public void requestError(String json) {
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, json, Constants_utils.times);
            }

            @Override
            public void getSubmitToken(String json) {
                // Fetches user info and then re-runs balanceCreateorder once, through the
                // isfirstHttp flag.
                GetUserInfo("balanceCreateorder", null, null, null);
            }
        });
    }

    /**
     * Runs on the main thread and turns the Alipay result string into a status. Only status 9000
     * re-arms isfirstHttp and starts the server-side order check; 8000 and every other status only
     * show a toast.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                PayResult payResult = new PayResult((String) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                Log.d("rWEIX", resultStatus);
                if (TextUtils.equals(resultStatus, "9000")) {
                    //设置为交易成功
                    Constants_utils.isfirstHttp = true;
                    ZFB_CheckOrder();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    //设置为支付结果确认中
                    Toast.makeText(Inflated_Payment_Activity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                } else {
                    //其他一律定义为设置为交易失败
                    Toast.makeText(Inflated_Payment_Activity.this, "支付失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * 支付宝--查询订单
     */
    private void ZFB_CheckOrder() {
        // Asks the server whether the Alipay bill is paid. It re-arms isfirstHttp so a token
        // request can re-run this check once through GetUserInfo.
        Constants_utils.isfirstHttp = true;
        CustomProgress.getInstance(context).openprogress();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("billNo", billno);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestJsonManager.getInstance().post("str_ZFB_CheckOrder", true, true, HttpConstant.ZFB_checkOrder, jsonObject, new RequestJsonListener() {
            @Override
            public void requestSuccess(JSONObject response) {
                CustomProgress.getInstance(context).closeprogress();
                try {
                    String resultType = response.getString("resultType");
                    if ("SUCCESS".equals(resultType)) {
                        JSONObject result = response.getJSONObject("result");
                        int resultCode = result.getInt("resultCode");
                        // resultCode 1 means the bill is settled. It clears billno, caches the
                        // member's balance, enableCoupon and bonus (stored as userIntegral), and
                        // closes the screen. The resultMsg toast shows in every SUCCESS case.
                        if (resultCode == 1) {
                            billno = null;
                            JSONObject member = result.getJSONObject("member");
                            SharedPreferencesUtils.putShareData("blance", Constants_utils.numberFormat2(Double.parseDouble(member.getString("blance"))));
                            SharedPreferencesUtils.putShareData("enableCoupon", member.getString("enableCoupon"));
                            SharedPreferencesUtils.putIntShareData("userIntegral", member.getInt("bonus"));
                            finish();
                        }
                        ToastAlone.showToast((Activity) context, result.getString("resultMsg"), Constants_utils.times);
                    } else {
                        ToastAlone.showToast((Activity) context, response.getString("resultMessage"), Constants_utils.times);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastAlone.showToast((Activity) context, "解析异常", Constants_utils.times);
                }
            }

            @Override
            public void requestFail(String json) {
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, json, Constants_utils.times);
                // Same session-loss handling as in order creation.
                Constants_utils.clearUserInfo();
                startActivity(new Intent(context, Login_Activity.class));
                BaseAppManager.getInstance().clear();
            }

            @Override
            public void requestError(String json) {
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, json, Constants_utils.times);
            }

            @Override
            public void getSubmitToken(String json) {
                // Tagged so that GetUserInfo re-runs ZFB_CheckOrder.
                GetUserInfo("ZFB_CheckOrder", null, null, null);
            }
        });
    }

    /**
     * 获取用户信息，之后按 httptage 重新发起请求
     */
    private void GetUserInfo(final String httptage, String recordId, String cardType, byte[] encodedData) {
        // Cancels queued Volley requests whose tag equals Boolean true before fetching user info.
        RequestQueue requestQueue = RequestJsonManager.getVolley(getApplicationContext());
        requestQueue.cancelAll(true);
        JSONObject jsonObject = new JSONObject();
        // Posts an empty body. On success, if isfirstHttp is still armed, it clears the flag and
        // uses httptage to choose the follow-up. Three tags re-run their request; "getbalance"
        // refreshes the cached and shown balance.
        RequestJsonManager.getInstance().post("str_GetUserInfo", true, false, HttpConstant.GetUserInfo, jsonObject, new RequestJsonListener() {
            @Override
            public void requestSuccess(JSONObject response) {
                try {
                    CustomProgress.getInstance(context).closeprogress();
                    fm_listViewRefresh.setRefreshing(false);
                    // A success that arrives with the flag already cleared stops the chain and
                    // shows the server-down message.
                    if (Constants_utils.isfirstHttp) {
                        Constants_utils.isfirstHttp = false;
                        if ("balanceCreateorder".equals(httptage)) {
                            //调起支付接口
                            balanceCreateorder();
                        } else if ("ZFB_CheckOrder".equals(httptage)) {
                            //支付宝--查询接口
                            ZFB_CheckOrder();
                        } else if ("WX_CheckOrder".equals(httptage)) {
                            //微信--查询接口
                            WX_CheckOrder();
                        } else if ("getbalance".equals(httptage)) {
                            // getbalance reads result.blance and formats it through numberFormat2.
                            // The same value goes to the cache and to the balance label.
                            JSONObject result = response.getJSONObject("result");
                            SharedPreferencesUtils.putShareData("blance", Constants_utils.numberFormat2(Double.parseDouble(result.getString("blance"))));
                            SharedPreferencesUtils.putShareData("enableCoupon", result.getString("enableCoupon"));
                            scanresult_blanceText.setText("￥" + Constants_utils.numberFormat2(Double.parseDouble(result.getString("blance"))));
                        }
                        // Clears the flag again after the follow-up call has returned, so a token
                        // request from that follow-up cannot trigger another retry.
                        Constants_utils.isfirstHttp = false;
                    } else {
                        fm_listViewRefresh.setRefreshing(false);
                        ToastAlone.showToast((Activity) context, getResources().getString(R.string.generic_server_down), Constants_utils.times);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void requestFail(String json) {
                // Same session-loss handling as the other requests, and it also stops the
                // pull-to-refresh spinner.
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, json, Constants_utils.times);
                Constants_utils.clearUserInfo();
                startActivity(new Intent(context, Login_Activity.class));
                BaseAppManager.getInstance().clear();
                fm_listViewRefresh.setRefreshing(false);
            }

            @Override
            public void requestError(String e) {
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, e, Constants_utils.times);
                fm_listViewRefresh.setRefreshing(false);
            }

            @Override
            public void getSubmitToken(String token) {
                // A token request for user info itself only stops the progress dialog and spinner.
                // It calls nothing, so GetUserInfo cannot recurse.
                CustomProgress.getInstance(context).closeprogress();
                fm_listViewRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * 微信--查询订单
     */
    private void WX_CheckOrder() {
        // Same check as ZFB_CheckOrder, against the WeChat endpoint. It runs when the payment
        // broadcast arrives or when GetUserInfo retries it.
        CustomProgress.getInstance(context).openprogress();
        Constants_utils.isfirstHttp = true;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("billNo", billno);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestJsonManager.getInstance().post("str_WX_CheckOrder", true, true, HttpConstant.WX_checkOrder, jsonObject, new RequestJsonListener() {
            @Override
            public void requestSuccess(JSONObject response) {
                CustomProgress.getInstance(context).closeprogress();
                try {
                    String resultType = response.getString("resultType");
                    if ("SUCCESS".equals(resultType)) {
                        JSONObject result = response.getJSONObject("result");
                        int resultCode = result.getInt("resultCode");
                        // resultCode 1 updates the same cached member fields as the Alipay check
                        // and closes the screen. Other codes leave billno set, so a later check
                        // can retry.
                        if (resultCode == 1) {
                            billno = null;
                            JSONObject member = result.getJSONObject("member");
                            SharedPreferencesUtils.putShareData("blance", Constants_utils.numberFormat2(Double.parseDouble(member.getString("blance"))));
                            SharedPreferencesUtils.putShareData("enableCoupon", member.getString("enableCoupon"));
                            SharedPreferencesUtils.putIntShareData("userIntegral", member.getInt("bonus"));
                            finish();
                        }
                        ToastAlone.showToast((Activity) context, result.getString("resultMsg"), Constants_utils.times);
                    } else {
                        ToastAlone.showToast((Activity) context, response.getString("resultMessage"), Constants_utils.times);
                    }
                } catch (JSONException e) {
                    ToastAlone.showToast((Activity) context, "解析异常", Constants_utils.times);
                }
            }

            @Override
            public void requestFail(String json) {
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, json, Constants_utils.times);
                Constants_utils.clearUserInfo();
                startActivity(new Intent(context, Login_Activity.class));
                BaseAppManager.getInstance().clear();
            }

            @Override
            public void requestError(String e) {
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, e, Constants_utils.times);
            }

            @Override
            public void getSubmitToken(String json) {
                // Tagged so that GetUserInfo re-runs WX_CheckOrder.
                GetUserInfo("WX_CheckOrder", null, null, null);
            }
        });
    }

    /**
     * 收到广播后查询微信订单
     */
    private class BalancepayReceiver extends BroadcastReceiver {
        /**
         * Reacts to any intent matching the registered action and ignores its contents. The bill
         * checked is the one in billno.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            WX_CheckOrder();
        }
    }

    @Override
    public void onRefresh() {
        fm_listViewRefresh.setRefreshing(true);
        GetUserInfo("getbalance", null, null, null);
    }

    /**
     * Shows a non-cancelable six-digit password dialog; only the cancel button or entering six
     * digits closes it. "Forget password" opens SettingPaymentPWD and closes the dialog.
     */
    public void dialogPwd(Activity context) {
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_pwd, null);
        final Dialog mDialog = MyDialog.getInstance().getDialog(context, mView);
        mDialog.setCancelable(false);
        TextView cancel = (TextView) mView.findViewById(R.id.cancel);
        LinearLayout forget_pwd = (LinearLayout) mView.findViewById(R.id.forget_pwd);
        final SeparatedEditText edit_hollow = (SeparatedEditText) mView.findViewById(R.id.edit_hollow);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        forget_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SettingPaymentPWD.class);
                context.startActivity(intent);
                mDialog.dismiss();
            }
        });
        edit_hollow.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String pwd = edit_hollow.getText().toString().trim();
                // Fires on the change that brings the text to six characters. For example, typing
                // "123456" closes the dialog, hashes the digits and creates the order, so no
                // separate confirm tap is needed.
                if (pwd.length() == 6) {
                    mDialog.dismiss();
                    // The hash is stored in a field because balanceCreateorder reads it from
                    // there, not as a parameter.
                    tradePassword = BinaryUtil.md5(pwd);   //加密密码
                    balanceCreateorder();
                }
            }
        });
        mDialog.show();
    }

    @OnClick(R.id.title_right)
    void righet() {
        if (showDia) {
            MyDialog.getInstance().dialogBalancePay(title_right_text.getText().toString().trim(), this, new MyDialog.Dialog2Listener() {
                @Override
                public void leftOnclick() {
                    title_right_text.setText("LNG");
                    dismiss();
                }

                @Override
                public void rightOnclick() {
                    title_right_text.setText("CNG");
                    dismiss();
                }

                @Override
                public void dismiss() {
                }

            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the label from the cached balance on every return to the screen. Balance values
        // written by this screen's requests, or by other screens, therefore appear without a
        // refresh.
        scanresult_blanceText.setText("￥" + SharedPreferencesUtils.getShareData("blance"));  //更新余额
    }

    @OnClick(R.id.cancel)
    void xx() {
        tele_ll.setVisibility(View.GONE);
    }

}
