/*
 * Runs the screen for closing the user's account with an SMS code. initViewsAndEvents shows a
 * masked phone number, taken from saved preferences or fetched from the server, and enables the
 * confirm button once a 6-character code is typed. The send-code button starts a countdown and
 * requests a code for phoneNum. The confirm button re-checks the code and asks for confirmation
 * before zhuxiao() posts the code and number; on success the saved user data is cleared and a
 * dialog leads back to login. phoneNum and codeNum are shared fields, so they must be set before
 * the requests run.
 */
package com.aldarel.ecez.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aldarel.ecez.Login_Activity;
import com.aldarel.ecez.R;
import com.aldarel.ecez.utils.BaseAppManager;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.CustomProgress;
import com.aldarel.ecez.utils.HttpConstant;
import com.aldarel.ecez.utils.MyCountUtil;
import com.aldarel.ecez.utils.MyDialog;
import com.aldarel.ecez.utils.SPSave_Current;
import com.aldarel.ecez.utils.SharedPreferencesUtils;
import com.aldarel.ecez.utils.ToastAlone;
import com.aldarel.ecez.voller.RequestJsonListener;
import com.aldarel.ecez.voller.RequestJsonManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注销界面
 */
public class ZhuxiaoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bound by ZhuxiaoActivity_ViewBinding; the code typed here becomes codeNum and is watched by
     * the TextWatcher.
     */
    @BindView(R.id.inputCode)
    EditText inputCode;
    @BindView(R.id.sendCode)
    TextView sendCode;
    @BindView(R.id.am_goout)
    TextView am_goout;
    @BindView(R.id.title_text)
    TextView title_text;
    @BindView(R.id.login_inputCode)
    TextView login_inputCode;

    /**
     * Created lazily on the first send-code tap and reused, so later taps restart the same
     * countdown instead of building a new one.
     */
    private MyCountUtil myCountUtil;//倒计时函数

    /**
     * In milliseconds: 60000 ms with a 1000 ms tick passed to MyCountUtil gives 60 steps.
     */
    public static final int TIME = 60000;// 倒计时60秒
    public static final int INTERVAL = 1000;//1秒执行一次

    /**
     * Unmasked number used as receiveMobileNo by both getSendCode and zhuxiao; the label only ever
     * shows a masked copy.
     */
    private String phoneNum;
    /**
     * Set by the TextWatcher and again in onClick; zhuxiao() reads it as smsCode, so it must hold
     * the checked code before that request.
     */
    private String codeNum;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.actiity_zhuxiao;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewsAndEvents() {
        // The saved mobile number is used first; only an empty value triggers a server lookup
        // through GetUserInfo.
        phoneNum= SPSave_Current.getSPSave_Current(getApplicationContext()).getSP("mobile");
        if(!TextUtils.isEmpty(phoneNum)){
            // Only 11-character numbers are masked and shown; any other length leaves the label
            // unchanged.
            if(phoneNum.length()==11){
                String str="";
                // Walks 1-based positions 1..11 and replaces positions 4-7 with '*', e.g.
                // 13812345678 becomes 138****5678.
                for (int i=1; i<phoneNum.length()+1 ; i++){
                    if(i==7||i==4||i==5||i==6){
                        str=str+"*";
                    }else {
                        str=str+phoneNum.substring(i-1,i);
                    }
                }
                login_inputCode.setText(str);
            }
        }else {
            // Runs asynchronously, so phoneNum stays empty until requestSuccess stores the
            // server's phoneNo.
            GetUserInfo();
        }

        inputCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimmed, so spaces around the digits do not count toward the 6-character check.
                codeNum = inputCode.getText().toString().trim();
                // The button's state changes only when exactly 6 characters are present; other
                // lengths leave it as it was.
                if (codeNum.length() == 6) {
                    if (!TextUtils.isEmpty(codeNum)) {
                        am_goout.setBackgroundResource(R.color.green);
                        // The activity itself is the click handler, which routes am_goout taps to
                        // the checks in onClick.
                        am_goout.setOnClickListener(ZhuxiaoActivity.this);
                    } else {
                        am_goout.setBackgroundResource(R.color.dividing_line);
                        am_goout.setOnClickListener(null);
                    }
                }
            }
        });
    }


    /**
     * 获取验证码点击事件
     */
    @OnClick(R.id.sendCode)
    void getCode() {
        // Created only on the first tap; sendCode is handed to MyCountUtil together with the 60 s
        // and 1 s values.
        if (myCountUtil == null) {
            myCountUtil = new MyCountUtil(TIME, INTERVAL, sendCode);//倒计时函数初始化
        }
        myCountUtil.start();//倒计时开始
        // Uses whatever phoneNum holds at this moment; if GetUserInfo has not yet returned, the
        // request is built from the empty value.
        getSendCode(phoneNum);
    }




    //获取用户信息接口
    private void GetUserInfo() {
        CustomProgress.getInstance(this).openprogress();
        Map<String, String> map = new HashMap<>();
        // An empty map gives an empty JSON body; the request relies on the session rather than on
        // any parameter.
        JSONObject jsonObject = new JSONObject(map);
        RequestJsonManager.getInstance().post("GetUserInfo", true, false, HttpConstant.GetUserInfo, jsonObject, new RequestJsonListener() {
            @Override
            public void getSubmitToken(String s) {
                CustomProgress.getInstance(ZhuxiaoActivity.this).closeprogress();
            }

            @Override
            public void requestSuccess(JSONObject jsonObject) {
                CustomProgress.getInstance(ZhuxiaoActivity.this).closeprogress();
                try {
                    String resultType = jsonObject.getString("resultType");
                    if ("SUCCESS".equals(resultType)) {
                        JSONObject result = jsonObject.getJSONObject("result");
                        // Balance, points and phoneNo are all saved, and the JSON getters throw
                        // JSONException if any key is missing, which skips the rest.
                        SharedPreferencesUtils.putShareData("balance", result.getString("balance"));
                        SharedPreferencesUtils.putShareData("points", result.getString("points"));
                        SharedPreferencesUtils.putShareData("phoneNo", result.getString("phoneNo"));
                        // Read back from preferences rather than from result, so phoneNum matches
                        // what was just stored.
                        phoneNum = SharedPreferencesUtils.getShareData("phoneNo");
                        if(phoneNum!=null){
                            if(phoneNum.length()==11){
                                String str="";
                                for (int i=1; i<phoneNum.length()+1 ; i++){
                                    if(i==7||i==4||i==5||i==6){
                                        str=str+"*";
                                    }else {
                                        str=str+phoneNum.substring(i-1,i);
                                    }
                                }
                                login_inputCode.setText(str);
                            }
                        }else {
                            // Asks again when the stored number comes back null.
                            GetUserInfo();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestFail(String result) {
                CustomProgress.getInstance(ZhuxiaoActivity.this).closeprogress();
                ToastAlone.showToast(ZhuxiaoActivity.this, result, Constants_utils.times);
                // A failed profile request is handled as a lost session: user data is wiped, login
                // is opened and BaseAppManager clears its screens.
                Constants_utils.clearUserInfo();
                readyGo(Login_Activity.class);
                BaseAppManager.getInstance().clear();
            }

            @Override
            public void requestError(String error) {
                CustomProgress.getInstance(ZhuxiaoActivity.this).closeprogress();
            }
        });
    }


    //发送验证码
    private void getSendCode(final String phoneNo) {
        CustomProgress.getInstance(ZhuxiaoActivity.this).openprogress();
        Map<String, Object> map = new HashMap<>();
        // Both fields go into the JSON body; phoneNo is the unmasked number, not the starred label
        // text.
        map.put("receiveMobileNo", phoneNo);
        map.put("codeType", 2);
        JSONObject jsonObject = new JSONObject(map);
        RequestJsonManager.getInstance().post("str_setHttpSendCode", true, true, HttpConstant.SendCode, jsonObject,
                new RequestJsonListener() {
                    @Override
                    public void requestSuccess(JSONObject jsonObject) {
                        CustomProgress.getInstance(ZhuxiaoActivity.this).closeprogress();
                        try {
                            String resultType = jsonObject.getString("resultType");
                            if ("SUCCESS".equals(resultType)) {
                                ToastAlone.showToast(ZhuxiaoActivity.this, "发送成功,请稍候", Constants_utils.times);
                            } else {
                                String resultMessage = jsonObject.getString("resultMessage");
                                ToastAlone.showToast(ZhuxiaoActivity.this, resultMessage, Constants_utils.times);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void requestFail(String result) {
                        CustomProgress.getInstance(ZhuxiaoActivity.this).closeprogress();
                        ToastAlone.showToast(ZhuxiaoActivity.this, result, Constants_utils.times);
                        // Saved user data is cleared on failure, but this screen stays open.
                        Constants_utils.clearUserInfo();
                    }

                    @Override
                    public void requestError(String error) {
                        CustomProgress.getInstance(ZhuxiaoActivity.this).closeprogress();
                        ToastAlone.showToast(ZhuxiaoActivity.this, error, Constants_utils.times);
                    }

                    @Override
                    public void getSubmitToken(String s) {

                    }
                });

    }


    /**
     * 注销接口
     */
    private void zhuxiao() {
        CustomProgress.getInstance(this).openprogress();
        Map<String, Object> map = new HashMap<>();
        // codeNum and phoneNum come from the fields, so onClick must have stored the validated
        // code first.
        map.put("smsCode", codeNum);
        map.put("receiveMobileNo", phoneNum);
        map.put("codeType", "2");
        JSONObject jsonObject = new JSONObject(map);
        RequestJsonManager.getInstance().post("str_setHttpSendCode", true, true, HttpConstant.Zhuxiao, jsonObject, new RequestJsonListener() {
            @Override
            public void requestSuccess(JSONObject jsonObject) {
                CustomProgress.getInstance(ZhuxiaoActivity.this).closeprogress();
                try {
                    String resultType = jsonObject.getString("resultType");
                    if ("SUCCESS".equals(resultType)) {
                        ToastAlone.showToast(ZhuxiaoActivity.this, "注销成功", Constants_utils.times);
                        // Local user data is cleared before the dialog appears, so it is gone even
                        // if the user never taps the dialog button.
                        Constants_utils.clearUserInfo();
                        String msg ="账户注销成功，"+"系统将会自动返回到登录界面";
                        MyDialog.getInstance().dialog1Btn(ZhuxiaoActivity.this,"提示",msg,new MyDialog.Dialog1Listener() {
                            @Override
                            public void centerOnclick() {
                                // The only exit after a successful closure: the dialog's button
                                // opens login and ends this activity.
                                readyGoThenKill(Login_Activity.class);
                            }

                            @Override
                            public void dismiss() {

                            }
                        });

                    } else {
                        String resultMessage = jsonObject.getString("resultMessage");
                        ToastAlone.showToast(ZhuxiaoActivity.this, resultMessage, Constants_utils.times);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestFail(String result) {
                CustomProgress.getInstance(ZhuxiaoActivity.this).closeprogress();
                ToastAlone.showToast(ZhuxiaoActivity.this, result, Constants_utils.times);
                Constants_utils.clearUserInfo();
            }

            @Override
            public void requestError(String error) {
                CustomProgress.getInstance(ZhuxiaoActivity.this).closeprogress();
                ToastAlone.showToast(ZhuxiaoActivity.this, error, Constants_utils.times);
            }

            @Override
            public void getSubmitToken(String s) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.am_goout:
                // Read again here because the text may have changed since the watcher enabled the
                // button.
                codeNum = inputCode.getText().toString().trim();
                if (TextUtils.isEmpty(codeNum)) {
                    ToastAlone.showToast(ZhuxiaoActivity.this, "验证码不能为空，请输入", Constants_utils.times);
                    return;
                }
                // Any length other than 6 clears the field and stops before the confirmation
                // dialog.
                if (codeNum.length() != 6) {
                    inputCode.setText("");
                    ToastAlone.showToast(ZhuxiaoActivity.this, "验证码为6位数字，请重新输入", Constants_utils.times);
                    return;
                }
                String msg = "账号注销后，系统将会清空此账号所有信息，并无法再次找回，请确认是否注销此账号";
                // The left button (cancel) closes the whole screen, and the right button (confirm)
                // sends the request.
                MyDialog.getInstance().dialog2BtnDifByUrl(ZhuxiaoActivity.this, "提示", msg, "取消",
                        this.getResources().getColor(R.color.blue_007AFF),
                        "确定",this.getResources().getColor(R.color.blue_007AFF),
                        new MyDialog.Dialog2Listener() {
                            @Override
                            public void leftOnclick() {
                                finish();
                            }

                            @Override
                            public void rightOnclick() {
                                zhuxiao();
                            }

                            @Override
                            public void dismiss() {

                            }
                        });
                break;
        }
    }

    @OnClick(R.id.title_back_btn)
    void back() {
        // Both back paths report RESULT_OK to the caller.
        setResult(RESULT_OK);
        finish();
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed() runs before setResult, so the result is set while the activity is
        // already finishing.
        super.onBackPressed();
        setResult(RESULT_OK);
        finish();
    }
}
