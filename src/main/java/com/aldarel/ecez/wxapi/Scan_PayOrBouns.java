/*
 * Handles a scanned QR code in one of two modes chosen by the "source" extra. In "bonus" mode it
 * posts recordId and cardType to the points service and shows the points awarded. In "pay" mode it
 * loads the scanned fuel order, applies a chosen coupon and pays by balance, WeChat or Alipay.
 * Balance payment goes through a six-cell password pad whose digits are RSA-encrypted and posted.
 * Alipay reports back through mHandler and WeChat through a broadcast, and each is followed by an
 * order check on billNo. When a request reports getSubmitToken, GetUserInfo replays it once by its
 * tag, gated by the shared Constants_utils.isfirstHttp flag.
 */
package com.aldarel.ecez.wxapi;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.android.volley.RequestQueue;
import com.aldarel.ecez.Login_Activity;
import com.aldarel.ecez.R;
import com.aldarel.ecez.refreshandmore.XSwipeRefreshLayout;
import com.aldarel.ecez.secret.RSAUtils;
import com.aldarel.ecez.ui.BaseActivity;
import com.aldarel.ecez.ui.SettingPaymentPWD;
import com.aldarel.ecez.ui.uihome.BalancePayActivity;
import com.aldarel.ecez.utils.BaseAppManager;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.CustomProgress;
import com.aldarel.ecez.utils.HttpConstant;
import com.aldarel.ecez.utils.MyDialog;
import com.aldarel.ecez.utils.SharedPreferencesUtils;
import com.aldarel.ecez.utils.ToastAlone;
import com.aldarel.ecez.voller.RequestJsonListener;
import com.aldarel.ecez.voller.RequestJsonManager;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as click listener for the pay-method rows, the coupon row, the confirm button and the
 * password close view, all registered on the "pay" path. It is also the refresh listener for the
 * pull-to-refresh wrapper.
 */
public class Scan_PayOrBouns extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Only "bonus" and "pay" select a path in initViewsAndEvents; any other value sets up the back
     * button and WeChat API but sends no request.
     */
    private String source;//判断扫码是来自官方二维码还是小牛二维码
    /**
     * Read from the extras only when source is "bonus", and passed to setHttpBonus and to its
     * replay through GetUserInfo.
     */
    private String scan_recordId;//来自小牛二维码的id
    /**
     * Stays null on the "pay" path, since getBundleExtras fills it only for "bonus".
     */
    private String scan_cardType;//来自小牛二维码的type
    /**
     * On the "pay" path this text is sent as orderNo by the order lookup, the order creation and
     * the balance payment.
     */
    private String scan_result;//上个界面拿到的scan_result值
    /**
     * Held in a field rather than a local so the background Runnable that calls PayTask.pay can
     * read the order string returned by the create-order response.
     */
    String packagevalue;
    /**
     * Request tag handed to RequestJsonManager.post for the trade-password check; GetUserInfo has
     * no branch for it, so this request is not replayed.
     */
    private String str_getHttpTrade = "getHttpTrade";//判断是否设置支付密码的Tag http
    /**
     * Set true when confirm is tapped and the tap is ignored while it stays true; dialogs,
     * onPause, onBackPressed and the create-order callbacks set it back to false.
     */
    private boolean isCreateOrder = false;
    private Context context = this;
    /**
     * Stays null until a create-order success stores the server's bill number; both order checks
     * and the WeChat broadcast receiver send whatever value it holds.
     */
    private String billNo = null;//创建订单返回的值（返回订单后需要查询订单状态之用）
    /**
     * Built as a field on the main thread, so handleMessage runs there and can show toasts and
     * start requests; the Alipay Runnable posts what=1 with the raw PayTask result string.
     */
    private Handler mHandler = new Handler() {//支付宝
        @SuppressWarnings("unused")
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1: {
                    // Wraps the raw string returned by PayTask.pay so its status code can be
                    // compared below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        /**
                         * 根据服务器返回的数据  更新自己的个人信息
                         * */
                        Constants_utils.isfirstHttp = true;
                        // The success callback of this check stores the updated balance, coupon
                        // flag and points and then closes the screen.
                        ZFB_CheckOrder();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // The pending status only shows a message; no order check is made, so the
                        // screen stays open.
                        Toast.makeText(Scan_PayOrBouns.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        Toast.makeText(Scan_PayOrBouns.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
                default:
                    break;
            }
        }

        ;
    };
    /**
     * The tag text is also matched by GetUserInfo, which calls ZFB_CheckOrder again when this
     * request reports getSubmitToken.
     */
    private String str_ZFB_CheckOrder = "scanZFB_CheckOrder";//检查订单状态（支付宝）
    /**
     * Matched by GetUserInfo to replay WX_CheckOrder; changing the text here without changing that
     * branch stops the replay.
     */
    private String str_WX_CheckOrder = "scanWX_CheckOrder";//检查订单状态（微信）
    /**
     * Holds 8 for balance, 1 for WeChat and 2 for Alipay; it is sent as payType, and
     * ScanCreateorder branches on it when the order comes back.
     */
    private int scanresult_payment = 8;//此刻支付的方式
    //------------优惠券相关
    private String youhuijuan_id = "0";//优惠券所选id
    /**
     * Compared with the displayed price before a balance payment; it is loaded from the order info
     * response and reloaded from the stored "blance" text in onResume.
     */
    private Double balance = 0.0;//余额
    /**
     * Original order amount from the server. Coupon results are applied to this value, not to the
     * displayed amount, so choosing a second coupon replaces the first discount instead of adding
     * to it.
     */
    private Double amount = 0.0;//订单金额
    /**
     * Shown as the available coupon count; onActivityResult may update it from the coupon screen's
     * "iTotalRecords" extra.
     */
    private int youhuijuan_sum = 0;//可用优惠券数量
    /**
     * Tag for ScanCreateorder; GetUserInfo compares it with the literal "ScanCreateorder" to
     * decide the replay.
     */
    private String str_ScanCreateorder = "ScanCreateorder";//扫码后创建订单
    /**
     * Tag for ScanBalanceCreateorder; its replay passes the same encrypted password bytes again.
     */
    private String str_ScanBalanceCreateorder = "ScanBalanceCreateorder";//扫码后余额支付
    /**
     * Feeds the twelve keys of valueList to the password GridView. Positions 0 to 8 show digits 1
     * to 9, 9 is close, 10 is digit 0 and 11 is backspace.
     */
    BaseAdapter adapter = new BaseAdapter() {

        @Override
        public int getCount() {
            // valueList is null until setSexPassWord runs, but the adapter is attached only inside
            // setView, after the list has been filled.
            return valueList.size();
        }

        @Override
        public Object getItem(int position) {
            return valueList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A recycled cell reuses the ViewHolder stored in its tag instead of inflating and
            // looking up the key view again.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_gride, null);
                viewHolder = new ViewHolder();
                viewHolder.btnKey = (TextView) convertView.findViewById(R.id.btn_keys);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The label is the "name" entry that setView stored for this position.
            viewHolder.btnKey.setText(valueList.get(position).get("name"));
            if (position == 9) {// 第10个按钮 关闭键
                viewHolder.btnKey.setBackgroundResource(R.drawable.selector_key_del);
                viewHolder.btnKey.setEnabled(false);
            }
            if (position == 11) {// 删除键
                viewHolder.btnKey.setBackgroundResource(R.drawable.selector_key_del);
            }

            return convertView;
        }
    };
    /**
     * Pull-to-refresh wrapper; a pull calls onRefresh, and every GetUserInfo callback turns the
     * spinner off.
     */
    @BindView(R.id.ViewRefresh)
    XSwipeRefreshLayout fm_listViewRefresh;

    @BindView(R.id.scanresult_stationNo)
    TextView scanresult_stationNo;//加油站编号显示
    @BindView(R.id.scanresult_stationNoText)
    TextView scanresult_stationNoText;//加油站编号

    @BindView(R.id.scanresult_stationName)
    TextView scanresult_stationName;//加油站名称显示
    @BindView(R.id.scanresult_gasNo)
    TextView scanresult_gasNo;//加油枪编号显示
    @BindView(R.id.scanresult_ok)
    TextView scanresult_ok;//确认生成订单
    @BindView(R.id.scanresult_bounsText)
    TextView scanresult_bounsText;//积分显示
    @BindView(R.id.scanresult_blanceText)
    TextView scanresult_blanceText;//余额显示
    /**
     * Shown while an amount is still due after a coupon, and hidden when the coupon brings the
     * amount to ￥0.00.
     */
    @BindView(R.id.scanresult_zero)
    LinearLayout scanresult_zero;
    @BindView(R.id.scanresult_amount)
    TextView scanresult_amount;//订单金额显示
    @BindView(R.id.scanresult_time)
    TextView scanresult_time;//订单时间显示
    @BindView(R.id.scanresult_youhuijuanNo)
    TextView scanresult_youhuijuanNo;//优惠券数量显示
    @BindView(R.id.scanresult_payblanceLayout)
    LinearLayout payblanceLayout;//使用余额
    @BindView(R.id.scanresult_payblance)
    TextView payblance;//使用余额
    @BindView(R.id.scanresult_payweixinLayout)
    LinearLayout payweixinLayout;//微信支付
    @BindView(R.id.scanresult_payweixin)
    TextView payweixin;//微信支付
    @BindView(R.id.scanresult_payalbbLayout)
    LinearLayout payalbbLayout;//支付宝
    @BindView(R.id.scanresult_payalbb)
    TextView payalbb;//支付宝
    @BindView(R.id.scanresult_payLayout)
    ScrollView scanresult_payLayout;//显示支付信息的scrollview
    @BindView(R.id.scanresult_bounsLayout)
    ScrollView scanresult_bounsLayout;
    @BindView(R.id.balance_iv)
    ImageView balance_iv;
    @BindView(R.id.weixin_iv)
    ImageView weixin_iv;
    @BindView(R.id.payalbb_iv)
    ImageView payalbb_iv;
    @BindView(R.id.scanresult_youhuijuanLayout)
    LinearLayout scanresult_youhuijuanLayout;//优惠券

    @BindView(R.id.tele_ll)
    RelativeLayout tele_ll;//公司电话

    // ----------------------------------------
    @BindView(R.id.pwd_layout)
    LinearLayout pwd_layout;//输入密码布局
    @BindView(R.id.pwd_close)
    View pwd_close;//关闭
    /**
     * Twelve maps, one per key, each with a single "name" entry; built by setView.
     */
    private ArrayList<Map<String, String>> valueList;//密码框
    /**
     * The six password cells, in entry order; the key handler writes digits into them by
     * currentIndex.
     */
    private TextView[] tvList;//密码框的内容
    /**
     * Index of the last filled cell: -1 when the pad is empty and 5 when all six digits are
     * entered.
     */
    private int currentIndex = -1;
    private GridView gridView;
    /**
     * Created and registered only on the "pay" path; on receipt it runs the WeChat order check.
     */
    BalancepayReceiver balReceiver;
    /**
     * WeChat API handle created and registered in initViewsAndEvents; ScanCreateorder uses it to
     * send the pay request.
     */
    private IWXAPI msgApi;

    @Override
    public void onRefresh() {
        fm_listViewRefresh.setRefreshing(true);
        GetUserInfo("getbalance", null, null, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String share_blance = SharedPreferencesUtils.getShareData("blance");
        // The stored text is written through numberFormat2, for example "35.60", which parses to
        // 35.6 here.
        double balanceValue = Double.parseDouble(share_blance);
        balance = balanceValue;

        scanresult_blanceText.setText("￥" + Constants_utils.numberFormat2(balance));
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        source = extras.getString("source");
        scan_result = extras.getString("result");
        if ("bonus".equals(source)) {
            scan_recordId = extras.getString("recordId");
            scan_cardType = extras.getString("cardType");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.mybalancepayorbouns;
    }

    @Override
    protected void initViewsAndEvents() {
        LinearLayout goback = (LinearLayout) findViewById(R.id.title_back_btn);
        fm_listViewRefresh.setOnRefreshListener(this);

        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constants_utils.isFastClick()) {// 快速点击
                    return;
                }
                finish();
            }
        });
        final TextView title = (TextView) findViewById(R.id.title_text);

        // The app has to be registered with WeChat before msgApi.sendReq can start a payment.
        msgApi = WXAPIFactory.createWXAPI(context, "WX_APP_ID_PLACEHOLDER", true);
        msgApi.registerApp("WX_APP_ID_PLACEHOLDER");
        if ("bonus".equals(source)) {//小牛二维码
            title.setText("扫码积分");
            scanresult_payLayout.setVisibility(View.GONE);
            scanresult_bounsLayout.setVisibility(View.GONE);
            scanresult_ok.setVisibility(View.GONE);
            scanresult_bounsText.setText("");
            // The bonus request runs at once; its success shows the points and its failure closes
            // the screen.
            setHttpBonus(scan_recordId, scan_cardType);
        } else if ("pay".equals(source)) {//气款二维码
            title.setText("气款支付");
            scanresult_youhuijuanLayout.setOnClickListener(this);
            // Builds tvList and the key grid. This must run before pwd_close or the back key touch
            // tvList, and only this path builds them.
            setSexPassWord();
            pwd_close.setOnClickListener(this);
            //隐藏积分
            scanresult_bounsLayout.setVisibility(View.GONE);
            scanresult_payLayout.setVisibility(View.GONE);
            scanresult_ok.setVisibility(View.GONE);
            payblanceLayout.setOnClickListener(this);
            payweixinLayout.setOnClickListener(this);
            payalbbLayout.setOnClickListener(this);
            scanresult_ok.setOnClickListener(this);
            //接收广播
            balReceiver = new BalancepayReceiver();
            // From here on, a broadcast with this action makes the screen query the WeChat order
            // for billNo.
            registerReceiver(balReceiver, new IntentFilter("com.aldarel.ecez.scanpay"));

            // Loads amount, station, balance and coupon count; the confirm button becomes visible
            // only after this succeeds.
            setHttpGetOrderInfo(scan_result);

        }


    }

    @Override
    public void onClick(View view) {
        // A fast repeat tap is dropped before any case runs, so the isCreateOrder guard is not
        // touched.
        if (Constants_utils.isFastClick()) {// 快速点击
            return;
        }
        int i;
        switch (view.getId()) {
            case R.id.pwd_close:
                pwd_layout.setVisibility(View.GONE);
                // Clears all six cells and resets currentIndex so the next entry starts at the
                // first cell.
                for (i = 0; i < tvList.length; i++) {
                    tvList[i].setText("");
                    currentIndex = -1;
                }
                break;
            case R.id.scanresult_payblanceLayout:
                // The choice is stored first and setPayment then redraws the checkboxes, icons and
                // row backgrounds to match.
                scanresult_payment = 8;
                setPayment(scanresult_payment);
                break;
            case R.id.scanresult_payweixinLayout:
                scanresult_payment = 1;
                setPayment(scanresult_payment);
                break;
            case R.id.scanresult_payalbbLayout:
                scanresult_payment = 2;
                setPayment(scanresult_payment);
                break;
            case R.id.scanresult_ok://生成订单并支付
                // Blocks a second order while one is in progress; every exit path below either
                // clears the flag or leaves it to the request callbacks.
                if (!isCreateOrder) {//保证每次只能点一次生成订单
                    isCreateOrder = true;
                    Constants_utils.isfirstHttp = true;
                    //用哪种方式支付
                    if (scanresult_payment == 8) {//余额支付，判断是否有支付密码
                        // The price comes from the displayed amount, so it already includes the
                        // coupon; for example "￥12.50" becomes 12.5.
                        double price = Double.parseDouble(scanresult_amount.getText().toString().replace("￥", ""));

                        //判断余额
                        if (balance >= price) {
                            // getHttpTrade caches "true" or "false" here. Any other stored value,
                            // such as none at all, falls to the last branch, which asks the
                            // server.
                            String tradepassword = SharedPreferencesUtils.getShareData("tradepassword");
                            if ("true".equals(tradepassword)) {//设置了支付密码输入密码支付
                                // The flag is cleared here because the payment request is sent
                                // later from the password pad, not from this tap.
                                isCreateOrder = false;
                                pwd_layout.setVisibility(View.VISIBLE);
                            } else if ("false".equals(tradepassword)) {//没有设置支付密码跳转去设置支付密码
                                // Every way out of this dialog clears isCreateOrder so the confirm
                                // button works again.
                                MyDialog.getInstance().dialog2Btn(context,
                                        "没有设置交易密码", "为了交易安全，请先设置交易密码",
                                        new MyDialog.Dialog2Listener() {
                                            @Override
                                            public void leftOnclick() {
                                                if (Constants_utils.isFastClick()) {// 快速点击
                                                    return;
                                                }
                                                isCreateOrder = false;
                                            }

                                            @Override
                                            public void rightOnclick() {
                                                if (Constants_utils.isFastClick()) {// 快速点击
                                                    return;
                                                }
                                                isCreateOrder = false;
                                                readyGo(SettingPaymentPWD.class);
                                            }

                                            @Override
                                            public void dismiss() {
                                                isCreateOrder = false;
                                            }
                                        });
                            } else {
                                //第一次请求
                                isCreateOrder = false;
                                getHttpTrade();
                            }
                        } else {//提示余额不足
                            // Price and balance are shown with "#0.00"; for example 12.5 shows as
                            // "12.50". Each button and dismissal clears isCreateOrder.
                            MyDialog.getInstance().dialogBalance(this, "余额不足",
                                    "价格：" + new DecimalFormat("#0.00").format(
                                            new BigDecimal(price)), "余额：" + new DecimalFormat("#0.00").format(
                                            new BigDecimal(balance)), new MyDialog.Dialog2Listener() {
                                @Override
                                public void leftOnclick() {
                                    if (Constants_utils.isFastClick()) {// 快速点击
                                        return;
                                    }
                                    isCreateOrder = false;
                                }

                                @Override
                                public void rightOnclick() {
                                    if (Constants_utils.isFastClick()) {// 快速点击
                                        return;
                                    }
                                    isCreateOrder = false;
                                    readyGo(MyBalance.class);
                                }

                                @Override
                                public void dismiss() {
                                    isCreateOrder = false;
                                }
                            });
                        }
                    } else {
                        // WeChat and Alipay create the order at once. isCreateOrder stays true
                        // until a create-order callback or onPause clears it.
                        ScanCreateorder();
                    }
                }

                break;
            case R.id.scanresult_youhuijuanLayout:
                // The coupon screen receives the original order amount as text, and request code 1
                // routes its answer to onActivityResult.
                Bundle b = new Bundle();
                b.putString("amount", amount + "");
                readyGoForResult(ScanResultYouHuiJuan.class, 1, b);
                break;
            default:
                break;

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isCreateOrder = false;
    }

    /*
     * 重写返回事件用来隐藏密码键盘
     */
    @Override
    public void onBackPressed() {
        int i;
        isCreateOrder = false;
        if (pwd_layout.getVisibility() == View.VISIBLE) {
            pwd_layout.setVisibility(View.GONE);
            for (i = 0; i < tvList.length; i++) {
                tvList[i].setText("");
                currentIndex = -1;
            }
        } else {
            super.onBackPressed();
        }

    }

    /**
     * 判断有无支付密码
     */
    private void getHttpTrade() {
        CustomProgress.getInstance(context).openprogress();
        JSONObject jsonObject = new JSONObject();
        RequestJsonManager.getInstance().post(str_getHttpTrade, true, false, HttpConstant.GetIsTradePassword,
                jsonObject, new RequestJsonListener() {
                    @Override
                    public void requestSuccess(JSONObject response) {
                        CustomProgress.getInstance(context).closeprogress();
                        try {
                            // A non-SUCCESS resultType, another result text or a parse error ends
                            // here with no message to the user.
                            String resultType = response.getString("resultType");
                            if ("SUCCESS".equals(resultType)) {
                                String result = response.getString("result");
                                if ("HAVE_NOT_TRADEPASSWORD".equals(result)) {
                                    SharedPreferencesUtils.putShareData("tradepassword", "false");
                                    MyDialog.getInstance().dialog2Btn(context,
                                            "没有设置交易密码", "为了交易安全，请先设置交易密码",
                                            new MyDialog.Dialog2Listener() {
                                                @Override
                                                public void leftOnclick() {

                                                }

                                                @Override
                                                public void rightOnclick() {
                                                    if (Constants_utils.isFastClick()) {// 快速点击
                                                        return;
                                                    }
                                                    readyGo(SettingPaymentPWD.class);
                                                }

                                                @Override
                                                public void dismiss() {

                                                }
                                            });
                                } else if ("ALREADY_HAVE_TRADEPASSWORD".equals(result)) {
                                    SharedPreferencesUtils.putShareData("tradepassword", "true");
                                    pwd_layout.setVisibility(View.VISIBLE);
                                    //输入密码
                                }
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void requestFail(String json) {
                        // In the requests here, requestFail is handled as a lost session: user
                        // info is cleared, the login screen opens and BaseAppManager is cleared.
                        CustomProgress.getInstance(context).closeprogress();
                        ToastAlone.showToast((Activity) context, json, Constants_utils.times);
                        Constants_utils.clearUserInfo();
                        readyGo(Login_Activity.class);
                        BaseAppManager.getInstance().clear();
                    }

                    @Override
                    public void requestError(String e) {
                        CustomProgress.getInstance(context).closeprogress();
                        ToastAlone.showToast((Activity) context, e, Constants_utils.times);
                    }

                    @Override
                    public void getSubmitToken(String e) {
                        CustomProgress.getInstance(context).closeprogress();
                    }
                });
    }

    //-------------------------------------------------------------------------
    //支付宝

    /**
     * 支付结果确认
     */
    private void ZFB_CheckOrder() {
        Constants_utils.isfirstHttp = true;
        CustomProgress.getInstance(context).openprogress();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("billNo", billNo);
        JSONObject jsonObject = new JSONObject(map);
        RequestJsonManager.getInstance().post(str_ZFB_CheckOrder, true, true, HttpConstant.ZFB_checkOrder,
                jsonObject, new RequestJsonListener() {
                    @Override
                    public void requestSuccess(JSONObject response) {
                        CustomProgress.getInstance(context).closeprogress();
                        try {
                            String resultType = response.getString("resultType");
                            if ("SUCCESS".equals(resultType)) {
                                JSONObject result = response.getJSONObject("result");
                                int resultCode = result.getInt("resultCode");
                                if (resultCode == 1) {
                                    JSONObject member = result.getJSONObject("member");
                                    // The balance is stored through numberFormat2, the same form
                                    // onResume parses.
                                    SharedPreferencesUtils.putShareData("blance", Constants_utils.numberFormat2(Double.parseDouble(member.getString("blance"))));
                                    SharedPreferencesUtils.putShareData("enableCoupon", member.getString("enableCoupon"));
                                    SharedPreferencesUtils.putIntShareData("userIntegral", member.getInt("bonus"));
                                }
                                finish();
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
                        // GetUserInfo calls this method again, which sets isfirstHttp back to true
                        // before posting.
                        GetUserInfo(str_ZFB_CheckOrder, null, null, null);
                    }
                });
    }

    /**
     * 微信查询订单
     */
    private void WX_CheckOrder() {
        Constants_utils.isfirstHttp = true;
        CustomProgress.getInstance(context).openprogress();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("billNo", billNo);
        JSONObject jsonObject = new JSONObject(map);
        RequestJsonManager.getInstance().post(str_WX_CheckOrder, true, true, HttpConstant.WX_checkOrder,
                jsonObject, new RequestJsonListener() {
                    @Override
                    public void requestSuccess(JSONObject response) {
                        CustomProgress.getInstance(context).closeprogress();
                        try {
                            String resultType = response.getString("resultType");
                            if ("SUCCESS".equals(resultType)) {
                                JSONObject result = response.getJSONObject("result");
                                int resultCode = result.getInt("resultCode");
                                if (resultCode == 1) {
                                    JSONObject member = result.getJSONObject("member");
                                    SharedPreferencesUtils.putShareData("blance", Constants_utils.numberFormat2(Double.parseDouble(member.getString("blance"))));
                                    SharedPreferencesUtils.putShareData("enableCoupon", member.getString("enableCoupon"));
                                    SharedPreferencesUtils.putIntShareData("userIntegral", member.getInt("bonus"));
                                }
                                finish();
                                ToastAlone.showToast((Activity) context, result.getString("resultMsg"), Constants_utils.times);
                            } else {
                                ToastAlone.showToast((Activity) context, response.getString("resultMessage"), Constants_utils.times);
                            }

                        } catch (JSONException e) {
                            // Unlike the Alipay check, a parse error here leaves no stack trace,
                            // only the toast.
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
                    public void getSubmitToken(String e) {
                        GetUserInfo(str_WX_CheckOrder, null, null, null);
                    }
                });
    }

    /*  当没有token时就先去请求个网络*/
    private void GetUserInfo(final String httptage, final String recordId, final String cardType, final byte[] encodedData) {
        RequestQueue requestQueue = RequestJsonManager.getVolley(getApplicationContext());
        requestQueue.cancelAll(true);
        JSONObject jsonObject = new JSONObject();
        RequestJsonManager.getInstance().post("str_GetUserInfo", true, false, HttpConstant.GetUserInfo,
                jsonObject, new RequestJsonListener() {
                    @Override
                    public void requestSuccess(JSONObject response) {
                        try {
                            fm_listViewRefresh.setRefreshing(false);
                            CustomProgress.getInstance(context).closeprogress();
                            // isfirstHttp gates the replay: a response replays the original call
                            // only while it is true. Most replayed methods set it back to true on
                            // entry, so it is cleared again after the replay, which runs once.
                            // When it is already false, only the server-down toast is shown.
                            if (Constants_utils.isfirstHttp) {
                                Constants_utils.isfirstHttp = false;
                                //积分二维码
                                if ("str_CaptureActivity".equals(httptage)) {
                                    setHttpBonus(recordId, cardType);
                                }
                                //官方二维码
                                else if ("ScanCreateorder".equals(httptage)) {
                                    ScanCreateorder();
                                } else if ("ScanBalanceCreateorder".equals(httptage)) {
                                    ScanBalanceCreateorder(encodedData);
                                }
                                //支付宝
                                else if ("scanZFB_CheckOrder".equals(httptage)) {
                                    ZFB_CheckOrder();
                                } else if ("scanWX_CheckOrder".equals(httptage)) {
                                    WX_CheckOrder();
                                } else if ("getbalance".equals(httptage)) {
                                    // The "getbalance" branch reads the balance and coupon flag
                                    // from this user info response itself and then closes the
                                    // screen.
                                    JSONObject result = response.getJSONObject("result");
                                    SharedPreferencesUtils.putShareData("blance", Constants_utils.numberFormat2(Double.parseDouble(result.getString("blance"))));
                                    SharedPreferencesUtils.putShareData("enableCoupon", result.getString("enableCoupon"));
                                    finish();
                                }
                                Constants_utils.isfirstHttp = false;
                            } else {
                                ToastAlone.showToast((Activity) context, getResources().getString(R.string.generic_server_down), Constants_utils.times);
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void requestFail(String json) {
                        fm_listViewRefresh.setRefreshing(false);
                        CustomProgress.getInstance(context).closeprogress();
                        ToastAlone.showToast((Activity) context, json, Constants_utils.times);
                        Constants_utils.clearUserInfo();
                        // This callback sends the user to the login screen the same way as the
                        // other requests' requestFail handlers.
                        startActivity(new Intent(Scan_PayOrBouns.this, Login_Activity.class));
                        BaseAppManager.getInstance().clear();
                    }

                    @Override
                    public void requestError(String e) {
                        fm_listViewRefresh.setRefreshing(false);
                        CustomProgress.getInstance(context).closeprogress();
                        ToastAlone.showToast((Activity) context, e, Constants_utils.times);
                    }

                    @Override
                    public void getSubmitToken(String e) {
                        fm_listViewRefresh.setRefreshing(false);
                        CustomProgress.getInstance(context).closeprogress();
                    }
                });
    }

    // ----------------------------------------------

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    youhuijuan_id = data.getStringExtra("id");
                    String type = data.getStringExtra("type");
                    String str_amount = data.getStringExtra("amount");
                    // For types 1 and 2 this is a money value. For type 3 it is a discount rate,
                    // and the type 3 branch below replaces the amount text set here.
                    Double couponAmount = Double.parseDouble(str_amount);
                    if (amount > couponAmount) {
                        Double remaining = amount - couponAmount;
                        scanresult_amount.setText("￥" + Constants_utils.numberFormat2(remaining));
                        scanresult_zero.setVisibility(View.VISIBLE);
                    } else {
                        scanresult_amount.setText("￥0.00");
                        scanresult_zero.setVisibility(View.GONE);
                        scanresult_payment = 8;
                        setPayment(scanresult_payment);
                    }
                    if ("0".equals(type)) {
                        // The current count serves as the default when the coupon screen sends no
                        // "iTotalRecords".
                        int iTotalRecords = data.getIntExtra("iTotalRecords", youhuijuan_sum);
                        youhuijuan_sum = iTotalRecords;
                        scanresult_youhuijuanNo.setText("可用优惠券*" + youhuijuan_sum + "");
                    } else if ("1".equals(type)) {//用了满减券
                        scanresult_youhuijuanNo.setText("已使用 ￥" + couponAmount + "满减券");
                    } else if ("2".equals(type)) {//用了现金券
                        scanresult_youhuijuanNo.setText("已使用 ￥" + couponAmount + "现金券");
                    } else if ("3".equals(type)) {//用了折扣券
                        double rate = Double.parseDouble(str_amount);
                        // The rate is turned into percent and truncated. For example, 0.9 gives
                        // 90, a multiple of 10, shown as 9; 0.85 gives 85, shown through
                        // numberFormat1(8.5).
                        int percent = (int) (rate * 100);
                        if (percent % 10 == 0) {
                            scanresult_youhuijuanNo.setText("已使用 " + (int) (percent * 0.1) + "折折扣券");
                        } else {
                            scanresult_youhuijuanNo.setText("已使用 " + Constants_utils.numberFormat1(rate * 10) + "折折扣券");
                        }
                        // For example, 100.0 at rate 0.85 shows ￥85.00. A rate of 1.0 or more
                        // fails the test, shows ￥0.00 and switches the method to balance.
                        if (amount > amount * rate) {
                            scanresult_amount.setText("￥" + Constants_utils.numberFormat2(amount * rate));
                            scanresult_zero.setVisibility(View.VISIBLE);
                        } else {
                            scanresult_amount.setText("￥0.00");
                            scanresult_zero.setVisibility(View.GONE);
                            scanresult_payment = 8;
                            setPayment(scanresult_payment);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Marks the method i as chosen by setting the checkbox image, the method icon and a white row,
     * and greys out the other two rows. An unknown value resets the field to balance but leaves
     * the method icons as they were.
     */
    private void setPayment(int i) {
        switch (i) {
            case 1://微信
                payblance.setBackgroundResource(R.mipmap.e_icon_checkbox_normal);
                payalbb.setBackgroundResource(R.mipmap.e_icon_checkbox_normal);
                payweixin.setBackgroundResource(R.mipmap.e_icon_checkbox_press);

                balance_iv.setBackground(getResources().getDrawable(R.mipmap.icon_balance));
                weixin_iv.setBackground(getResources().getDrawable(R.mipmap.e_icon_payweixin_ok));
                payalbb_iv.setBackground(getResources().getDrawable(R.mipmap.e_icon_payalbb));

                payblanceLayout.setBackgroundResource(R.color.home_bg);
                payweixinLayout.setBackgroundResource(R.color.white);
                payalbbLayout.setBackgroundResource(R.color.home_bg);
                break;
            case 2://支付宝
                payblance.setBackgroundResource(R.mipmap.e_icon_checkbox_normal);
                payweixin.setBackgroundResource(R.mipmap.e_icon_checkbox_normal);
                payalbb.setBackgroundResource(R.mipmap.e_icon_checkbox_press);

                balance_iv.setBackground(getResources().getDrawable(R.mipmap.icon_balance));
                weixin_iv.setBackground(getResources().getDrawable(R.mipmap.e_icon_payweixin));
                payalbb_iv.setBackground(getResources().getDrawable(R.mipmap.e_icon_payalbb_ok));


                payblanceLayout.setBackgroundResource(R.color.home_bg);
                payweixinLayout.setBackgroundResource(R.color.home_bg);
                payalbbLayout.setBackgroundResource(R.color.white);
                break;
            case 8://余额
                payweixin.setBackgroundResource(R.mipmap.e_icon_checkbox_normal);
                payalbb.setBackgroundResource(R.mipmap.e_icon_checkbox_normal);
                payblance.setBackgroundResource(R.mipmap.e_icon_checkbox_press);

                balance_iv.setBackground(getResources().getDrawable(R.mipmap.icon_balance_ok));
                weixin_iv.setBackground(getResources().getDrawable(R.mipmap.e_icon_payweixin));
                payalbb_iv.setBackground(getResources().getDrawable(R.mipmap.e_icon_payalbb));

                payblanceLayout.setBackgroundResource(R.color.white);
                payweixinLayout.setBackgroundResource(R.color.home_bg);
                payalbbLayout.setBackgroundResource(R.color.home_bg);
                break;
            default:
                scanresult_payment = 8;
                payalbb.setBackgroundResource(R.mipmap.e_icon_checkbox_normal);
                payweixin.setBackgroundResource(R.mipmap.e_icon_checkbox_normal);
                payblance.setBackgroundResource(R.mipmap.e_icon_checkbox_press);

                payblanceLayout.setBackgroundResource(R.color.white);
                payweixinLayout.setBackgroundResource(R.color.home_bg);
                payalbbLayout.setBackgroundResource(R.color.home_bg);
                break;
        }
    }

    /**
     * Posts recordId and cardType to the points service. On success the awarded points are added
     * to the stored "userIntegral", so a stored 200 plus an award of 15 gives 215. Any other
     * resultType, and any requestError, closes the screen.
     */
    private void setHttpBonus(final String recordId, final String cardType) {
        Constants_utils.isfirstHttp = true;
        CustomProgress.getInstance(this).openprogress();
        Map<String, String> map = new HashMap<String, String>();
        map.put("recordId", recordId);
        map.put("cardType", cardType);
        JSONObject jsonObject = new JSONObject(map);
        RequestJsonManager.getInstance().post("str_CaptureActivity", true, true, HttpConstant.ScanBonus,
                jsonObject, new RequestJsonListener() {
                    @Override
                    public void requestSuccess(JSONObject response) {
                        CustomProgress.getInstance(context).closeprogress();
                        try {
                            String resultType = response.getString("resultType");
                            if ("SUCCESS".equals(resultType)) {
                                scanresult_bounsLayout.setVisibility(View.VISIBLE);
                                int result = response.getInt("result");
                                SharedPreferencesUtils.putIntShareData("userIntegral", SharedPreferencesUtils.getIntShareData("userIntegral") + result);
                                scanresult_bounsText.setText(result + "");
                            } else {
                                ToastAlone.showToast((Activity) context, response.getString("resultMessage"), Constants_utils.times);
                                finish();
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
                        Constants_utils.clearUserInfo();
                        startActivity(new Intent(context, Login_Activity.class));
                        BaseAppManager.getInstance().clear();
                    }

                    @Override
                    public void requestError(String e) {
                        CustomProgress.getInstance(context).closeprogress();
                        ToastAlone.showToast((Activity) context, e, Constants_utils.times);
                        finish();
                    }

                    @Override
                    public void getSubmitToken(String e) {
                        // The replay through GetUserInfo carries recordId and cardType so
                        // setHttpBonus can be called again with the same values.
                        GetUserInfo("str_CaptureActivity", recordId, cardType, null);
                    }
                });
    }

    /* 通过订单编号获取订单的详细信息 **/
    private void setHttpGetOrderInfo(String scan_result) {
        Constants_utils.isfirstHttp = true;
        CustomProgress.getInstance(this).openprogress();
        Map<String, String> map = new HashMap<String, String>();
        map.put("orderNo", scan_result);
        JSONObject jsonObject = new JSONObject(map);
        RequestJsonManager.getInstance().post("str_CaptureActivity", true, false, HttpConstant.ScanGetOrder,
                jsonObject, new RequestJsonListener() {
                    @Override
                    public void requestSuccess(JSONObject response) {
                        CustomProgress.getInstance(context).closeprogress();
                        try {
                            String resultType = response.getString("resultType");
                            if ("SUCCESS".equals(resultType)) {
                                JSONObject result = response.getJSONObject("result");
                                // The server amount is kept in the field because later coupon
                                // discounts are worked out from it.
                                amount = result.getDouble("amount");
                                scanresult_amount.setText("￥" + Constants_utils.numberFormat2(amount));
                                scanresult_stationName.setText(result.getString("stationName"));
                                String machineId = result.getString("machineId");
                                // On Android, getString returns the text "null" for a JSON null,
                                // so that text is handled the same as an empty id and the
                                // station-number row is hidden.
                                if ("null".equals(machineId) || "".equals(machineId) || machineId == null) {
                                    scanresult_stationNo.setVisibility(View.GONE);
                                    scanresult_stationNoText.setVisibility(View.GONE);
                                } else {
                                    scanresult_stationNo.setText(machineId);
                                    scanresult_stationNoText.setVisibility(View.VISIBLE);
                                }
                                scanresult_gasNo.setText(result.getString("pipeId"));
                                scanresult_time.setText(result.getString("createTime"));
                                balance = result.getDouble("balance");
                                scanresult_blanceText.setText("￥" + Constants_utils.numberFormat2(balance));
                                youhuijuan_sum = result.getInt("availableCouponCounts");
                                scanresult_youhuijuanNo.setText("可用优惠券*" + youhuijuan_sum + "");
                                scanresult_payLayout.setVisibility(View.VISIBLE);
                                scanresult_ok.setVisibility(View.VISIBLE);
                                // The balance is saved so onResume shows the same figure when the
                                // screen comes back to the front.
                                SharedPreferencesUtils.putShareData("blance", Constants_utils.numberFormat2(balance));
                            } else {
                                ToastAlone.showToast((Activity) context, response.getString("resultMessage"), Constants_utils.times);
                                finish();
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
                        Constants_utils.clearUserInfo();
                        readyGo(Login_Activity.class);
                        BaseAppManager.getInstance().clear();
                    }

                    @Override
                    public void requestError(String e) {
                        CustomProgress.getInstance(context).closeprogress();
                        ToastAlone.showToast((Activity) context, e, Constants_utils.times);
                    }

                    @Override
                    public void getSubmitToken(String e) {
                        CustomProgress.getInstance(context).closeprogress();
                    }
                });
    }


    // 扫码后创建订单
    private void ScanCreateorder() {
        Constants_utils.isfirstHttp = true;
        CustomProgress.getInstance(context).openprogress();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("operationType", "1");
        map.put("payType", scanresult_payment);//支付方式
        map.put("orderNo", scan_result);//加油单号
        map.put("myCouponId", youhuijuan_id);//优惠券id
        map.put("ip", Constants_utils.getPhoneIp());//手机ip
        JSONObject jsonObject = new JSONObject(map);
        RequestJsonManager.getInstance().post(str_ScanCreateorder, true, true, HttpConstant.PayCreateorder,
                jsonObject, new RequestJsonListener() {
                    @Override
                    public void requestSuccess(JSONObject response) {
                        // The guard is cleared as soon as any response arrives, before its content
                        // is read.
                        isCreateOrder = false;
                        CustomProgress.getInstance(context).closeprogress();
                        try {
                            String resultType = response.getString("resultType");
                            if ("SUCCESS".equals(resultType)) {
                                JSONObject result = response.getJSONObject("result");
                                billNo = result.getString("billNo");
                                if (scanresult_payment == 2) {//支付宝
                                    packagevalue = result.getString("packagevalue");

                                    Runnable payRunnable = new Runnable() {

                                        @Override
                                        public void run() {
                                            // PayTask.pay blocks until the Alipay flow ends, so it
                                            // runs on this worker thread. The true argument asks
                                            // the SDK to show its loading view.
                                            PayTask payTask = new PayTask(Scan_PayOrBouns.this);
                                            String result = payTask.pay(packagevalue, true);

                                            Message msg = new Message();
                                            msg.what = 1;
                                            msg.obj = result;
                                            mHandler.sendMessage(msg);
                                        }
                                    };
                                    // 必须异步调用
                                    Thread payThread = new Thread(payRunnable);
                                    payThread.start();
                                } else if (scanresult_payment == 1) {//微信
                                    // Every PayReq field comes from the create-order response, so
                                    // the signature is produced by the server and not on the
                                    // device.
                                    PayReq request = new PayReq();
                                    request.appId = result.getString("appid");
                                    request.partnerId = result.getString("partnerid");
                                    request.prepayId = result.getString("prepayid");
                                    request.packageValue = result.getString("packagevalue");
                                    request.nonceStr = result.getString("noncestr");
                                    request.timeStamp = result.getString("timestamp");
                                    request.sign = result.getString("sign");
                                    request.extData = "app data"; // optional
                                    // The WeChat outcome is not returned here. This screen queries
                                    // the order only when the "com.aldarel.ecez.scanpay" broadcast
                                    // reaches BalancepayReceiver.
                                    msgApi.sendReq(request);
                                    SharedPreferencesUtils.putShareData("paySource", "scanpay");
                                } else if (scanresult_payment == 8) {//余额支付
                                    // The balance returned by the server is stored at once, before
                                    // the result screen opens and this screen closes.
                                    SharedPreferencesUtils.putShareData("blance", Constants_utils.numberFormat2(Double.parseDouble(result.getString("balance"))));
                                    Bundle bundle = new Bundle();
                                    bundle.putString("Activity", "payment");
                                    bundle.putString("AmountMoney", scanresult_amount.getText().toString().trim());
                                    bundle.putString("gasBeanName", scanresult_stationName.getText().toString().trim());
                                    readyGo(BalancePayActivity.class, bundle);
                                    finish();
                                }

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
                        GetUserInfo(str_ScanCreateorder, null, null, null);
                    }
                });
    }

    // 扫码后余额支付
    private void ScanBalanceCreateorder(final byte[] encodedData) {
        CustomProgress.getInstance(context).openprogress();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("orderNo", scan_result);
        map.put("couponId", youhuijuan_id);//优惠券id
        map.put("payType", scanresult_payment);//支付方式
        map.put("tradePassword", encodedData);//支付密码
        map.put("ip", Constants_utils.getPhoneIp());//手机ip
        JSONObject jsonObject = new JSONObject(map);
        RequestJsonManager.getInstance().post(str_ScanBalanceCreateorder, true, true, HttpConstant.BalancePay,
                jsonObject, new RequestJsonListener() {
                    @Override
                    public void requestSuccess(JSONObject response) {
                        CustomProgress.getInstance(context).closeprogress();
                        try {
                            String resultType = response.getString("resultType");
                            if ("SUCCESS".equals(resultType)) {
                                //跳转界面
                                Bundle bundle = new Bundle();
                                bundle.putString("Activity", "payment");
                                // The ￥ sign is removed because the result screen adds its own.
                                bundle.putString("AmountMoney", scanresult_amount.getText().toString().trim().replace("￥", ""));//交易状态页自己加 ￥
                                bundle.putString("gasBeanName", scanresult_stationName.getText().toString().trim());
                                readyGo(BalancePayActivity.class, bundle);
                                finish();
                            }
                            ToastAlone.showToast((Activity) context, response.getString("resultMessage"), Constants_utils.times);
                        } catch (Exception e) {
                            e.printStackTrace();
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
                        isCreateOrder = false;
                        CustomProgress.getInstance(context).closeprogress();
                        ToastAlone.showToast((Activity) context, e, Constants_utils.times);
                    }

                    @Override
                    public void getSubmitToken(String e) {
                        isCreateOrder = false;
                        GetUserInfo(str_ScanBalanceCreateorder, null, null, encodedData);
                    }
                });
    }

    //-------------------------------------------------
    @OnClick(R.id.xx_tv)
    void xx() {
        // Tapping the phone banner's close mark hides the banner for the rest of this screen's life.
        tele_ll.setVisibility(View.GONE);
    }

    // ----------------------------------------


    private void setSexPassWord() {
        valueList = new ArrayList<Map<String, String>>();
        tvList = new TextView[6];
        tvList[0] = (TextView) findViewById(R.id.tv_pass1);
        tvList[1] = (TextView) findViewById(R.id.tv_pass2);
        tvList[2] = (TextView) findViewById(R.id.tv_pass3);
        tvList[3] = (TextView) findViewById(R.id.tv_pass4);
        tvList[4] = (TextView) findViewById(R.id.tv_pass5);
        tvList[5] = (TextView) findViewById(R.id.tv_pass6);
        gridView = (GridView) findViewById(R.id.gv_keybord);
        setView();

    }

    // 设置输入键盘
    private void setView() {

        for (int i = 1; i < 13; i++) {
            Map<String, String> map = new HashMap<String, String>();
            if (i < 10) {
                map.put("name", String.valueOf(i));
            } else if (i == 10) {
                map.put("name", "关闭");
            } else if (i == 12) {
                map.put("name", "<<-");
            } else if (i == 11) {
                map.put("name", String.valueOf(0));
            }
            valueList.add(map);
        }
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Positions 0 to 8 and 10 are digits. The pre-increment writes the digit into the
                // next empty cell, and the check on currentIndex keeps input to six cells.
                if (position < 11 && position != 9) {// 点击0~9按钮
                    if (currentIndex >= -1 && currentIndex < 5) {
                        tvList[++currentIndex].setText(valueList.get(position)
                                .get("name"));
                        if (currentIndex == 5) {
                            Constants_utils.isfirstHttp = true;
                            // After the sixth digit the cells are joined, for example into
                            // "123456", and the string's bytes are encrypted with
                            // Constants_utils.publicKey before the pad is cleared.
                            String str = "";
                            for (int i = 0; i < tvList.length; i++) {
                                str += tvList[i].getText().toString();
                            }
                            byte[] data = str.getBytes();
                            try {
                                byte[] encodedData = RSAUtils.encryptByPublicKey(data, Constants_utils.publicKey);
                                //余额支付
                                Constants_utils.isfirstHttp = true;
                                pwd_layout.setVisibility(View.GONE);
                                for (int i = 0; i < tvList.length; i++) {
                                    tvList[i].setText("");
                                    currentIndex = -1;
                                }
                                Constants_utils.isfirstHttp = true;
                                ScanBalanceCreateorder(encodedData);
                            } catch (Exception e) {
                                // If encryption throws, the cells stay filled and currentIndex
                                // stays at 5, so more digits are ignored until backspace or close
                                // is pressed.
                                e.printStackTrace();
                            }
                        }
                    }

                } else if (position == 11) {// 点击退格键
                    // Runs only when at least one cell is filled: it clears the cell at
                    // currentIndex and steps back one, so pressing it with an empty pad does
                    // nothing.
                    if (currentIndex - 1 >= -1) {
                        tvList[currentIndex--].setText("");
                    }

                } else if (position == 9) {
                    // The close key clears all six cells, resets the index and hides the pad
                    // without sending anything.
                    for (int i = 0; i < 6; i++) {
                        tvList[i].setText("");
                    }
                    currentIndex = -1;
                    pwd_layout.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Any broadcast with the "com.aldarel.ecez.scanpay" action triggers a WeChat order check for the
     * current billNo. It is registered only on the "pay" path.
     */
    private class BalancepayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Sends whatever billNo the latest successful create-order response stored.
            WX_CheckOrder();
        }
    }

    /**
     * Holds the key TextView in the convertView tag so a recycled grid cell skips findViewById.
     */
    public final class ViewHolder {
        public TextView btnKey;
    }

}
