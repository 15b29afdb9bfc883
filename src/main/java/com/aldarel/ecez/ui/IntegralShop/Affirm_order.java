/*
 * Runs the confirm-order screen of the points shop. The screen shows the product passed in the
 * launch extras, lets the user pick a quantity and either mail delivery or self-pickup, and posts
 * the exchange order. getBundleExtras fills the product and stock fields, then initView binds the
 * views and calls setHttp. setHttp loads the user's address list and ends in setType, which
 * applies the allowed delivery modes. setSelectVisible shows one of four address panels and
 * records it in the static whoVisible, which the confirm button checks before its dialog calls
 * setHttpOrder. Results from the address and pickup screens arrive through onActivityResult, and
 * the static handler updates the static address fields and text views.
 */
package com.aldarel.ecez.ui.IntegralShop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.RequestQueue;
import com.aldarel.ecez.Login_Activity;
import com.aldarel.ecez.MyApplication;
import com.aldarel.ecez.R;
import com.aldarel.ecez.ui.BaseActivity;
import com.aldarel.ecez.utils.AppManagerOneOrder;
import com.aldarel.ecez.utils.BaseAppManager;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.CustomProgress;
import com.aldarel.ecez.utils.HttpConstant;
import com.aldarel.ecez.utils.ImageLoaderHelper;
import com.aldarel.ecez.utils.MyDialog;
import com.aldarel.ecez.utils.SharedPreferencesUtils;
import com.aldarel.ecez.utils.ToastAlone;
import com.aldarel.ecez.voller.RequestJsonListener;
import com.aldarel.ecez.voller.RequestJsonManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认订单
 */
public class Affirm_order extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.affirmorder_Oneimage)
    ImageView affirmorder_Oneimage;
    @BindView(R.id.affirmorder_oneOk)
    TextView affirmorder_oneOk;
    @BindView(R.id.affirmorder_Onetitle)
    TextView affirmorder_Onetitle;
    @BindView(R.id.affirmorder_Oneprice)
    TextView affirmorder_Oneprice;
    @BindView(R.id.affirmorder_Oneintegral)
    TextView affirmorder_Oneintegral;
    /**
     * Holds the points total for the current quantity. It starts as the bare unit value, and the
     * quantity buttons rewrite it with a 积分 suffix. The payment dialog quotes its text as it
     * stands.
     */
    @BindView(R.id.affirmorder_neadIntegral)
    TextView affirmorder_neadIntegral;


    /**
     * Product data read from the launch extras. productId is sent with the order and passed to the
     * pickup selector, and name is forwarded to the success screen.
     */
    private String name;
    private String suggestPrice;
    private String url;
    private String integral;
    private String productId;
    /**
     * Points per unit as a number; the quantity buttons multiply it by the chosen count to get the
     * total.
     */
    private int int_integral;

    @Override
    protected void getBundleExtras(Bundle extras) {
        suggestPrice = extras.getString("suggestPrice");
        integral = extras.getString("integral");
        name = extras.getString("name");
        url = extras.getString("url");
        productId = extras.getString("productId");

        // The "integral" extra must be a decimal integer string, because Integer.parseInt throws
        // on null or non-numeric text.
        int_integral = Integer.parseInt(integral);

        // Bundle.getInt returns 0 for a missing key. A missing isDelivery therefore means both
        // delivery modes are allowed, and a missing stock value counts as zero stock.
        isDelivery = extras.getInt("isDelivery");
        selfPickStock = extras.getInt("selfPickStock");
        productStock = extras.getInt("productStock");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.e_integralshop_affirmorder;
    }


    @Override
    protected void initViewsAndEvents() {
        initView();
    }

    private void initView() {
        // Registers this screen with AppManagerOneOrder; setHttpOrder calls exit on the same
        // manager after a successful order.
        AppManagerOneOrder.getInstance().addActivity(this);//确认订单界面模块

        LinearLayout goback = (LinearLayout) findViewById(R.id.title_back_btn);
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick guards the back button against repeated taps, as in onClick.
                if (Constants_utils.isFastClick()) {
                    return;
                }
                finish();
            }
        });
        TextView text = (TextView) findViewById(R.id.title_text);

        text.setText("确认订单");

        // Starts the address request; its callbacks choose the address panel and end in setType.
        setHttp();

        affirmorder_twonowAddrLayout = (LinearLayout) findViewById(R.id.affirmorder_twonowAddrLayout);
        affirmorder_twoTakeTheirLayout = (LinearLayout) findViewById(R.id.affirmorder_twoTakeTheirLayout);
        affirmorder_twoaddAddrLayout = (LinearLayout) findViewById(R.id.affirmorder_twoaddAddrLayout);

        affirmorder_twoTakeTheirAddrLayout = (LinearLayout) findViewById(R.id.affirmorder_twoTakeTheirAddrLayout);
        affirmorder_twoTakeTheirAddrLayout.setOnClickListener(this);

        affirmorder_personName = (TextView) findViewById(R.id.affirmorder_personName);
        affirmorder_personTel = (TextView) findViewById(R.id.affirmorder_personTel);
        affirmorder_personAddr = (TextView) findViewById(R.id.affirmorder_personAddr);


        affirmorder_Onetitle.setText(name);
        affirmorder_Oneintegral.setText(integral);
        affirmorder_neadIntegral.setText(integral);
        affirmorder_Oneprice.setText(suggestPrice);
        // Loads the product image, with the default square icon passed to the display options.
        ImageLoader.getInstance().displayImage(url, affirmorder_Oneimage, ImageLoaderHelper.getInstance(context).getDisplayOptions(getResources().getDrawable(R.mipmap.e_icon_default_square)));
        // All the clickable rows and the confirm button are routed to this activity's onClick.
        affirmorder_subtract.setOnClickListener(this);
        affirmorder_add.setOnClickListener(this);

        affirmorder_oneOk.setOnClickListener(this);
        affirmorder_twonowAddrLayout.setOnClickListener(this);
        affirmorder_twoaddAddrLayout.setOnClickListener(this);
        affirmorder_twoTakeTheirLayout.setOnClickListener(this);
        affirmorder_twotheirLayout.setOnClickListener(this);

        affirmorder_twomailLayout.setOnClickListener(this);
    }

    /**
     * Delivery options and stock limits, filled in getBundleExtras. isDelivery 0 allows both
     * modes, 1 allows mail only and 2 allows pickup only; productStock bounds mail orders and
     * selfPickStock bounds pickup orders.
     */
    private int isDelivery = 0;
    private int productStock = 0;
    private int selfPickStock = 0;

    @Override
    public void onClick(View arg0) {
        // Drops taps that come too fast, so one tap cannot change the quantity twice or open two
        // screens.
        if (Constants_utils.isFastClick()) {
            return;
        }
        switch (arg0.getId()) {
            // Decrease: the quantity never goes below 1. The total is recomputed even when the
            // count stays at 1.
            case R.id.affirmorder_subtract:
                int a = Integer.parseInt(affirmorder_sum.getText().toString());
                if (1 < a) {
                    a = a - 1;
                    affirmorder_sum.setText(a + "");
                }
                // Example: unit 200 points, count 3 goes to 2, so the text becomes "400积分" and
                // AllIntegral(400) checks that total against the user's balance.
                affirmorder_neadIntegral.setText(int_integral * a + "积分");
                AllIntegral(int_integral * a);
                break;
            case R.id.affirmorder_add:

                int nowStock;//当前库存

                // The upper bound depends on the delivery modes allowed. With both allowed it is
                // the larger stock, for example productStock 5 and selfPickStock 8 give 8;
                // mail-only uses productStock and pickup-only uses selfPickStock.
                if (isDelivery == 0) {
                    if (productStock >= selfPickStock) {
                        nowStock = productStock;
                    } else {
                        nowStock = selfPickStock;
                    }

                } else if (isDelivery == 1) {
                    nowStock = productStock;
                } else if (isDelivery == 2) {
                    nowStock = selfPickStock;
                } else {
                    // Any other isDelivery value gives a bound of 0, so num < nowStock is false
                    // and every tap only shows the out-of-stock toast.
                    nowStock = 0;
                }


                int num = Integer.parseInt(affirmorder_sum.getText().toString());
                // Increments only below the bound. For example, with a bound of 8 and a count of
                // 8, the toast is shown and the count stays unchanged.
                if (num < nowStock) {
                    num = num + 1;
                    affirmorder_sum.setText(num + "");
                    affirmorder_neadIntegral.setText(int_integral * num + "积分");
                    AllIntegral(int_integral * num);
                } else {
                    ToastAlone.showToast((Activity) context, "库存不足", Constants_utils.times);
                }
                break;
            case R.id.affirmorder_oneOk://订单确定

                // whoVisible 1 and 3 mean no mail or pickup address is set yet. Only panels 2 and
                // 4 let the order go ahead.
                if (whoVisible == 1) {
                    ToastAlone.showToast((Activity) context, "请添加邮寄地址", Constants_utils.times);
                } else if (whoVisible == 3) {
                    ToastAlone.showToast((Activity) context, "请添加自提地址", Constants_utils.times);
                } else {
                    // With both pickup panels hidden the order is a mail order, so province and
                    // city must be present. The literal "null" string counts as missing here, as
                    // does null or empty.
                    if (affirmorder_twoTakeTheirLayout.getVisibility() == View.GONE && affirmorder_twoTakeTheirAddrLayout.getVisibility() == View.GONE) {
                        if (city == null || province == null || "".equals(city) || "null".equals(city) || "".equals(province) || "null".equals(province)) {
                            ToastAlone.showToast((Activity) context, "地址信息不全,请先更新地址", Constants_utils.times);
                            return;
                        }
                    }

                    // Asks for confirmation, quoting the total text. Only the right button
                    // ("确认支付") places the order.
                    MyDialog.getInstance().dialog2BtnDif(context, "需要向商城支付：" + affirmorder_neadIntegral.getText().toString(),
                            "", "我再想想", getResources().getColor(R.color.blue_007AFF), "确认支付", getResources().getColor(R.color.blue_007AFF), new MyDialog.Dialog2Listener() {
                                @Override
                                public void leftOnclick() {
                                }

                                @Override
                                public void rightOnclick() {
                                    if (Constants_utils.isFastClick()) {
                                        return;
                                    }
                                    // Setting isfirstHttp allows GetUserInfo to retry the order
                                    // once if the server asks for a submit token.
                                    Constants_utils.isfirstHttp = true;
                                    setHttpOrder(whoVisible);
                                }

                                @Override
                                public void dismiss() {
                                }
                            });
                }


                break;
            case R.id.affirmorder_twonowAddrLayout: //选择地址

                // Opens the address chooser with request code 2, passing the current addressId as
                // "source". The result returns through onActivityResult case 2.
                Bundle b2 = new Bundle();
                b2.putSerializable("source", addressId);

                readyGoForResult(ChangeAddress.class, 2, b2);

                break;
            case R.id.affirmorder_twoaddAddrLayout://添加地址
                // Opens the add-address screen with request code 1. A "success" result reloads the
                // address list.
                Bundle b = new Bundle();
                b.putString("source", "order");


                readyGoForResult(AddAddress.class, 1, b);

                break;
            case R.id.affirmorder_twoTakeTheirAddrLayout: //曾经选择自提地址

                // Reopens the pickup selector with request code 3, passing the current quantity
                // and the last chosen pickup details.
                Bundle b4 = new Bundle();
                b4.putString("productId", productId);
                b4.putString("source", "oldTakeTheirAddr");
                b4.putString("productNum",affirmorder_sum.getText().toString());
                b4.putString("userName", userName2);
                b4.putString("userPhome", userPhome2);
                b4.putString("cityName", cityName2);
                b4.putString("cityId", cityId2);
                b4.putString("stationName", stationName2);
                b4.putString("stationId", stationId);
                b4.putString("time", pickupTime);

                readyGoForResult(SelectTakeTheir.class, 3, b4);

                break;
            case R.id.affirmorder_twoTakeTheirLayout://添加自提地址
                // First pickup selection: only the product and quantity are passed, and the result
                // returns through request code 3.
                Bundle b3 = new Bundle();
                b3.putString("productId", productId);
                b3.putString("productNum",affirmorder_sum.getText().toString());
                readyGoForResult(SelectTakeTheir.class, 3, b3);

                break;
            case R.id.affirmorder_twotheirLayout:

                // Pickup mode can be chosen only when the quantity fits selfPickStock. The
                // pickup-address panel (4) is shown if a pickup point was chosen before, otherwise
                // the add-pickup panel (3).
                int s1 = Integer.parseInt(affirmorder_sum.getText().toString());
                if (s1 > selfPickStock) {
                    ToastAlone.showToast((Activity) context, "自提库存不足，请选择其他方式", Constants_utils.times);
                } else {

                    affirmorder_twotheir.setBackgroundResource(R.mipmap.e_icon_checkbox_press);
                    affirmorder_twomail.setBackgroundResource(R.mipmap.e_icon_checkbox_normal);

                    if (ishavetaketheir) {
                        setSelectVisible(select_havetaketheir);
                    } else {
                        setSelectVisible(select_notaketheir);
                    }


                }

                break;

            case R.id.affirmorder_twomailLayout:
                // Mail mode can be chosen only when the quantity fits productStock. The
                // chosen-address panel (2) is shown if the address list had entries, otherwise the
                // add-address panel (1).
                int s = Integer.parseInt(affirmorder_sum.getText().toString());
                if (s > productStock) {
                    ToastAlone.showToast((Activity) context, "邮寄库存不足，请选择请选择其他方式", Constants_utils.times);
                } else {

                    affirmorder_twotheir.setBackgroundResource(R.mipmap.e_icon_checkbox_normal);
                    affirmorder_twomail.setBackgroundResource(R.mipmap.e_icon_checkbox_press);

                    if (ishaveadd) {
                        setSelectVisible(select_haveaddr);
                    } else {

                        setSelectVisible(select_noaddr);
                    }
                }

                break;


        }
    }

    /**
     * The mail and pickup mode rows and their checkbox images. setType and setHttp hide the rows
     * for a mode that is not allowed.
     */
    @BindView(R.id.affirmorder_twomaillin)
    View affirmorder_twomaillin;
    @BindView(R.id.affirmorder_twomailLayout)
    LinearLayout affirmorder_twomailLayout;
    @BindView(R.id.affirmorder_twotheirLayout)
    LinearLayout affirmorder_twotheirLayout;
    @BindView(R.id.affirmorder_twotheir)
    ImageView affirmorder_twotheir;
    @BindView(R.id.affirmorder_twomail)
    ImageView affirmorder_twomail;

    @BindView(R.id.affirmorder_subtract)
    ImageView affirmorder_subtract;
    @BindView(R.id.affirmorder_add)
    ImageView affirmorder_add;
    /**
     * These are static so that the static handler can write the chosen address into them; initView
     * assigns them with findViewById.
     */
    static TextView affirmorder_personName;
    static TextView affirmorder_personTel;
    static TextView affirmorder_personAddr;
    @BindView(R.id.affirmorder_personNameTakeTheir)
    TextView affirmorder_personNameTakeTheir;
    @BindView(R.id.affirmorder_personTelTakeTheir)
    TextView affirmorder_personTelTakeTheir;
    @BindView(R.id.affirmorder_personAddrTakeTheir)
    TextView affirmorder_personAddrTakeTheir;


    /**
     * Static so that the static setSelectVisible can switch them. Exactly one of the four is left
     * visible at a time.
     */
    private static LinearLayout affirmorder_twonowAddrLayout;//已有地址
    private static LinearLayout affirmorder_twoTakeTheirLayout;//选择自提地址
    private static LinearLayout affirmorder_twoaddAddrLayout;//新增地址

    private static LinearLayout affirmorder_twoTakeTheirAddrLayout;//上次选择的自提地址

    /**
     * The quantity text is the only record of the count: every handler parses it with
     * Integer.parseInt, and the order sends it as changeCount.
     */
    @BindView(R.id.affirmorder_sum)
    TextView affirmorder_sum;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens are ignored, so the current selection stays unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request 1 (add address): on "success" the whole list is reloaded, because the
                // new address may have become the default.
                case 1:
                    String success = data.getStringExtra("success");
                    if ("success".equals(success)) {//添加地址成功

                        //再次请求所有地址
                        setHttp();

                    }
                    break;
                case 2:

                    // Request 2 (choose address): on "success" the returned BeansChangeAddress
                    // replaces the mail address fields and the shown text.
                    String suc = data.getStringExtra("success");
                    if ("success".equals(suc)) {

                        BeansChangeAddress beans = (BeansChangeAddress) data.getSerializableExtra("data");

                        affirmorder_personName.setText(beans.getReceiver());
                        affirmorder_personTel.setText(beans.getMobile());

                        zipCode = beans.getZipCode();
                        province = beans.getProvince();
                        city = beans.getCity();
                        mailAddress = beans.getMailAddress();

                        // Example: province A, city B, street C and zip 100000 are shown as "A B
                        // C(100000)". An empty zip drops the parentheses.
                        if ("".equals(zipCode)) {
                            affirmorder_personAddr.setText(province + " " + city + " " + mailAddress);
                        } else {
                            affirmorder_personAddr.setText(province + " " + city + " " + mailAddress + "(" + zipCode + ")");
                        }

                        addressId = beans.getAddressId();


                    } else if ("fail".equals(suc)) {//原来默认地址被删除，更新到未设置地址状态

                        // On "fail" the previously chosen address no longer exists, so the screen
                        // returns to the add-address panel.
                        setSelectVisible(select_noaddr);

                    }

                    break;

                case 3:

                    // Request 3 (pickup point): the returned pickup details are stored for the
                    // order and for reopening the selector.
                    ishavetaketheir = true;
                    userName2 = data.getStringExtra("userName");
                    userPhome2 = data.getStringExtra("userPhome");
                    cityName2 = data.getStringExtra("cityName");
                    cityId2 = data.getStringExtra("cityId");
                    stationName2 = data.getStringExtra("stationName");
                    stationId = data.getStringExtra("stationId");
                    pickupTime = data.getStringExtra("time");

                    affirmorder_personNameTakeTheir.setText(userName2);
                    affirmorder_personTelTakeTheir.setText(userPhome2);
                    // Shown as city name plus station name, with the pickup time in parentheses.
                    affirmorder_personAddrTakeTheir.setText(cityName2 + stationName2 + "(" + pickupTime + ")");


                    // With ishavetaketheir set just above, the pickup-address panel (4) is shown.
                    if (ishavetaketheir) {
                        setSelectVisible(select_havetaketheir);
                    } else {
                        setSelectVisible(select_notaketheir);
                    }

                    break;
            }
        }
    }

    /**
     * Enables the confirm button only if the total fits the balance stored under "userIntegral".
     * Example: a balance of 500 and a total of 600 remove the click listener and grey the button;
     * a total of 400 re-attaches this activity's onClick listener.
     */
    private void AllIntegral(int int_all) {

        int userIntegral = SharedPreferencesUtils.getIntShareData("userIntegral");

        if (int_all > userIntegral) {
            affirmorder_oneOk.setOnClickListener(null);
            affirmorder_oneOk.setBackgroundResource(R.drawable.e_x_ok_selectno);
        } else {
            affirmorder_oneOk.setOnClickListener(this);
            affirmorder_oneOk.setBackgroundResource(R.drawable.e_x_ok_select);
        }

    }

    /**
     * Records the panel type of the order in flight, so that the success callback knows which
     * address details to forward.
     */
    private int whoType = 0;
    /**
     * Last pickup selection returned by request 3. These stay empty until a pickup point has been
     * chosen.
     */
    private String userName2 = "";
    private String userPhome2 = "";
    private String cityName2 = "";
    private String cityId2 = "";
    private String stationName2 = "";
    private String stationId = "";
    private String pickupTime = "";

    /**
     * The activity itself; the toasts cast it to Activity.
     */
    private Context context = this;

    private String TAG_LOG = "Affirm_order";
    /**
     * The request tags are built from TAG_LOG so that onDestroy can cancel each request by its
     * tag.
     */
    private String str_setHttpOrder = TAG_LOG + "setHttpOrder";

    /**
     * Posts the exchange order. type is the whoVisible value from the confirm dialog: 2 sends a
     * mail order and 4 sends a pickup order. Any other value sends only productId and changeCount.
     */
    private void setHttpOrder(final int type) {

        CustomProgress.getInstance(context).openprogress();

        Map<String, String> map = new HashMap<String, String>();

        map.put("productId", productId);
        map.put("changeCount", affirmorder_sum.getText().toString());

        // Stored in a field because the success callback runs later and reads the field, not this
        // parameter.
        whoType = type;
        if (type == select_haveaddr) {//邮寄

            // Mail orders send deliveryType "0" with the receiver, phone and address fields kept
            // from setHttp, request 2 or the handler.
            map.put("deliveryType", "0");
            map.put("receiver", affirmorder_personName.getText().toString());
            map.put("pickPhone", affirmorder_personTel.getText().toString());
            map.put("province", province);
            map.put("city", city);
            map.put("mailAddress", mailAddress);
            map.put("zipCode", zipCode);

        } else if (type == select_havetaketheir) {//自提
            // Pickup orders send deliveryType "1" with the pickup contact, the stationId and the
            // time.
            map.put("deliveryType", "1");
            map.put("receiver", affirmorder_personNameTakeTheir.getText().toString());
            map.put("pickPhone", affirmorder_personTelTakeTheir.getText().toString());
            map.put("stationId", stationId);

            // Every '.' in the time becomes '-'. The field itself is overwritten, so the success
            // screen also receives the dashed form.
            pickupTime=pickupTime.replace(".","-");
            map.put("pickupTime", pickupTime);
        }


        // The map becomes the JSON request body, posted under str_setHttpOrder so it can be
        // cancelled.
        JSONObject jsonObject = new JSONObject(map);
        RequestJsonManager.getInstance().post(str_setHttpOrder, true, true, HttpConstant.IntegralOrder, jsonObject, new RequestJsonListener() {
            @Override
            public void requestSuccess(JSONObject response) {
                CustomProgress.getInstance(context).closeprogress();
                try {
                    Bundle b = new Bundle();
                    // The success screen receives the raw response, the product name and either
                    // the mail address text or the pickup station and time.
                    b.putString("data", response.toString());
                    b.putString("shopName", name);//商品名称


                    if (whoType == select_haveaddr) {
                        b.putString("addr", affirmorder_personAddr.getText().toString());//实体领取地址
                    } else if (whoType == select_havetaketheir) {
                        b.putString("stationName", stationName2);//自提-自提点名称
                        b.putString("pickupTime", pickupTime);//自提-自提时间
                    }

                    readyGo(Affirm_order_success.class, b);


                    // Calls exit on the AppManagerOneOrder that initView registered this screen
                    // with, after the success screen is started.
                    AppManagerOneOrder.getInstance().exit();
                } catch (Exception e) {

                }
            }

            @Override
            public void requestFail(String json) {
                CustomProgress.getInstance(context).closeprogress();
                // A failed request sends the user to login, clears the stored user info and clears
                // BaseAppManager.
                readyGo(Login_Activity.class);
                ToastAlone.showToast((Activity) context, json, Constants_utils.times);
                Constants_utils.clearUserInfo();

                BaseAppManager.getInstance().clear();
            }

            @Override
            public void requestError(String e) {
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, e, Constants_utils.times);
            }

            @Override
            public void getSubmitToken(String e) {
                // When the server asks for a submit token, GetUserInfo is called with the tag
                // "setHttpOrder" and the same type, so the order can be posted again.
                GetUserInfo("setHttpOrder", type);
            }
        });
    }


    private String str_GetUserInfo = TAG_LOG + "GetUserInfo";

    /**
     * Fetches user info and then retries whichever request httptag names. Only "setHttpOrder" is
     * handled; any other tag just shows the server-down message.
     */
    private void GetUserInfo(final String httptag, final int whoType) {
        RequestQueue requestQueue = RequestJsonManager.getVolley(getApplicationContext());
        // Cancels any earlier user-info request still pending, so only one runs at a time.
        requestQueue.cancelAll(str_GetUserInfo);

        JSONObject jsonObject = new JSONObject();
        RequestJsonManager.getInstance().post(str_GetUserInfo, true, false, HttpConstant.GetUserInfo, jsonObject, new RequestJsonListener() {
            @Override
            public void requestSuccess(JSONObject response) {
                try {
                    CustomProgress.getInstance(context).closeprogress();
                    // isfirstHttp allows a single retry. The confirm dialog sets it true, and the
                    // first retry clears it, so a second token request ends here with the
                    // server-down toast instead of looping.
                    if (Constants_utils.isfirstHttp) {
                        Constants_utils.isfirstHttp = false;
                        if ("setHttpOrder".equals(httptag)) {
                            setHttpOrder(whoType);
                        } else {
                            ToastAlone.showToast((Activity) context, getResources().getString(R.string.generic_server_down), Constants_utils.times);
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


    private String str_setHttp = "affirm_order_setHttp";

    /**
     * Panel codes passed to setSelectVisible, which switches on the same literals 1 to 4.
     * select_noaddr is static because the static handler uses it.
     */
    private static int select_noaddr = 1;//未设置地址
    private int select_haveaddr = 2;//已有地址
    private int select_notaketheir = 3;//未设置自提地址
    private int select_havetaketheir = 4;//已有自提地址
    /**
     * The panel currently shown, written only by setSelectVisible. It starts at 2, the
     * chosen-address panel, until the address request or a click changes it.
     */
    private static int whoVisible = 2;

    /**
     * ishaveadd is true when the address list returned entries. ishavetaketheir is true once a
     * pickup point has come back from request 3.
     */
    private boolean ishaveadd = false;
    private boolean ishavetaketheir = false;

    /**
     * Posts an empty body to the address-list endpoint and picks the panel to show from the reply.
     * Every success, failure and error path ends in setType.
     */
    private void setHttp() {
        CustomProgress.getInstance(context).openprogress();

        Map<String, String> map = new HashMap<String, String>();

        JSONObject jsonObject = new JSONObject(map);
        RequestJsonManager.getInstance().post(str_setHttp, true, false, HttpConstant.ChangeAddress, jsonObject, new RequestJsonListener() {
            @Override
            public void getSubmitToken(String e) {
                CustomProgress.getInstance(context).closeprogress();
            }

            @Override
            public void requestSuccess(JSONObject response) {
                CustomProgress.getInstance(context).closeprogress();
                try {
                    // resultType decides the path: "SUCCESS" reads the list, "FAILED" is treated
                    // as no addresses, and any other value shows resultMessage.
                    String resultType = response.getString("resultType");
                    if ("SUCCESS".equals(resultType)) {
                        JSONArray array = response.getJSONArray("result");
                        if (array.length() > 0) {

                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jb = array.getJSONObject(i);
                                // Only the first entry whose isDefault is "0" is shown and stored.
                                // The loop stops there, and if no entry matches, the panel and
                                // fields stay unchanged.
                                String isDefault = jb.getString("isDefault");
                                if ("0".equals(isDefault)) {

                                    setSelectVisible(select_haveaddr);
                                    affirmorder_personName.setText(jb.getString("receiver"));
                                    affirmorder_personTel.setText(jb.getString("mobile"));

                                    zipCode = jb.getString("zipCode");
                                    province = jb.getString("province");
                                    city = jb.getString("city");
                                    mailAddress = jb.getString("mailAddress");

                                    if ("".equals(zipCode)) {
                                        affirmorder_personAddr.setText(province + " " + city + " " + mailAddress);
                                    } else {
                                        affirmorder_personAddr.setText(province + " " + city + " " + mailAddress + "(" + zipCode + ")");
                                    }

                                    addressId = jb.getString("addressId");


                                    break;
                                }
                            }

                            // Set for any non-empty list, whether or not an entry matched.
                            ishaveadd = true;
                        } else {

                            setSelectVisible(select_noaddr);
                            ishaveadd = false;
                        }

                        // Mail-only products hide the pickup row and its divider.
                        if (isDelivery == 1) {//不能自提只能邮寄，隐藏

                            affirmorder_twotheirLayout.setVisibility(View.GONE);
                            affirmorder_twomaillin.setVisibility(View.GONE);
                        } else {

                            // Otherwise, if the current quantity already exceeds mail stock,
                            // pickup is preselected. Example: quantity 1 and productStock 0 tick
                            // the pickup box.
                            int s = Integer.parseInt(affirmorder_sum.getText().toString());
                            if (s > productStock) {

                                affirmorder_twotheir.setBackgroundResource(R.mipmap.e_icon_checkbox_press);
                                affirmorder_twomail.setBackgroundResource(R.mipmap.e_icon_checkbox_normal);

                                if (ishavetaketheir) {
                                    setSelectVisible(select_havetaketheir);
                                } else {
                                    setSelectVisible(select_notaketheir);
                                }
                            }
                        }


                    } else if ("FAILED".equals(resultType)) {

                        // A "FAILED" reply still hides the pickup row for mail-only products
                        // before falling back to the add-address panel.
                        if (isDelivery == 1) {//不能自提只能邮寄，隐藏

                            affirmorder_twotheirLayout.setVisibility(View.GONE);
                            affirmorder_twomaillin.setVisibility(View.GONE);
                        }
                        setSelectVisible(select_noaddr);
                        ishaveadd = false;
                    } else {
                        ToastAlone.showToast((Activity) context, response.getString("resultMessage"), Constants_utils.times);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastAlone.showToast((Activity) context, "解析异常", Constants_utils.times);
                }

                // Runs after any of the branches above, so the allowed delivery modes override the
                // panel chosen from the address list.
                setType();

            }

            @Override
            public void requestFail(String json) {
                CustomProgress.getInstance(context).closeprogress();
                readyGo(Login_Activity.class);
                ToastAlone.showToast((Activity) context, json, Constants_utils.times);
                Constants_utils.clearUserInfo();

                BaseAppManager.getInstance().clear();

                setType();

            }

            @Override
            public void requestError(String e) {
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, e, Constants_utils.times);

                setType();

            }
        });
    }

    /**
     * Enforces the allowed delivery modes. 0 leaves the choice as it is; 1 hides pickup and
     * selects mail; 2 hides mail and selects pickup. The panel then depends on whether an address
     * or pickup point already exists. Other values change nothing.
     */
    private void setType() {
        switch (isDelivery) {//可选物流方式（0表示都可以，1表示实体，2表示自提）

            case 0:

                break;
            case 1://不可取
                affirmorder_twomaillin.setVisibility(View.GONE);
                affirmorder_twotheirLayout.setVisibility(View.GONE);

                affirmorder_twotheir.setBackgroundResource(R.mipmap.e_icon_checkbox_normal);
                affirmorder_twomail.setBackgroundResource(R.mipmap.e_icon_checkbox_press);

                if (ishaveadd) {
                    setSelectVisible(select_haveaddr);
                } else {
                    setSelectVisible(select_noaddr);
                }

                break;
            case 2:
                affirmorder_twomaillin.setVisibility(View.GONE);
                affirmorder_twomailLayout.setVisibility(View.GONE);

                affirmorder_twotheir.setBackgroundResource(R.mipmap.e_icon_checkbox_press);
                affirmorder_twomail.setBackgroundResource(R.mipmap.e_icon_checkbox_normal);

                if (ishavetaketheir) {
                    setSelectVisible(select_havetaketheir);
                } else {
                    setSelectVisible(select_notaketheir);
                }

                break;
        }
    }

    /**
     * Makes exactly one address panel visible and records its code in whoVisible, which the
     * confirm button reads. A value outside 1 to 4 changes nothing.
     */
    private static void setSelectVisible(int i) {

        switch (i) {
            case 1:
                affirmorder_twoaddAddrLayout.setVisibility(View.VISIBLE);
                affirmorder_twonowAddrLayout.setVisibility(View.GONE);
                affirmorder_twoTakeTheirLayout.setVisibility(View.GONE);
                affirmorder_twoTakeTheirAddrLayout.setVisibility(View.GONE);
                whoVisible = 1;

                break;
            case 2:
                affirmorder_twoaddAddrLayout.setVisibility(View.GONE);
                affirmorder_twonowAddrLayout.setVisibility(View.VISIBLE);
                affirmorder_twoTakeTheirLayout.setVisibility(View.GONE);
                affirmorder_twoTakeTheirAddrLayout.setVisibility(View.GONE);
                whoVisible = 2;

                break;
            case 3:
                affirmorder_twoaddAddrLayout.setVisibility(View.GONE);
                affirmorder_twonowAddrLayout.setVisibility(View.GONE);
                affirmorder_twoTakeTheirLayout.setVisibility(View.VISIBLE);
                affirmorder_twoTakeTheirAddrLayout.setVisibility(View.GONE);

                whoVisible = 3;

                break;
            case 4:

                affirmorder_twoaddAddrLayout.setVisibility(View.GONE);
                affirmorder_twonowAddrLayout.setVisibility(View.GONE);
                affirmorder_twoTakeTheirLayout.setVisibility(View.GONE);
                affirmorder_twoTakeTheirAddrLayout.setVisibility(View.VISIBLE);

                whoVisible = 4;

                break;
        }
    }

    /**
     * The chosen mail address, shared by the activity and the static handler. Being static, these
     * keep their values across instances until they are overwritten.
     */
    private static String addressId;

    private static String province;//省
    private static String city;//市
    private static String mailAddress;//街道地址
    private static String zipCode; //邮寄编码

    /**
     * Static handler for messages from other screens. what 1 carries a BeansChangeAddress under
     * "data" and updates the mail address, formatted as in onActivityResult; what 2 means the
     * chosen address was deleted.
     */
    public static Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:

                    BeansChangeAddress beans = (BeansChangeAddress) msg.getData().getSerializable("data");
                    province = beans.getProvince();
                    city = beans.getCity();
                    affirmorder_personName.setText(beans.getReceiver());
                    affirmorder_personTel.setText(beans.getMobile());

                    zipCode = beans.getZipCode();
                    mailAddress = beans.getMailAddress();

                    if ("".equals(zipCode)) {
                        affirmorder_personAddr.setText(province + " " + city + " " + mailAddress);
                    } else {
                        affirmorder_personAddr.setText(province + " " + city + " " + mailAddress + "(" + zipCode + ")");
                    }

                    addressId = beans.getAddressId();

                    break;
                case 2://原来选择的地址删除了


                    // Falls back to the add-address panel, which makes the confirm button ask for
                    // a mail address.
                    setSelectVisible(select_noaddr);

                    break;
            }
        }
    };


    /**
     * onDestroy cancels this page's requests by tag so their callbacks do not update views or open
     * screens after the page is destroyed.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request tag this screen uses, including the bare TAG_LOG tag, on the
        // application-wide queue.
        RequestQueue requestQueue = RequestJsonManager.getVolley(MyApplication.getInstance());
        requestQueue.cancelAll(str_setHttp);
        requestQueue.cancelAll(str_GetUserInfo);

        requestQueue.cancelAll(str_setHttpOrder);
        requestQueue.cancelAll(TAG_LOG);
        // Unregisters from the order module so that a later exit call no longer reaches this
        // instance.
        AppManagerOneOrder.getInstance().removeActivity(this);//确认订单界面模块

        // Releases the drawing cache of the product image if the view was bound.
        if (affirmorder_Oneimage != null) {
            affirmorder_Oneimage.destroyDrawingCache();
        }
    }


}
