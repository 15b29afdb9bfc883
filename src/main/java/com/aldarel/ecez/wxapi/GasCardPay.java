/*
 * Confirms a gas card top-up and takes payment through WeChat or Alipay. The pay button creates an
 * order on the server, which returns a billNo. For Alipay, the SDK pay call runs on a worker
 * thread, and its result is posted to mHandler, which asks the server to verify the order. For
 * WeChat, a PayReq is sent, and verification starts when the "com.aldarel.ecez.gascardpay"
 * broadcast arrives. Both verifications end in gotoGasCardPaySuccess, which caches member data and
 * opens the success screen. Shared state is billNo, the chosen payment channel, the isCreateOrder
 * tap guard, and the global isfirstHttp flag that allows one replay after a token refresh.
 */
package com.aldarel.ecez.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.android.volley.RequestQueue;
import com.aldarel.ecez.Login_Activity;
import com.aldarel.ecez.R;
import com.aldarel.ecez.ui.BaseActivity;
import com.aldarel.ecez.utils.BaseAppManager;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.CustomProgress;
import com.aldarel.ecez.utils.HttpConstant;
import com.aldarel.ecez.utils.SharedPreferencesUtils;
import com.aldarel.ecez.utils.ToastAlone;
import com.aldarel.ecez.voller.RequestJsonListener;
import com.aldarel.ecez.voller.RequestJsonManager;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GasCardPay extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.gas_Cardnum)
    TextView gas_Cardnum;
    @BindView(R.id.gas_name)
    TextView gas_name;
    @BindView(R.id.gas_phone)
    TextView gas_phone;
    @BindView(R.id.gas_money)
    TextView gas_money;
    @BindView(R.id.gas_payOk)
    TextView gas_payOk;
    @BindView(R.id.pay_weixin)
    ImageView pay_weixin;
    @BindView(R.id.pay_lbb)
    ImageView pay_lbb;
    @BindView(R.id.gascardpay_payweixinLayout)
    LinearLayout gascardpay_payweixinLayout;
    @BindView(R.id.gascardpay_payalbbLayout)
    LinearLayout gascardpay_payalbbLayout;
    @BindView(R.id.gascardpay_payweixin)
    TextView gascardpay_payweixin;
    @BindView(R.id.gascardpay_payalbb)
    TextView gascardpay_payalbb;
    /**
     * Registered in initViewsAndEvents and unregistered in onDestroy; each broadcast it receives
     * starts a WeChat order check.
     */
    GasCardpayReceiver balReceiver;

    private String cardnum = "";
    private String name = "";
    private String phone = "";
    private String money = "";
    private String plantnum = "";
    /**
     * Overwritten in getBundleExtras, so it becomes null when the extras lack "chargeType";
     * initViewsAndEvents then hides both payment layouts.
     */
    private String chargeType = "0";
    /**
     * Holds this activity; every toast call casts it back to Activity.
     */
    private Context context = this;
    private IWXAPI msgApi;
    /**
     * Set when the pay button starts an order request and cleared by the order callbacks, onPause
     * and onBackPressed, so that repeated taps send only one request.
     */
    private boolean isCreateOrder = false;
    /**
     * 1 means WeChat and 2 means Alipay, as the payType comment in Createorder says. It is read
     * again when the order response arrives, so it also picks which SDK is launched.
     */
    private int payment = 1;
    /**
     * Request tag for order creation; GetUserInfo compares it with the literal
     * "gascardCreateorder", so the two strings must stay equal.
     */
    private String str_ba = "gascardCreateorder";
    /**
     * Filled from the order response and sent by both check requests, so a check only refers to a
     * real order after Createorder has succeeded.
     */
    private String billNo = null;
    /**
     * Kept as a field because the Alipay Runnable reads it on another thread; it is assigned
     * before that thread starts.
     */
    String packagevalue;

    /**
     * Built while the activity is constructed on the main thread, so handleMessage runs on the
     * main thread and can show toasts and start the check request.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // Parses the raw string that PayTask.pay returned; only its resultStatus
                    // decides the branch below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付，需要依赖服务端的异步通知。
                        Constants_utils.isfirstHttp = true;
                        // isfirstHttp is set just before the check so that one token refresh may
                        // replay it through GetUserInfo.
                        ZFB_CheckOrder();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(GasCardPay.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就可以判断为支付失败
                            Toast.makeText(GasCardPay.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
            }
        }
    };
    /**
     * Tags for the two check requests; like str_ba, they must match the strings GetUserInfo tests
     * to pick what to replay.
     */
    private String str_ZFB_CheckOrder = "gascardZFB_CheckOrder";
    private String str_WX_CheckOrder = "gascardWX_CheckOrder";

    @Override
    protected void getBundleExtras(Bundle extras) {
        // All six values come from the launching Intent; money must be a numeric string because
        // initViewsAndEvents parses it with Double.parseDouble.
        cardnum = extras.getString("cardnum");
        name = extras.getString("name");
        phone = extras.getString("phone");
        money = extras.getString("money");
        plantnum = extras.getString("plantnum");
        chargeType = extras.getString("chargeType");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.gascardpay;
    }

    @Override
    protected void initViewsAndEvents() {
        LinearLayout goback = (LinearLayout) findViewById(R.id.title_back_btn);
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that isFastClick rejects are dropped, so a double tap closes the screen
                // only once.
                if (Constants_utils.isFastClick())
                    return;
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.title_text);
        title.setText("充值确认");

        // Creates the WeChat API handle and registers the app id; msgApi.sendReq in Createorder
        // relies on this registration.
        msgApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");

        gas_Cardnum.setText(cardnum);
        gas_name.setText(name);
        gas_phone.setText(phone);
        // Double.parseDouble throws NumberFormatException when money is not a number, so the
        // extras must supply a valid amount.
        gas_money.setText(Constants_utils.numberFormat2(Double.parseDouble(money)));

        gas_payOk.setOnClickListener(this);
        gascardpay_payweixinLayout.setOnClickListener(this);
        gascardpay_payalbbLayout.setOnClickListener(this);
        balReceiver = new GasCardpayReceiver();
        // The receiver only hears broadcasts whose action is exactly this string; whoever reports
        // the WeChat result must send the same action.
        registerReceiver(balReceiver, new IntentFilter("com.aldarel.ecez.gascardpay"));
        // "1" hides Alipay and "2" hides WeChat. Any other non-null value shows both, and null
        // hides both. With "2" payment is set to 2 (Alipay); otherwise it stays 1 (WeChat) until a
        // layout is tapped.
        if (chargeType != null) {
            if (chargeType.equals("1"))
                gascardpay_payalbbLayout.setVisibility(View.GONE);        //只能微信支付
            else if (chargeType.equals("2")) {
                gascardpay_payweixinLayout.setVisibility(View.GONE);    //只能支付宝支付
                // The UI and payment are switched to Alipay here, because the WeChat layout is
                // hidden and can no longer be tapped to change the choice.
                payment = 2;
                setBalance_payment(payment);
            }
        } else {
            Toast.makeText(this, "获取支付方式失败", Toast.LENGTH_LONG).show();
            gascardpay_payalbbLayout.setVisibility(View.GONE);        //支付方式都隐藏
            gascardpay_payweixinLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initViewsAndEvents; onDestroy runs once per instance, so
        // the receiver is removed exactly once.
        unregisterReceiver(balReceiver);
    }

    // 创建订单
    private void Createorder() {
        // Opens a progress dialog that every callback below closes, and posts the order with the
        // currently selected payType.
        CustomProgress.getInstance(context).openprogress();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("operationType", "2");
        map.put("payType", payment);    //支付方式 1 微信 2 支付宝
        map.put("orderMoney", money);
        // Dashes are stripped from the displayed card number, so "1234-5678" is sent as
        // "12345678".
        map.put("gasCardNo", cardnum.replace("-", ""));
        map.put("ip", Constants_utils.getPhoneIp());

        JSONObject jsonObject = new JSONObject(map);

        // The same tag is passed to GetUserInfo from getSubmitToken, so the order can be replayed
        // after a token refresh.
        RequestJsonManager.getInstance().post(str_ba, true, true, HttpConstant.PayCreateorder, jsonObject, new RequestJsonListener() {
            @Override
            public void requestSuccess(JSONObject response) {
                // Cleared first so that any outcome, including a parse error, lets the user tap
                // the pay button again.
                isCreateOrder = false;
                CustomProgress.getInstance(context).closeprogress();
                try {
                    String resultType = response.getString("resultType");
                    if ("SUCCESS".equals(resultType)) {
                        JSONObject result = response.getJSONObject("result");
                        billNo = result.getString("billNo");

                        // payment is read when the response arrives, not when the button was
                        // tapped, so the channel shown at that moment is the one launched.
                        if (payment == 2) {                // 支付宝
                            packagevalue = result.getString("packagevalue");
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // PayTask.pay blocks until the Alipay flow ends, which is why
                                    // it runs on payThread. Its result string reaches mHandler as
                                    // message 1.
                                    PayTask alipay = new PayTask(GasCardPay.this);
                                    // 调用支付接口
                                    String result = alipay.pay(packagevalue, true);
                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            // 必须异步调用
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();

                        } else {
                            // Every PayReq field except extData is copied from the server's
                            // result; a missing key throws JSONException, which shows the
                            // parse-error toast.
                            PayReq request = new PayReq();
                            request.appId = result.getString("appid");
                            request.partnerId = result.getString("partnerid");
                            request.prepayId = result.getString("prepayid");
                            request.packageValue = result.getString("packagevalue");
                            request.nonceStr = result.getString("noncestr");
                            request.timeStamp = result.getString("timestamp");
                            request.sign = result.getString("sign");
                            request.extData = "app data"; // optional

                            // Hands the request to WeChat; no result comes back here. The check
                            // starts only when the broadcast reaches GasCardpayReceiver.
                            msgApi.sendReq(request);
                            SharedPreferencesUtils.putShareData("paySource", "gascardpay");        //支付来源
                        }
                    } else
                        ToastAlone.showToast((Activity) context, response.getString("resultMessage"), Constants_utils.times);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastAlone.showToast((Activity) context, "解析异常", Constants_utils.times);
                }
            }

            @Override
            public void requestFail(String json) {
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, json, Constants_utils.times);
                // requestFail is treated as a failed login in every listener here: user info is
                // cleared, the login screen is opened, and BaseAppManager is cleared.
                Constants_utils.clearUserInfo();
                startActivity(new Intent(context, Login_Activity.class));
                BaseAppManager.getInstance().clear();
            }

            @Override
            public void requestError(String e) {
                isCreateOrder = false;
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, e, Constants_utils.times);
            }

            @Override
            public void getSubmitToken(String e) {
                isCreateOrder = false;
                // The token has to be refreshed, so GetUserInfo fetches user info and then calls
                // Createorder again if isfirstHttp still allows it.
                GetUserInfo(str_ba, null, null, null);

            }
        });
    }


    // 校验支付宝订单
    private void ZFB_CheckOrder() {
        // Asks the server whether the Alipay order in billNo was paid. The progress dialog opened
        // here is closed by gotoGasCardPaySuccess or by the failure callbacks.
        CustomProgress.getInstance(context).openprogress();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("billNo", billNo);
        JSONObject jsonObject = new JSONObject(map);
        RequestJsonManager.getInstance().post(str_ZFB_CheckOrder, true, true, HttpConstant.ZFB_checkOrder, jsonObject, new RequestJsonListener() {
            @Override
            public void requestSuccess(JSONObject response) {
                // Both check endpoints share this handler, so the result format must be the same
                // for Alipay and WeChat.
                gotoGasCardPaySuccess(response);    //支付成功后操作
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
            public void getSubmitToken(String e) {
                // Replays this check once after the token refresh; the tag routes GetUserInfo back
                // to ZFB_CheckOrder.
                GetUserInfo(str_ZFB_CheckOrder, null, null, null);

            }
        });
    }

    //支付成功后操作
    private void gotoGasCardPaySuccess(JSONObject response) {
        // Closes the check's progress dialog first, because every branch below ends the request.
        CustomProgress.getInstance(context).closeprogress();
        try {
            String resultType = response.getString("resultType");
            if ("SUCCESS".equals(resultType)) {
                JSONObject result = response.getJSONObject("result");
                // Only resultCode 1 caches member data and opens the success screen. Any other
                // code skips to finish and the resultMsg toast.
                if (result.getInt("resultCode") == 1) {    // 成功
                    JSONObject member = result.getJSONObject("member");

                    // Stores the balance formatted by numberFormat2; a non-numeric "blance" throws
                    // NumberFormatException, which the JSONException catch does not handle.
                    SharedPreferencesUtils.putShareData("blance", Constants_utils.numberFormat2(Double.parseDouble(member.getString("blance"))));
                    SharedPreferencesUtils.putShareData("enableCoupon", member.getString("enableCoupon"));
                    SharedPreferencesUtils.putIntShareData("userIntegral", member.getInt("bonus"));

                    Bundle b = new Bundle();
                    String cardType = result.getString("cardType");
                    if ("LNG".equals(cardType)) {

                        // A missing or non-numeric "transferable" makes getDouble throw, and the
                        // catch then stores "0.00". If "cardLevel" is missing as well, the
                        // JSONException from the catch reaches the outer handler, so the screen
                        // stays open and shows the parse-error toast.
                        try {        // LNG
                            b.putString("TransBalance", Constants_utils.numberFormat2(result.getDouble("transferable")));
                            String cardLevel = result.getString("cardLevel");
//						0表示没有转出按钮，1、2表示有转出按钮
                            if ("1".equals(cardLevel) || "2".equals(cardLevel)) {
                                b.putString("isTransBalance", "true");
                            } else
                                b.putString("isTransBalance", "false");
                        } catch (Exception e) {
                            e.printStackTrace();
                            b.putString("TransBalance", "0.00");
                            String cardLevel = result.getString("cardLevel");
//						0表示没有转出按钮，1、2表示有转出按钮
                            if ("1".equals(cardLevel) || "2".equals(cardLevel)) {
                                b.putString("isTransBalance", "true");
                            } else
                                b.putString("isTransBalance", "false");
                        }
                    } else {
                        // Cards that are not LNG never get a transfer flag of "true".
                        b.putString("isTransBalance", "false");
                    }

                    // activeType 1 adds the gained bonus and 2 adds the rebate money; any other
                    // value adds neither key to the bundle.
                    int activeType = result.getInt("activeType");
                    b.putInt("activeType", activeType);
                    b.putString("cardBalance", result.getString("cardBlance"));
                    b.putString("payMoney", result.getString("chargeMoney"));
                    b.putString("cardnum", cardnum);
                    if (activeType == 1) {

                        b.putString("givebonus", result.getString("gainedBonus"));
                    } else if (activeType == 2) {
                        b.putString("givemoney", result.getString("rebateMoney"));
                    }
                    b.putString("plantnum", plantnum);

                    // readyGo opens GasCardPay_Success with the bundle built above, including the
                    // cardnum and plantnum that came from the extras.
                    readyGo(GasCardPay_Success.class, b);
                }
                // Runs for every SUCCESS response, whatever the resultCode, so this screen closes
                // and resultMsg is shown in both cases.
                finish();
                ToastAlone.showToast((Activity) context, result.getString("resultMsg"), Constants_utils.times);
            } else
                ToastAlone.showToast((Activity) context, response.getString("resultMessage"), Constants_utils.times);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastAlone.showToast((Activity) context, "解析异常", Constants_utils.times);
        }
    }

    // 校验微信支付订单
    private void WX_CheckOrder() {
        // Same flow as ZFB_CheckOrder, but it posts to the WeChat check endpoint and uses its own
        // tag for the replay.
        CustomProgress.getInstance(context).openprogress();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("billNo", billNo);
        JSONObject jsonObject = new JSONObject(map);
        RequestJsonManager.getInstance().post(str_WX_CheckOrder, true, true, HttpConstant.WX_checkOrder, jsonObject, new RequestJsonListener() {
            @Override
            public void requestSuccess(JSONObject response) {
                gotoGasCardPaySuccess(response);    //支付成功后操作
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
            public void getSubmitToken(String e) {
                // The tag routes GetUserInfo back to WX_CheckOrder after the token refresh.
                GetUserInfo(str_WX_CheckOrder, null, null, null);
            }

        });
    }

    // 更新用户信息
    private void GetUserInfo(final String httptage, String recordId,
                             String cardType, byte[] encodedData) {
        // Volley's cancelAll(Object) cancels requests whose tag is this same object, here the
        // boxed value true, before user info is requested.
        RequestQueue mRequestQueue = RequestJsonManager.getVolley(getApplicationContext());
        mRequestQueue.cancelAll(true);
        // 要传递的json格式的参数
        JSONObject jsonObject = new JSONObject();

        // Sends an empty JSON body; the third argument differs from the other calls (false here,
        // true there).
        RequestJsonManager.getInstance().post("str_GetUserInfo", true, false, HttpConstant.GetUserInfo, jsonObject, new RequestJsonListener() {
            @Override
            public void requestSuccess(JSONObject response) {
                try {
                    // Closes the progress dialog left open by the request that triggered the token
                    // refresh.
                    CustomProgress.getInstance(context).closeprogress();
                    // Token refresh replays the interrupted request, chosen by the tag passed in.
                    // When isfirstHttp is already false, nothing is reissued and a server-down
                    // message is shown. Callers set isfirstHttp to true before each new request.
                    if (Constants_utils.isfirstHttp) {
                        Constants_utils.isfirstHttp = false;
                        // Each tag string must equal one of the fields above. An unknown tag only
                        // clears isfirstHttp and does nothing else.
                        if ("gascardCreateorder".equals(httptage)) {
                            Createorder();
                        } else if ("gascardZFB_CheckOrder".equals(httptage)) {
                            ZFB_CheckOrder();
                        } else if ("gascardWX_CheckOrder".equals(httptage)) {
                            WX_CheckOrder();
                        } else if ("getbalance".equals(httptage)) {
                            // This branch reads balance data from the user-info response itself,
                            // not from a replayed request, and then closes the screen.
                            JSONObject result = response
                                    .getJSONObject("result");
                            SharedPreferencesUtils.putShareData("blance",
                                    Constants_utils.numberFormat2(Double.parseDouble(result
                                            .getString("blance"))));
                            SharedPreferencesUtils.putShareData("enableCoupon",
                                    result.getString("enableCoupon"));
                            finish();
                        }
                    } else {
                        ToastAlone.showToast((Activity) context, getResources().getString(R.string.generic_server_down), Constants_utils.times);
                    }

                } catch (Exception e) {
                }
            }

            @Override
            public void requestFail(String json) {    //token验证失败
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
            public void getSubmitToken(String e) {
                // A second token request here only closes the progress dialog, so the refresh
                // cannot chain into more refreshes.
                CustomProgress.getInstance(context).closeprogress();

            }
        });
    }

    // 广播接收者
    private class GasCardpayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Resets the replay flag so that this check may be retried once after a token refresh,
            // then verifies the current billNo.
            Constants_utils.isfirstHttp = true;
            WX_CheckOrder();    // 校验订单
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Clears the guard when the activity loses focus, so after returning from a payment app
        // the pay button works again.
        isCreateOrder = false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed normally finishes the activity; the flag is cleared anyway.
        isCreateOrder = false;
    }

    @Override
    public void onClick(View v) {
        // Debounces all three clickable views together.
        if (Constants_utils.isFastClick())
            return;
        switch (v.getId()) {
            case R.id.gas_payOk:    // 确定支付
                // A tap while an order request is pending sends nothing. Every callback except
                // requestFail clears the flag.
                if (!isCreateOrder) {
                    isCreateOrder = true;
                    Constants_utils.isfirstHttp = true;
                    Createorder();
                }
                break;
            case R.id.gascardpay_payweixinLayout:
                // Tapping a layout only changes the selection and its visuals; nothing is sent
                // until the pay button is tapped.
                payment = 1;
                setBalance_payment(payment);
                break;
            case R.id.gascardpay_payalbbLayout:
                payment = 2;
                setBalance_payment(payment);
                break;
        }
    }

    // 设置支付方式
    private void setBalance_payment(int num) {
        // Shows which channel is selected: the chosen channel's checkbox is pressed and its icon
        // and layout background are highlighted. Any number other than 1 or 2 resets payment to
        // WeChat and leaves both checkboxes unpressed.
        switch (num) {
            case 1:    // 微信
                gascardpay_payalbb.setBackgroundResource(R.mipmap.e_icon_checkbox_normal);
                gascardpay_payweixin.setBackgroundResource(R.mipmap.e_icon_checkbox_press);
                gascardpay_payweixinLayout.setBackgroundResource(R.color.white);
                gascardpay_payalbbLayout.setBackgroundResource(R.color.transition);
                pay_weixin.setBackgroundResource(R.mipmap.e_icon_payweixin_ok);
                pay_lbb.setBackgroundResource(R.mipmap.e_icon_payalbb);
                break;
            case 2:
                // Alipay selected: the reverse of case 1, with the WeChat checkbox cleared and the
                // Alipay one pressed.
                gascardpay_payweixin.setBackgroundResource(R.mipmap.e_icon_checkbox_normal);
                gascardpay_payalbb.setBackgroundResource(R.mipmap.e_icon_checkbox_press);
                gascardpay_payweixinLayout.setBackgroundResource(R.color.transition);
                gascardpay_payalbbLayout.setBackgroundResource(R.color.white);
                pay_weixin.setBackgroundResource(R.mipmap.e_icon_payweixin);
                pay_lbb.setBackgroundResource(R.mipmap.e_icon_payalbb_ok);
                break;
            default:
                // The field is reset here, so a bad argument still leaves a valid channel for
                // Createorder.
                payment = 1;
                gascardpay_payalbb.setBackgroundResource(R.mipmap.e_icon_checkbox_normal);
                gascardpay_payweixin.setBackgroundResource(R.mipmap.e_icon_checkbox_normal);
                gascardpay_payweixinLayout.setBackgroundResource(R.color.white);
                gascardpay_payalbbLayout.setBackgroundResource(R.color.transition);
                pay_weixin.setBackgroundResource(R.mipmap.e_icon_payweixin_ok);
                pay_lbb.setBackgroundResource(R.mipmap.e_icon_payalbb);
                break;
        }
    }
}
