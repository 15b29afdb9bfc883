/*
 * Runs the gas purchase screen, where the user picks one of five preset amounts or types a custom
 * whole amount from 100 to 2000, then confirms. The amount is checked against the cached balance,
 * and a six-digit payment password dialog follows; the MD5 of that password is posted with the
 * station id and amount to create an order. A successful order opens BalancePayActivity for a
 * result, and this screen finishes when that returns RESULT_OK. Selection state lives in the
 * static `Views` array plus `index` (the slot last chosen) and `currentTabIndex` (the slot drawn
 * as selected); clicks set `index` and `changeText` repaints. The balance is read from shared
 * preferences under "blance" on resume, and pull-to-refresh updates it from `GetUserInfo`, which
 * writes it back.
 */
package com.aldarel.ecez.ui.uihome;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.google.gson.Gson;
import com.aldarel.ecez.Login_Activity;
import com.aldarel.ecez.MyApplication;
import com.aldarel.ecez.R;
import com.aldarel.ecez.WebViewOne;
import com.aldarel.ecez.module.baichuan.YunChargeHistoryEx;
import com.aldarel.ecez.refreshandmore.XSwipeRefreshLayout;
import com.aldarel.ecez.ui.BaseActivity;
import com.aldarel.ecez.ui.SettingPaymentPWD;
import com.aldarel.ecez.utils.BaseAppManager;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.CustomProgress;
import com.aldarel.ecez.utils.HttpConstant;
import com.aldarel.ecez.utils.MyDialog;
import com.aldarel.ecez.utils.SharedPreferencesUtils;
import com.aldarel.ecez.utils.ToastAlone;
import com.aldarel.ecez.voller.RequestJsonListener;
import com.aldarel.ecez.voller.RequestJsonManager;
import com.aldarel.ecez.wxapi.MyBalance;
import com.kenny.separatededittext.SeparatedEditText;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddSteamActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnTouchListener {
    @BindView(R.id.title_text)
    TextView title_text;
    @BindView(R.id.num_tv)
    TextView num_tv;
    @BindView(R.id.title_right_text)
    TextView title_right_text;
    /**
     * Six-slot table from selection index to view: slots 0 to 4 are qian_10, qian_5, qian_3,
     * qian_2 and qian_1, and slot 5 is the custom EditText. It is static, so every instance of
     * this activity shares it; `Views[5] == qian` is how an instance tells whether the table holds
     * its own views.
     */
    private static View[] Views;   // 金额选项
    /**
     * Slot chosen by the most recent click; 5 means the custom amount field, and `okText` branches
     * on it.
     */
    private static int index = 0;
    /**
     * Slot currently painted with the selected style; `changeText` compares it with `index` to
     * know what to repaint.
     */
    private static int currentTabIndex = 0;
    @BindView(R.id.qian_1)
    TextView qian_1;
    @BindView(R.id.qian_2)
    TextView qian_2;
    @BindView(R.id.qian_10)
    TextView qian_10;
    @BindView(R.id.qian_5)
    TextView qian_5;
    @BindView(R.id.qian_3)
    TextView qian_3;
    @BindView(R.id.qian)
    EditText qian; // 自定义金额
    @BindView(R.id.tele_ll)
    RelativeLayout tele_ll;
    /**
     * Amount as a digit string with no "元" suffix, set by `okText` and later read by
     * `AddSteamOrder` and the success and UNDER_AMOUNT handlers.
     */
    private String AmountMoney;  //充值金额
    private Gson mGosn;
    private String gasBeanId;
    private String gasBeanName;
    /**
     * Cached balance, loaded in `onResume` and replaced by `GetUserInfo`; `okText` compares the
     * chosen amount against it before asking for the password.
     */
    private double balanceNum;
    /**
     * MD5 of the six entered digits, set just before `AddSteamOrder` reads it.
     */
    private String payPassword;  //支付密码
    /**
     * Parsed "result" object of the latest order response, read by both success and error
     * branches.
     */
    private YunChargeHistoryEx yunChargeHistoryEx;
    InputMethodManager inputMethodManager;
    @BindView(R.id.ViewRefresh)
    XSwipeRefreshLayout fm_listViewRefresh;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // `gasBeanId` must hold an integer string, because `AddSteamOrder` passes it to
        // `Integer.parseInt`; `gasBeanName` is only forwarded to the payment screen.
        gasBeanId = extras.getString("gasBeanId");
        gasBeanName = extras.getString("gasBeanName");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_add_steam;
    }

    @Override
    protected void initViewsAndEvents() {
        // Kept in a field because `okText` uses it to toggle the keyboard after an out-of-range
        // custom amount.
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Resets selection to slot 0 and builds the shared view table before anything can click.
        setupTextViews();
        title_text.setText("在线购气");
        title_right_text.setText("去充值");
        mGosn = MyApplication.getInstance().mGson;
        fm_listViewRefresh.setOnRefreshListener(this);
    }

    /**
     * Each preset click stores its slot and empties the custom field so no stale typed amount
     * survives. A click on the field itself selects slot 5 and shows its cursor. For example,
     * tapping qian_3 from the default sets index 2; `changeText` then highlights Views[2] and
     * unhighlights Views[0].
     */
    @OnClick({R.id.qian_1, R.id.qian_2,
            R.id.qian_10, R.id.qian_5,
            R.id.qian_3, R.id.qian})
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.qian_1:
                index = 4;
                qian.setText("");
                qian.setCursorVisible(false);
                break;
            case R.id.qian_2:
                index = 3;
                qian.setText("");
                qian.setCursorVisible(false);
                break;
            case R.id.qian_3:
                index = 2;
                qian.setText("");
                qian.setCursorVisible(false);
                break;
            case R.id.qian:
                index = 5;
                qian.setCursorVisible(true);
                break;
            case R.id.qian_5:
                index = 1;
                qian.setText("");
                qian.setCursorVisible(false);
                break;
            case R.id.qian_10:
                index = 0;
                qian.setCursorVisible(false);
                qian.setText("");
                break;
        }
        changeText();
    }

    /**
     * 初始化 组件
     */
    private void setupTextViews() {
        // Both indexes start at 0, so qian_10 is the default choice and is the view highlighted
        // below.
        index = 0;
        currentTabIndex = 0;
        // The table is rebuilt when absent or when it holds another instance's views; if it
        // already holds this instance's views, the highlight below is not reapplied.
        if (Views == null || Views[5] != qian) {
            Views = new View[6];
            Views[0] = qian_10;
            Views[1] = qian_5;
            Views[2] = qian_3;
            Views[3] = qian_2;
            Views[4] = qian_1;
            Views[5] = qian;
            Views[index].setBackground(getResources().getDrawable(R.drawable.city_item_ok));
            TextView textview = (TextView) Views[index];
            textview.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * 改变 背景
     */
    private void changeText() {
        if (currentTabIndex == index) {
            // 如果是 选择卡就 不进行操作
        } else {
            // 清空 自定义 选项
            if (index == 5) {
                // Choosing the custom slot also empties its text, so the user always types a fresh
                // amount.
                EditText e = (EditText) Views[index];
                e.setText("");
                e.setBackground(getResources().getDrawable(R.drawable.city_item_ok));
                e.setTextColor(getResources().getColor(R.color.white));
            } else {
                TextView textview = (TextView) Views[index];
                textview.setBackground(getResources().getDrawable(R.drawable.city_item_ok));
                textview.setTextColor(getResources().getColor(R.color.white));
            }
            if (currentTabIndex == 5) {
                EditText e = (EditText) Views[currentTabIndex];
                e.setBackground(getResources().getDrawable(R.drawable.city_item));
                e.setTextColor(getResources().getColor(R.color.blue_4e77c9));
            } else {
                TextView textview = (TextView) Views[currentTabIndex];
                textview.setBackground(getResources().getDrawable(R.drawable.city_item));
                textview.setTextColor(getResources().getColor(R.color.blue_4e77c9));
            }
            // Updated only after repainting, because the old slot must still be known to restore
            // its normal style.
            currentTabIndex = index;
        }
    }

    @OnClick(R.id.title_left_layout)
    void back() {
        finish();
    }

    @OnClick(R.id.title_right_text)
    void Details() {
        readyGo(MyBalance.class);
    }

    @OnClick(R.id.ok)
    void okText() {
        /*
         选择购气金额
        */
        if (index == 5) {
            // Custom amounts must be non-empty and an integer from 100 to 2000 inclusive. For
            // example, 50 clears the field, toggles the keyboard, shows a toast and returns, while
            // 500 passes on.
            AmountMoney = qian.getText().toString().trim();
            if (!TextUtils.isEmpty(AmountMoney)) {
                int i = Integer.parseInt(AmountMoney);
                if (i > 2000 || i < 100) {
                    qian.setText("");
                    qian.setFocusable(true);
                    qian.setCursorVisible(true);
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    ToastAlone.showToast(this, "只能输入100-2000以内的金额", Constants_utils.times);
                    return;
                }
            } else {
                ToastAlone.showToast(this, "请输入100-2000以内的金额", Constants_utils.times);
                return;
            }
        } else {
            TextView textview = (TextView) Views[index];
            AmountMoney = textview.getText().toString().trim();
            // Preset labels must contain "元", since the amount is the text before it; for example,
            // "100元" gives "100".
            AmountMoney = AmountMoney.substring(0, AmountMoney.indexOf("元"));
        }
        // 判断 金额
        if (AmountMoney != null && Double.parseDouble(AmountMoney) > balanceNum) {
            // Insufficient balance shows both figures to two decimals. For example, amount 200
            // with balance 150.5 shows "价格：200.00" and "余额：150.50"; the right button opens
            // MyBalance.
            MyDialog.getInstance().dialogBalance(this, "余额不足", "价格：" + new DecimalFormat("#0.00")
                            .format(new BigDecimal(AmountMoney)), "余额：" + new DecimalFormat("#0.00")
                            .format(new BigDecimal(balanceNum)), new MyDialog.Dialog2Listener() {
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
                    }
            );
        } else {
            // Reached only when the amount is within the cached balance; the order request itself
            // comes from the password dialog.
            dialogPwd(this);
        }
    }

    @OnClick(R.id.help)
    void illustrate() {
        // Tells WebViewOne which page to show, via the "source" extra.
        Bundle b = new Bundle();
        b.putString("source", "illustrate");
        readyGo(WebViewOne.class, b);   // 购气说明
    }

    @OnClick(R.id.xx)
    void xx() {
        // Closing the `xx` control hides the tele_ll layout for the rest of this screen's life.
        tele_ll.setVisibility(View.GONE);
    }

    /*
           按回车键时校验金额并关闭键盘
            */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every Enter key is consumed here (return true), whatever slot is selected. The custom
        // field's text gets the same 100 to 2000 check as in `okText`, but nothing returns early:
        // an invalid value clears the field, and a valid one hides the keyboard. Empty text does
        // nothing.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            String string = qian.getText().toString().trim();
            // 得到InputMethodManager的实例
            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (!TextUtils.isEmpty(string)) {
                int i = Integer.parseInt(string);
                if (i > 2000 || i < 100) {
                    qian.setText("");
                    qian.setFocusable(true);
                    qian.setCursorVisible(true);
                    Constants_utils.myToast(this, "只能输入100-2000以内金额");
                } else {
                    // 隐藏键盘
                    if (inputMethodManager.isActive()) {
                        // Hides the keyboard through the focused view's window token.
                        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                                .getWindowToken(), 0);
                    }
                }
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so normal view handling continues.
        return false;
    }

    @Override
    protected void onDestroy() {
        // Clears the shared table only when it still holds this instance's field, so a newer
        // instance's table is left intact.
        if (Views != null && Views[5] == qian) {
            Views = null;
        }
        super.onDestroy();
    }

    /**
     * 输入支付密码
     */
    public void dialogPwd(Activity context) {
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_pwd, null);
        Dialog mDialog = MyDialog.getInstance().getDialog(context, mView);
        // Not cancelable, so only the cancel button, the forgot-password link or a full six-digit
        // entry closes it.
        mDialog.setCancelable(false);
        // 对话框上的控件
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
                // Opens the payment password settings screen and closes this dialog.
                Intent intent = new Intent(context, SettingPaymentPWD.class);
                context.startActivity(intent);
                mDialog.dismiss();
            }
        });
        //输入支付密码，满6位即提交
        edit_hollow.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit; only when the trimmed text reaches exactly six characters
                // does the dialog close, the hash get stored and the order get sent.
                String pwd = edit_hollow.getText().toString().trim();
                if (pwd.length() == 6) {
                    mDialog.dismiss();
                    payPassword = BinaryUtil.md5(pwd);
                    AddSteamOrder();
                }
            }
        });
        mDialog.show();
    }

    /**
     * 生成购气单
     */
    private void AddSteamOrder() {
        // The progress indicator opened here is closed first in the success, fail and error
        // callbacks.
        CustomProgress.getInstance(this).openprogress();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("payPassword", payPassword);
        // The body carries the hashed password, the station id as an int and the amount as a
        // BigDecimal, so "500" is sent as a number rather than a string.
        map.put("stationId", Integer.parseInt(gasBeanId));
        map.put("billAmount", new BigDecimal(AmountMoney));
        JSONObject jsonObject = new JSONObject(map);

        RequestJsonManager.getInstance().post("AddSteamOrder", true, true, HttpConstant.AddSteamOrder, jsonObject, new RequestJsonListener() {
            @Override
            public void requestSuccess(JSONObject response) {
                CustomProgress.getInstance(AddSteamActivity.this).closeprogress();
                try {
                    String resultType = response.getString("resultType");
                    // Parsed before `resultType` is checked because both outcomes use it: success
                    // needs the app code and history id, OVER_LIMIT the error message, and
                    // UNDER_AMOUNT the balance. Any exception in this block is caught and printed,
                    // and no dialog is shown.
                    yunChargeHistoryEx = mGosn.fromJson(response.getString("result").toString(), YunChargeHistoryEx.class);  //解析当前表的数据
                    if ("SUCCESS".equals(resultType)) {
                        Bundle bundle = new Bundle();
                        // Tells BalancePayActivity that it was opened from this purchase screen.
                        bundle.putString("Activity", "AddSteam");  //判断 哪个界面过来的
                        bundle.putString("AmountMoney", AmountMoney);
                        bundle.putString("gasBeanName", gasBeanName);
                        bundle.putString("add_code", yunChargeHistoryEx.getAppCode());
                        bundle.putInt("yuncarid", yunChargeHistoryEx.getYunChargeHistoryId());
                        // Sets this screen's own result before starting payment;
                        // `onActivityResult` finishes this screen once payment returns RESULT_OK.
                        setResult(RESULT_OK);
                        readyGoForResult(BalancePayActivity.class, 1, bundle);
                    } else {
                        JSONObject result = response.getJSONObject("result");
                        // Dispatches on the server's errorCode. In the three password cases, the
                        // left button reopens the password dialog and the right button opens
                        // SettingPaymentPWD; only the left label and the server message differ.
                        switch (result.getString("errorCode")) {
                            case "OVER_LIMIT":
                                // OVER_LIMIT takes its text from the parsed object rather than
                                // `resultMessage`.
                                MyDialog.getInstance().dialog1Btn(AddSteamActivity.this, "提示", yunChargeHistoryEx.getErrorMsg(), new MyDialog.Dialog1Listener() {
                                    @Override
                                    public void centerOnclick() {
                                        dismiss();
                                    }

                                    @Override
                                    public void dismiss() {

                                    }
                                });
                                break;
                            case "ERROR_PW_THREE":
                                MyDialog.getInstance().dialogBalence(AddSteamActivity.this, "提示", response.getString("resultMessage"), "取消", "找回密码", new MyDialog.Dialog2Listener() {
                                    @Override
                                    public void leftOnclick() {
                                        dismiss();
                                        dialogPwd(AddSteamActivity.this);
                                    }

                                    @Override
                                    public void rightOnclick() {
                                        dismiss();
                                        readyGo(SettingPaymentPWD.class);
                                    }

                                    @Override
                                    public void dismiss() {

                                    }
                                });
                                break;
                            case "ERROR_PW_ONE":
                                MyDialog.getInstance().dialogBalence(AddSteamActivity.this, "提示", response.getString("resultMessage"), "重新输入", "找回密码", new MyDialog.Dialog2Listener() {
                                    @Override
                                    public void leftOnclick() {
                                        dismiss();
                                        dialogPwd(AddSteamActivity.this);
                                    }

                                    @Override
                                    public void rightOnclick() {
                                        dismiss();
                                        readyGo(SettingPaymentPWD.class);
                                    }

                                    @Override
                                    public void dismiss() {

                                    }
                                });
                                break;
                            case "ERROR_PW_TWO":
                                MyDialog.getInstance().dialogBalence(AddSteamActivity.this, "提示", response.getString("resultMessage"), "重新输入", "找回密码", new MyDialog.Dialog2Listener() {
                                    @Override
                                    public void leftOnclick() {
                                        dismiss();
                                        dialogPwd(AddSteamActivity.this);
                                    }

                                    @Override
                                    public void rightOnclick() {
                                        dismiss();
                                        readyGo(SettingPaymentPWD.class);
                                    }

                                    @Override
                                    public void dismiss() {

                                    }
                                });
                                break;
                            case "UNDER_AMOUNT":
                                // Stores the server-reported balance under "blance", so the next
                                // `onResume` shows it instead of the older cached value.
                                SharedPreferencesUtils.putShareData("blance", "" + yunChargeHistoryEx.getBalance());//余额
                                // Same layout as the local balance check in `okText`, but it shows
                                // the server's balance instead of `balanceNum`.
                                MyDialog.getInstance().dialogBalance(AddSteamActivity.this, "余额不足", "价格：" + new DecimalFormat("#0.00")
                                                .format(new BigDecimal(AmountMoney)), "余额：" + new DecimalFormat("#0.00")
                                                .format(yunChargeHistoryEx.getBalance()), new MyDialog.Dialog2Listener() {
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
                                        }
                                );
                                break;
                            default:
                                // Any other error code shows the server's `resultMessage` with a
                                // single button.
                                MyDialog.getInstance().dialog1Btn(AddSteamActivity.this, "提示", response.getString("resultMessage"), new MyDialog.Dialog1Listener() {
                                    @Override
                                    public void centerOnclick() {
                                        dismiss();
                                    }

                                    @Override
                                    public void dismiss() {

                                    }
                                });

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void getSubmitToken(String json) {

            }

            @Override
            public void requestFail(String json) {
                // A failure response is handled as an ended session: user info is cleared, the
                // login screen opens and `BaseAppManager` closes all activities.
                CustomProgress.getInstance(AddSteamActivity.this).closeprogress();
                ToastAlone.showToast(AddSteamActivity.this, json, Constants_utils.times);
                // 清除用户信息
                Constants_utils.clearUserInfo();
                readyGo(Login_Activity.class);
                BaseAppManager.getInstance().clear();  //关闭所有activity
            }

            @Override
            public void requestError(String json) {
                // Error responses only show the message; the user stays on this screen and can try
                // again.
                CustomProgress.getInstance(AddSteamActivity.this).closeprogress();
                MyDialog.getInstance().dialog1Btn(AddSteamActivity.this, "提示", json, new MyDialog.Dialog1Listener() {
                    @Override
                    public void centerOnclick() {
                        dismiss();
                    }

                    @Override
                    public void dismiss() {

                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the cached balance each time the screen shows, so changes stored elsewhere, such
        // as a top-up or the UNDER_AMOUNT handler, appear here. The stored value must parse as a
        // double.
        balanceNum = Double.parseDouble(SharedPreferencesUtils.getShareData("blance"));
        num_tv.setText(Constants_utils.numberFormat2(balanceNum));
    }

    /**
     * 刷新用户余额
     */
    private void GetUserInfo() {
        Map<String, String> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject(map);
        RequestJsonManager.getInstance().post("GetUserInfo", true, false, HttpConstant.GetUserInfo, jsonObject, new RequestJsonListener() {
            @Override
            public void requestSuccess(JSONObject response) {
                try {
                    // Stops the spinner before parsing, so it ends even if the response lacks a
                    // field and a JSONException is printed.
                    fm_listViewRefresh.setRefreshing(false);
                    String resultType = response.getString("resultType");
                    if ("SUCCESS".equals(resultType)) {
                        JSONObject result = response.getJSONObject("result");
                        // Writes the two-decimal formatted balance back to preferences, then
                        // updates the field and the label from the raw value.
                        SharedPreferencesUtils.putShareData("blance", Constants_utils.numberFormat2(Double.parseDouble(result.getString("blance"))));
                        balanceNum = Double.parseDouble(result.getString("blance"));
                        num_tv.setText(Constants_utils.numberFormat2(balanceNum));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void getSubmitToken(String json) {
                fm_listViewRefresh.setRefreshing(false);
            }

            @Override
            public void requestFail(String json) {
                ToastAlone.showToast(AddSteamActivity.this, json, Constants_utils.times);
                Constants_utils.clearUserInfo();
                fm_listViewRefresh.setRefreshing(false);
                readyGo(Login_Activity.class);
                BaseAppManager.getInstance().clear();  //关闭所有activity
            }

            @Override
            public void requestError(String json) {
                fm_listViewRefresh.setRefreshing(false);
            }
        });
    }


    @Override
    public void onRefresh() {
        // Shows the spinner before the request; each `GetUserInfo` callback clears it.
        fm_listViewRefresh.setRefreshing(true);
        GetUserInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted; a RESULT_OK from the payment screen finishes this screen
        // too, so the user returns past the purchase form.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }
}
