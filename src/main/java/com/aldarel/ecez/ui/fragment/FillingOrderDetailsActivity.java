/*
 * Shows one charge record's details: the record id arrives in the launch bundle, one request
 * fetches the record, and the response fills the screen. The bill status picks the icon, label and
 * which extra rows appear. A pending record runs a countdown that marks its code as revoked when
 * it ends. The fuel type then picks the fuel name and the unit shown after price and gas amount. A
 * failed request sends the user to the login screen, and an error only shows a message.
 */
package com.aldarel.ecez.ui.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.aldarel.ecez.Login_Activity;
import com.aldarel.ecez.R;
import com.aldarel.ecez.module.baichuan.YunChargeHistoryEx;
import com.aldarel.ecez.ui.BaseActivity;
import com.aldarel.ecez.utils.BaseAppManager;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.CustomProgress;
import com.aldarel.ecez.utils.FastJsonUtils;
import com.aldarel.ecez.utils.HttpConstant;
import com.aldarel.ecez.utils.ToastAlone;
import com.aldarel.ecez.voller.RequestJsonListener;
import com.aldarel.ecez.voller.RequestJsonManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情页面
 */

public class FillingOrderDetailsActivity extends BaseActivity
{
    @BindView(R.id.title_text)
    TextView title_text;
    @BindView(R.id.details_iv)
    ImageView details_iv;
    @BindView(R.id.billNo)
    TextView billNo;
    @BindView(R.id.fuleType)
    TextView fuleType;
    @BindView(R.id.stationName)
    TextView stationName;
    @BindView(R.id.billAmount)
    TextView billAmount;
    @BindView(R.id.createTime)
    TextView createTime;
    @BindView(R.id.timeTv)
    CountdownView timeTv;
    @BindView(R.id.verifying)
    TextView verifying;
    @BindView(R.id.details_ll)
    LinearLayout details_ll;
    @BindView(R.id.djs_ll)
    LinearLayout djs_ll;
    /**
     * Sent as yunChargeHistoryId in the details request.
     */
    private int detailId = -1;
    private String detailKey;
    /**
     * Last parsed record; set only by a successful response.
     */
    private YunChargeHistoryEx yunChargeHistoryEx;

    @BindView(R.id.jqm)
    TextView jqm;
    @BindView(R.id.dao_jis_shi)
    TextView daojs;
    @BindView(R.id.gunNO_ll)
    LinearLayout gunNO_ll;
    @BindView(R.id.gunNO_tv)
    TextView gun_tv;
    @BindView(R.id.price_ll)
    LinearLayout price_ll;
    @BindView(R.id.price_tv)
    TextView price_tv;
    @BindView(R.id.fuel_type_ll)
    LinearLayout fuel_type_ll;
    @BindView(R.id.gas_ll)
    LinearLayout gas_ll;
    @BindView(R.id.gas_tv)
    TextView gas_tv;
    @BindView(R.id.money_ll)
    LinearLayout money_ll;
    @BindView(R.id.money_tv)
    TextView money_tv;
    @BindView(R.id.back_money_ll)
    LinearLayout back_money_ll;
    @BindView(R.id.back_money_tv)
    TextView back_money_tv;
    @BindView(R.id.tradeTime_ll)
    LinearLayout tradeTime_ll;
    @BindView(R.id.tradeTime_tv)
    TextView tradeTime_tv;

    @Override
    protected void getBundleExtras(Bundle extras)
    {
        // Bundle.getInt returns 0 when "id" is absent, so the -1 start value is replaced even
        // then; CompletedFragment puts the tapped row's id under this key.
        detailId = extras.getInt("id");
    }

    @Override
    protected int getContentViewLayoutID()
    {
        return R.layout.activity_filling_order_details;
    }

    @Override
    protected void initViewsAndEvents()
    {
        // Sets the title, then starts the single details request that fills the rest of the
        // screen.
        title_text.setText("订单详情");
        getOrderDetails();
    }

    private void getOrderDetails()
    {
        JSONObject jsonObject_params = new JSONObject();
        try
        {
            // The id goes in a bare object, not wrapped under "params" with paging fields as in
            // the list request.
            jsonObject_params.put("yunChargeHistoryId", detailId);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        RequestJsonManager.getInstance().post("getVerifyList", true, false, HttpConstant.GetFetchListDetails, jsonObject_params, new RequestJsonListener()
        {
            @Override
            public void getSubmitToken(String s)
            {
                CustomProgress.getInstance(FillingOrderDetailsActivity.this).closeprogress();
            }

            @Override
            public void requestSuccess(JSONObject response)
            {
                CustomProgress.getInstance(FillingOrderDetailsActivity.this).closeprogress();
                try
                {
                    // Only a resultType of SUCCESS fills the screen; any other value, or an
                    // exception while reading the response, leaves the views untouched.
                    if ("SUCCESS".equals(response.getString("resultType")))
                    {
                        // The result field is read as a string and parsed with FastJsonUtils; a
                        // null result skips all filling.
                        yunChargeHistoryEx = FastJsonUtils.getPerson(response.getString("result"), YunChargeHistoryEx.class);
                        if (yunChargeHistoryEx != null)
                        {
                            // The details block becomes visible only once a record was parsed.
                            details_ll.setVisibility(View.VISIBLE);
                            billNo.setText(yunChargeHistoryEx.getBillNo());
                            stationName.setText(yunChargeHistoryEx.getStationName());
                            // Amounts get a yuan sign prefix and are shown exactly as the getter
                            // returns them, with no number formatting.
                            billAmount.setText("￥" + yunChargeHistoryEx.getBillAmount());
                            createTime.setText(yunChargeHistoryEx.getCreateTime());
                            // 0 完成。 1 进行中。-1 待验证。 2 取消。
                            switch (yunChargeHistoryEx.getBillStatus())
                            {
                                // Pending verification: the code stays readable and the countdown
                                // row is shown.
                                case -1:
                                    details_iv.setImageResource(R.mipmap.icon_verify);
                                    verifying.setText("待验证");
                                    jqm.setText("加气码：" + yunChargeHistoryEx.getAppCode());
                                    djs_ll.setVisibility(View.VISIBLE);
                                    // Residue time is in seconds and the view takes milliseconds;
                                    // 90 seconds starts a 90000 ms countdown, and 1000L makes the
                                    // product a long.
                                    timeTv.start(yunChargeHistoryEx.getResidueTime() * 1000L);
                                    timeTv.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener()
                                    {
                                        @Override
                                        public void onEnd(CountdownView cv)
                                        {
                                            // When the countdown ends the screen changes in place,
                                            // hiding the timer, greying the message and striking
                                            // through the code; no new request is made.
                                            timeTv.setVisibility(View.GONE);
                                            daojs.setText("超时已撤销");
                                            daojs.setTextColor(getResources().getColor(R.color.base_msg_color));
                                            jqm.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                            jqm.setTextColor(getResources().getColor(R.color.base_msg_color));
                                        }
                                    });
                                    break;
                                // Completed is the only status that reveals the gun number, price,
                                // fuel type, gas amount, paid money, returned amount and trade
                                // time rows.
                                case 0:
                                    djs_ll.setVisibility(View.GONE);
                                    jqm.setText("加气码：" + yunChargeHistoryEx.getAppCode());
                                    verifying.setText("已完成");
                                    details_iv.setImageResource(R.mipmap.icon_completed);
                                    gunNO_ll.setVisibility(View.VISIBLE);
                                    gun_tv.setText(yunChargeHistoryEx.getGunNo());
                                    price_ll.setVisibility(View.VISIBLE);
                                    fuel_type_ll.setVisibility(View.VISIBLE);
                                    gas_ll.setVisibility(View.VISIBLE);
                                    money_ll.setVisibility(View.VISIBLE);
                                    money_tv.setText("￥" + yunChargeHistoryEx.getMoney());
                                    back_money_ll.setVisibility(View.VISIBLE);
                                    back_money_tv.setText("￥" + yunChargeHistoryEx.getReturnAmount());
                                    tradeTime_ll.setVisibility(View.VISIBLE);
                                    tradeTime_tv.setText(yunChargeHistoryEx.getTradeTime());
                                    break;
                                // In progress: only the code, label and icon change.
                                case 1:
                                    djs_ll.setVisibility(View.GONE);
                                    jqm.setText("加气码：" + yunChargeHistoryEx.getAppCode());
                                    verifying.setText("进行中");
                                    details_iv.setImageResource(R.mipmap.icon_haveing);
                                    break;
                                // Cancelled: the label and code are greyed and the code is struck
                                // through, matching the look of a pending record whose countdown
                                // ran out.
                                case 2:
                                    djs_ll.setVisibility(View.GONE);
                                    jqm.setText("加气码：" + yunChargeHistoryEx.getAppCode());
                                    verifying.setText("已取消");
                                    verifying.setTextColor(getResources().getColor(R.color.base_msg_color));
                                    details_iv.setImageResource(R.mipmap.icon_canceled);
                                    jqm.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                    jqm.setTextColor(getResources().getColor(R.color.base_msg_color));
                                    break;
                                // Any other status keeps the layout's own icon and text.
                                default:
                                    break;
                            }
                            // getFuelType can be null, and switching on a null boxed value would
                            // throw, so the fuel block is skipped instead.
                            if (yunChargeHistoryEx.getFuelType() != null)
                            {
                                // Price and gas text is set for every status, but those rows are
                                // visible only for completed records.
                                switch (yunChargeHistoryEx.getFuelType())
                                {
                                    // CNG gets a per-cubic-metre suffix; a price of 4.5 shows as
                                    // 4.5/m³.
                                    case 1:
                                        fuleType.setText("CNG");
                                        price_tv.setText(yunChargeHistoryEx.getPrice() + "/m³");
                                        gas_tv.setText(yunChargeHistoryEx.getGas() + "/m³");
                                        break;
                                    // LNG gets a per-kilogram suffix.
                                    case 2:
                                        fuleType.setText("LNG");
                                        price_tv.setText(yunChargeHistoryEx.getPrice() + "/kg");
                                        gas_tv.setText(yunChargeHistoryEx.getGas() + "/kg");
                                        break;
                                    // Types 3 and 4, diesel and petrol, both use a per-litre
                                    // suffix.
                                    case 3:
                                        fuleType.setText("柴油");
                                        price_tv.setText(yunChargeHistoryEx.getPrice() + "/L");
                                        gas_tv.setText(yunChargeHistoryEx.getGas() + "/L");
                                        break;
                                    case 4:
                                        price_tv.setText(yunChargeHistoryEx.getPrice() + "/L");
                                        gas_tv.setText(yunChargeHistoryEx.getGas() + "/L");
                                        fuleType.setText("汽油");
                                        break;
                                    // Unknown types leave the fuel name, price and gas text unset.
                                    default:
                                        break;
                                }
                            }

                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            // Clears stored user info, opens the login screen and clears BaseAppManager.
            @Override
            public void requestFail(String json)
            {
                CustomProgress.getInstance(FillingOrderDetailsActivity.this).closeprogress();
                ToastAlone.showToast(FillingOrderDetailsActivity.this, json, Constants_utils.times);
                Constants_utils.clearUserInfo();
                readyGo(Login_Activity.class);
                BaseAppManager.getInstance().clear();
            }

            // Only the message is shown; the screen keeps its current content.
            @Override
            public void requestError(String json)
            {
                CustomProgress.getInstance(FillingOrderDetailsActivity.this).closeprogress();
                ToastAlone.showToast(FillingOrderDetailsActivity.this, json, Constants_utils.times);
            }
        });
    }

    /**
     * The back view closes this screen.
     */
    @OnClick(R.id.back)
    void back()
    {
        finish();
    }
}
