/*
 * Shows the result of a payment in one of three layouts, picked by the Activity extra. AddSteam
 * shows the code and the payee. payment shows the payee but hides the code and the back button.
 * Any other value shows only the amount, with a label that returns to the balance. On entry it
 * also refetches the user's balance and points into shared preferences, and a failed fetch clears
 * the user's data and opens Login_Activity. back_tv reads its own label to decide where to go, so
 * initViewsAndEvents and tvBack must agree on those label strings.
 */
package com.aldarel.ecez.ui.uihome;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aldarel.ecez.Login_Activity;
import com.aldarel.ecez.R;
import com.aldarel.ecez.ui.BaseActivity;
import com.aldarel.ecez.ui.fragment.FillingOrderDetailsActivity;
import com.aldarel.ecez.ui.uimine.ScanPayInfor;
import com.aldarel.ecez.utils.BaseAppManager;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.HttpConstant;
import com.aldarel.ecez.utils.SharedPreferencesUtils;
import com.aldarel.ecez.utils.ToastAlone;
import com.aldarel.ecez.voller.RequestJsonListener;
import com.aldarel.ecez.voller.RequestJsonManager;
import com.aldarel.ecez.wxapi.MyBalance;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BalancePayActivity extends BaseActivity {

    @BindView(R.id.back_tv)
    TextView back_tv;
    @BindView(R.id.add_code_tv)
    TextView add_code_tv;
    @BindView(R.id.add_code)
    TextView add_code;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.gas_name)
    TextView gas_name;
    @BindView(R.id.title_back_btn)
    LinearLayout title_back_btn;
    @BindView(R.id.back_home)
    TextView back_home;
    @BindView(R.id.title_text)
    TextView title_text;
    @BindView(R.id.add_10_time)
    TextView add_10_time;

    /**
     * Value of the Activity extra; it is compared against AddSteam and payment to choose both the
     * layout and the details screen.
     */
    private String aNema;
    private String money;
    private String gasName;
    private String addCode;
    /**
     * Order id passed as id to FillingOrderDetailsActivity; getInt gives 0 when yuncarid is
     * absent.
     */
    private int yunId;

    @Override
    protected void getBundleExtras(Bundle extras) {
        aNema = extras.getString("Activity");
        money = extras.getString("AmountMoney");
        gasName = extras.getString("gasBeanName");
        addCode = extras.getString("add_code");
        yunId = extras.getInt("yuncarid");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_balance_pay;
    }

    @Override
    protected void initViewsAndEvents() {
        // The fetch writes only to shared preferences and never touches this screen's views.
        GetUserInfo();
        title_text.setText("交易状态");
        if (aNema.equals("AddSteam")) {
            back_tv.setText("查看详情");
            add_code_tv.setVisibility(View.VISIBLE);
            add_10_time.setVisibility(View.VISIBLE);
            add_code.setText("" + addCode);
            tv_money.setText("金额：￥" + money);
            gas_name.setText("收款方：" + gasName);
        } else if (aNema.equals("payment")) {
            back_tv.setText("查看详情");
            add_code_tv.setVisibility(View.GONE);
            add_code.setVisibility(View.GONE);
            add_10_time.setVisibility(View.GONE);
            tv_money.setText("金额：￥" + money);
            gas_name.setVisibility(View.VISIBLE);
            gas_name.setText("收款方：" + gasName);
            title_back_btn.setVisibility(View.GONE);
        } else {
            title_back_btn.setVisibility(View.GONE);
            back_tv.setText("返回余额");
            add_code_tv.setVisibility(View.GONE);
            add_code.setVisibility(View.GONE);
            tv_money.setText("金额：￥" + money);
            gas_name.setVisibility(View.GONE);
            back_home.setVisibility(View.GONE);
            add_10_time.setVisibility(View.GONE);

        }
    }

    /**
     * Closes without setting a result, unlike backHome and tvBack, which report RESULT_OK to the
     * caller.
     */
    @OnClick(R.id.title_back_btn)
    void back() {
        finish();
    }

    @OnClick(R.id.back_home)
    void backHome() {
        setResult(RESULT_OK);
        finish();
    }

    @OnClick(R.id.back_tv)
    void tvBack() {
        // The branch follows the label set in initViewsAndEvents. 查看详情 (view details) opens order
        // details for AddSteam and ScanPayInfor otherwise. 完成 (done) only closes the screen. Any
        // other label, such as 返回余额 in the default layout, opens MyBalance.
        String s = back_tv.getText().toString().trim();
        if (s.equals("查看详情")) {
            if (aNema.equals("AddSteam")) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", yunId);
                readyGo(FillingOrderDetailsActivity.class, bundle);
            } else {
                readyGo(ScanPayInfor.class);
            }
            // RESULT_OK is set before finish in every branch, so the caller receives it.
            setResult(RESULT_OK);
            finish();
        } else if(s.equals("完成")){
            setResult(RESULT_OK);
            finish();
        }else {
            readyGo(MyBalance.class);
            setResult(RESULT_OK);
            finish();

        }
    }


    /**
     * 获取个人信息
     */
    private void GetUserInfo() {
        // An empty map yields an empty JSON object as the request body.
        Map<String, String> map = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject(map);
        RequestJsonManager.getInstance().post("GetUserInfo", true,
                false, HttpConstant.GetUserInfo, jsonObject, new RequestJsonListener() {
                    @Override
                    public void getSubmitToken(String Token) {
                    }

                    @Override
                    public void requestSuccess(JSONObject response) {
                        try {
                            String resultType = response.getString("resultType");
                            // Only a resultType of SUCCESS updates the stored values; any other
                            // response is ignored.
                            if ("SUCCESS".equals(resultType)) {
                                JSONObject result = response.getJSONObject("result");
                                // The balance string is parsed to a double and reformatted by
                                // numberFormat2 before being stored under the key blance.
                                SharedPreferencesUtils.putShareData("blance", Constants_utils.numberFormat2(Double.parseDouble(result.getString("blance"))));
                                SharedPreferencesUtils.putShareData("points", result.getString("points"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void requestFail(String msg) {
                        // A failed request is handled like a sign-out: the message is shown,
                        // stored user info is cleared, the login screen is opened, and then
                        // BaseAppManager is cleared.
                        ToastAlone.showToast(BalancePayActivity.this, msg, Constants_utils.times);
                        Constants_utils.clearUserInfo();
                        readyGo(Login_Activity.class);
                        BaseAppManager.getInstance().clear();
                    }

                    // requestError and getSubmitToken do nothing, so a network error leaves the
                    // stored balance unchanged.
                    @Override
                    public void requestError(String error) {
                    }
                });
    }
}
