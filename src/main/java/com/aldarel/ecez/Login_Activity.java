/*
 * Signs a user in with a mobile number and an SMS code. onClick checks the input. The send-code
 * branch starts a 120-second countdown on the send button and posts the number. The login branch
 * saves a device UUID and posts number, code, UUID, version code and model. A successful login
 * keeps the response in result and member, saves the IM credentials, and succ copies member fields
 * into shared preferences before HomeActivity opens. isClickLogin blocks repeat login requests
 * until a callback, onResume or onStop resets it. PwdLoginListener handles TLS password-login
 * callbacks; all but the failure callback call succ and go on to HomeActivity.
 */
package com.aldarel.ecez;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.OnClick;

import com.android.volley.RequestQueue;
import com.aldarel.ecez.tencent.TLSService;
import com.aldarel.ecez.ui.BaseActivity;
import com.aldarel.ecez.ui.uimine.MyAboutUs_Service;
import com.aldarel.ecez.utils.AppManagerForcedUpdate;
import com.aldarel.ecez.utils.BaseAppManager;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.CustomProgress;
import com.aldarel.ecez.utils.DeviceUuidFactory;
import com.aldarel.ecez.utils.EmojiFilter;
import com.aldarel.ecez.utils.HttpConstant;
import com.aldarel.ecez.utils.MyCountUtil;
import com.aldarel.ecez.utils.SPSave_Current;
import com.aldarel.ecez.utils.SharedPreferencesUtils;
import com.aldarel.ecez.utils.ToastAlone;
import com.aldarel.ecez.voller.RequestJsonListener;
import com.aldarel.ecez.voller.RequestJsonManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.feezu.liuli.timeselector.Utils.TextUtil;
import org.json.JSONObject;

import tencent.tls.platform.TLSErrInfo;
import tencent.tls.platform.TLSPwdLoginListener;
import tencent.tls.platform.TLSUserInfo;

public class Login_Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Back-press state: 0 means the next press only warns, 1 means a press inside the 2-second
     * window leaves the screen.
     */
    private int mBackKeyPressedTimes = 0;
    private int countDownTime = 120;
    private int countDown = countDownTime;
    /**
     * Guards against duplicate login posts: cleared when a login is sent, and set back to true by
     * every login callback, onResume and onStop.
     */
    private boolean isClickLogin = true;
    private TLSService tlsService;
    private String TAG_LOG = "Login_Activity";
    /**
     * Volley tag for the login request ("Login_ActivitysetHttpLogin"); onStop cancels pending
     * requests by this tag and the send-code tag.
     */
    private String str_setHttpLogin = TAG_LOG + "setHttpLogin";
    private String memberId = "";
    /**
     * Holds the "result" object of the last successful login response; succ reads userToken,
     * submitToken and member from it, so it must be set before succ runs.
     */
    public JSONObject result = null;
    private Context context = this;
    private String str_setHttpSendCode = "login_activity_setHttpSendCode";
    EditText login_inputMobile, login_inputCode;
    TextView login_sendCode, login_Ok;
    /**
     * 120000 ms total at 1000 ms steps gives MyCountUtil 120 one-second ticks on the send-code
     * button.
     */
    public static final int TIME = 120000;
    public static final int INTERVAL = 1000;
    /**
     * Created on the first send-code click and reused, so later clicks call start on the same
     * countdown.
     */
    private MyCountUtil myCountUtil;

    String device_token;
    /**
     * Sent as appVersion; stays 0 if the package lookup below fails.
     */
    int versionCode;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.login;
    }

    @Override
    protected void initViewsAndEvents() {
        // ADJUST_PAN pans the window so the focused field stays visible above the keyboard, rather
        // than resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        AppManagerForcedUpdate.getInstance().addActivity(this);//加入强制更新的实例
        // initView must come first: it assigns the EditText fields that the filter calls below
        // use.
        initView();
        tlsService = TLSService.getInstance();
        pwdLoginListener = new PwdLoginListener();
        // The 11-character cap matches the exact-length check that onClick applies before logging
        // in.
        login_inputMobile.setFilters(new InputFilter[]{new EmojiFilter(), new InputFilter.LengthFilter(11)});//禁止输入表情
        // Capped at 6 characters; onClick accepts codes of 4 to 6 characters, so the effective
        // range is 4 to 6.
        login_inputCode.setFilters(new InputFilter[]{new EmojiFilter(), new InputFilter.LengthFilter(6)});//禁止输入表情
    }

    private void initView() {
        device_token = MyApplication.device_Token;

        // 获取软件的版本号
        PackageManager manager = this.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        login_inputMobile = (EditText) findViewById(R.id.login_inputMobile);
        login_inputCode = (EditText) findViewById(R.id.login_inputCode);
        login_sendCode = (TextView) findViewById(R.id.login_sendCode);
        login_Ok = (TextView) findViewById(R.id.login_Ok);

        // Prefills the number that setHttpLogin saved under "mobile" after the last successful
        // login, with the cursor at its end.
        String mobile = SPSave_Current.getSPSave_Current(getApplicationContext()).getSP("mobile");
        if (!"".equals(mobile) && mobile != null) {
            login_inputMobile.setText(mobile);
            login_inputMobile.setSelection(mobile.length());//设置光标
        }

        login_sendCode.setOnClickListener(this);
        login_Ok.setOnClickListener(this);

        login_inputMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Focuses the number field as the screen opens, and shows the keyboard after a delay.
        setFocusMenth(login_inputMobile);
    }


    /**
     * 让输入框获取焦点，并延时弹出软键盘
     *
     * @param editText
     */
    private void setFocusMenth(final EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // A one-shot Timer: its thread runs the task once after 800 ms, and cancel inside the task
        // ends that thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager =

                        (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                inputManager.showSoftInput(editText, 0);
                timer.cancel();

            }

        }, 800);
    }

    @Override
    public void onClick(View view) {
        // Drops the click when Constants_utils.isFastClick reports a rapid repeat.
        if (Constants_utils.isFastClick())
            return;

        switch (view.getId()) {
            case R.id.login_Ok:

                try {
                    String mobile = login_inputMobile.getText().toString().trim();
                    if (TextUtil.isEmpty(mobile)) {
                        Toast.makeText(Login_Activity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                    } else if (mobile.length() == 11) {
                        String code = login_inputCode.getText().toString().trim();
                        if (TextUtil.isEmpty(code)) {
                            Toast.makeText(Login_Activity.this, "验证码不能是空", Toast.LENGTH_SHORT).show();
                        } else if (code.length() < 7 && code.length() > 3) {
                            if (isClickLogin) {
                                // Cleared before the request so further taps are ignored until a
                                // login callback, onResume or onStop sets it back.
                                isClickLogin = false;
                                // The same UUID is saved under "DeviceId" with the "isDeviceId"
                                // flag and is sent as the login's deviceToken.
                                UUID uuid = new DeviceUuidFactory(context).getDeviceUuid();
                                SharedPreferencesUtils.putShareData("isDeviceId", "true");
                                SharedPreferencesUtils.putShareData("DeviceId", "" + uuid.toString());

                                setHttpLogin(mobile, code, "" + uuid.toString());
                            }
                        } else {
                            Toast.makeText(Login_Activity.this, "验证码位数不对", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(Login_Activity.this, "您输入的手机号有误", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Any exception in validation or sending is only logged, so the screen stays
                    // as it was.
                    Log.i("LOGING", e.toString());
                }
                break;
            case R.id.login_sendCode:
                try {
                    String mobile = login_inputMobile.getText().toString().trim();
                    if (!TextUtil.isEmpty(mobile)) {
                        // Because the input filter caps the field at 11, this check passes only
                        // for exactly 11 characters.
                        if (mobile.length() >= 11) {
                            //开始倒计时
                            if (myCountUtil == null)
                                myCountUtil = new MyCountUtil(TIME, INTERVAL, login_sendCode);
                            // The countdown starts before the send-code request, so it runs
                            // whatever the request's outcome.
                            myCountUtil.start();
                            //请求后台服务，发送验证码
                            setHttpSendCode(mobile);
                        } else {
                            Toast.makeText(Login_Activity.this, "您输入的手机号有误", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(Login_Activity.this, "您输入的手机号", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Log.i("LOGING", e.toString());
                }
                break;
            case R.id.services:
                readyGo(MyAboutUs_Service.class);
                break;
        }

    }

    /**
     * Opens the progress dialog; each response path below closes it, except the success path that
     * hands over to HomeActivity, which closes it after finish.
     */
    private void setHttpLogin(final String mobile, String code, String DeviceId) {
        CustomProgress.getInstance(context).openprogress();
        Map<String, String> params = new HashMap<String, String>();
        params.put("receiveMobileNo", mobile);
        params.put("smsCode", code);
        // The device UUID from onClick goes in as deviceToken; the stored device_token field is
        // not part of this request.
        params.put("deviceToken", DeviceId);
        params.put("appVersion", versionCode + "");
        params.put("osType", "android");
        try {
            // The model string is prefixed with "" so a null MODEL is sent as the text "null".
            params.put("deviceModel", "" + android.os.Build.MODEL);
        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONObject jsonObject = new JSONObject(params);

        // Tagged with str_setHttpLogin so onStop can cancel it while it is still pending.
        RequestJsonManager.getInstance().post(str_setHttpLogin, false, false, HttpConstant.Login, jsonObject, new RequestJsonListener() {
            @Override
            public void getSubmitToken(String getSubmitToken) {
                isClickLogin = true;
            }

            @Override
            public void requestSuccess(final JSONObject response) {
                isClickLogin = true;
                try {
                    // Only resultType "SUCCESS" counts as a login; any other value shows the
                    // server's resultMessage.
                    String resultType = response.getString("resultType");
                    if ("SUCCESS".equals(resultType)) {//成功
                        // result and member are kept in fields because succ and the
                        // PwdLoginListener callbacks read them later.
                        result = response.getJSONObject("result");
                        member = result.getJSONObject("member");

                        SPSave_Current save_current = SPSave_Current.getSPSave_Current(getApplicationContext());
                        // Saves the number for prefilling the next time this screen opens.
                        save_current.setSP("mobile", mobile);

                        String imPassword = member.getString("imPassword");//腾讯密码
                        String imUserName = member.getString("imUserName");//腾讯用户名

                        SharedPreferencesUtils.putShareData("imPassword", imPassword);
                        SharedPreferencesUtils.putShareData("imUserName", imUserName);

                        // If either IM credential is empty, the user stays here with a toast;
                        // otherwise the profile is stored and HomeActivity opens.
                        if (TextUtils.isEmpty(imPassword) || TextUtils.isEmpty(imUserName)) {
                            CustomProgress.getInstance(context).closeprogress();
                            ToastAlone.showToast((Activity) context, "即时通讯用户不存在，请联系客服", Constants_utils.times);
                        } else {

                            // succ stores its argument under the "mobile" key; here that argument
                            // is member's JSON text.
                            succ(member.toString());
                            readyGo(HomeActivity.class);
                            finish();

                            CustomProgress.getInstance(context).closeprogress();
                        }
                    } else {//返回错误信息并提示
                        CustomProgress.getInstance(context).closeprogress();
                        ToastAlone.showToast((Activity) context, response.getString("resultMessage"), Constants_utils.times);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CustomProgress.getInstance(context).closeprogress();
                }

            }

            @Override
            public void requestFail(String jsonStr) {
                isClickLogin = true;
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, jsonStr, Constants_utils.times);
                Toast.makeText(Login_Activity.this, "登录失败" + jsonStr, Toast.LENGTH_LONG).show();
                readyGo(Login_Activity.class);
                Constants_utils.clearUserInfo();
                BaseAppManager.getInstance().clear();
            }

            @Override
            public void requestError(String error) {
                isClickLogin = true;
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, error, Constants_utils.times);
            }
        });
    }

    /**
     * Copies the login result into SharedPreferences key by key, in the order written. getString
     * or getInt throws on a missing key, and parseDouble throws on a non-numeric blance. Either
     * ends the copy at that point, keeps the keys already written and is not reported. The
     * argument is stored as "mobile".
     */
    private void succ(String mobile) {

        try {
            String userToken = result.getString("userToken");
            SharedPreferencesUtils.putShareData("token", userToken);
            JSONObject jsonObject = result.getJSONObject("member");
            // "deviceToken" is stored as the literal "ok", not the token value.
            SharedPreferencesUtils.putShareData("deviceToken", "ok");
            String submit_token = result.getString("submitToken");
            SharedPreferencesUtils.putShareData("Submit_token", submit_token);

            memberId = jsonObject.getString("memberId");
            // tradepassword holds the string "true" or "false" depending on whether tradePassword
            // is empty, so the password itself is not stored.
            if (TextUtils.isEmpty(jsonObject.getString("tradePassword"))) {
                SharedPreferencesUtils.putShareData("tradepassword", "false");
            } else {
                SharedPreferencesUtils.putShareData("tradepassword", "true");
            }
            SharedPreferencesUtils.putShareData("memberPic", jsonObject.getString("memberPic"));
            SharedPreferencesUtils.putShareData("memberName", jsonObject.getString("memberName"));
            SharedPreferencesUtils.putShareData("memberNameBase", jsonObject.getString("memberNameBase"));
            SharedPreferencesUtils.putIntShareData("sex", jsonObject.getInt("sex"));
            // The server's bonus value is stored as the int "userIntegral".
            SharedPreferencesUtils.putIntShareData("userIntegral", jsonObject.getInt("bonus"));
            // The member id goes under the key "menberId" as spelled; other code must read that
            // exact key.
            SharedPreferencesUtils.putShareData("menberId", memberId);
            SharedPreferencesUtils.putShareData("drivingLicense", jsonObject.getString("drivingLicense"));
            SharedPreferencesUtils.putShareData("carNo", jsonObject.getString("carNo"));
            SharedPreferencesUtils.putShareData("mobile", mobile);
            SharedPreferencesUtils.putShareData("historyPhone", jsonObject.getString("mobileNo"));
            // blance is parsed as a double and passed through Constants_utils.numberFormat2 before
            // it is stored as a string.
            SharedPreferencesUtils.putShareData("blance", Constants_utils.numberFormat2(Double.parseDouble(jsonObject.getString("blance"))));
            SharedPreferencesUtils.putShareData("enableCoupon", jsonObject.getString("enableCoupon"));
            SharedPreferencesUtils.putShareData("experience", jsonObject.getString("experience"));
            SharedPreferencesUtils.putShareData("nickname", jsonObject.getString("nickname"));
            SharedPreferencesUtils.putShareData("level", jsonObject.getString("level"));
            SharedPreferencesUtils.putShareData("years", jsonObject.getString("years"));
            SharedPreferencesUtils.putShareData("drivingYears", jsonObject.getString("drivingYears"));
            SharedPreferencesUtils.putShareData("perfectDegree", jsonObject.getString("perfectDegree"));

            SharedPreferencesUtils.putShareData("carCount", jsonObject.getString("carCount"));
            SharedPreferencesUtils.putIntShareData("newOrderCount", jsonObject.getInt("newOrderCount"));
            SharedPreferencesUtils.putIntShareData("newPublishCount", jsonObject.getInt("newPublishCount"));
            SharedPreferencesUtils.putShareData("hometown", jsonObject.getString("hometown"));

            SharedPreferencesUtils.putIntShareData("licenceReviewState", jsonObject.getInt("licenceReviewState"));
            SharedPreferencesUtils.putIntShareData("licenceUploadState", jsonObject.getInt("licenceUploadState"));
        } catch (Exception e) {

        }
    }

    /**
     * Posts only the number under its own tag; unlike login, no isClickLogin guard applies, so
     * isFastClick is the only filter on repeat clicks.
     */
    private void setHttpSendCode(String mobile) {
        CustomProgress.getInstance(context).openprogress();
        Map<String, String> params = new HashMap<String, String>();
        params.put("receiveMobileNo", mobile);
        JSONObject jsonObject = new JSONObject(params);

        RequestJsonManager.getInstance().post(str_setHttpSendCode, false, false, HttpConstant.SendCode, jsonObject, new RequestJsonListener() {
            @Override
            public void getSubmitToken(String getSubmitToken) {
            }

            @Override
            public void requestSuccess(final JSONObject response) {
                CustomProgress.getInstance(context).closeprogress();
                try {
                    String resultType = response.getString("resultType");
                    // SUCCESS only confirms the server accepted the send request; the user is told
                    // to wait for the SMS.
                    if ("SUCCESS".equals(resultType)) {//成功
                        ToastAlone.showToast((Activity) context, "发送成功,请稍候", Constants_utils.times);
                    } else {//返回错误信息并提示
                        ToastAlone.showToast((Activity) context, response.getString("resultMessage"), Constants_utils.times);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void requestFail(String jsonStr) {
                // Like the login failure path: reopens this screen and clears stored user info and
                // BaseAppManager's activities.
                CustomProgress.getInstance(context).closeprogress();
                Toast.makeText(Login_Activity.this, "发送验证码失败" + jsonStr, Toast.LENGTH_LONG).show();
                readyGo(Login_Activity.class);
                ToastAlone.showToast((Activity) context, jsonStr, Constants_utils.times);
                Constants_utils.clearUserInfo();
                BaseAppManager.getInstance().clear();
            }

            @Override
            public void requestError(String error) {
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, error, Constants_utils.times);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets a login that was blocked while a request was pending be tried again when the user
        // returns.
        isClickLogin = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isClickLogin = true;
        // Cancelling by tag keeps Volley from delivering responses for requests still pending when
        // the activity stops, so their callbacks do not run.
        RequestQueue queue = RequestJsonManager.getVolley(MyApplication.getInstance());
        queue.cancelAll(str_setHttpSendCode);
        queue.cancelAll(str_setHttpLogin);
    }

    @Override
    public void onBackPressed() {
        // First press warns and arms the flag; a background thread resets it after 2000 ms. A
        // second press inside that window clears BaseAppManager and leaves.
        if (mBackKeyPressedTimes == 0) {
            ToastAlone.showToast(this, getString(R.string.double_click_exit), Constants_utils.times);
            mBackKeyPressedTimes = 1;
            new Thread() {
                public void run() {
                    try {
                        Thread.sleep(2000);// 间隔2秒
                        mBackKeyPressedTimes = 0;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        } else {
            BaseAppManager.getInstance().clear();
            super.onBackPressed();
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @OnClick(R.id.services)
    void services() {
        readyGo(MyAboutUs_Service.class);
    }

    /**
     * The login response's member object. Every PwdLoginListener path except failure calls
     * member.toString(), so a successful setHttpLogin must come first or those calls throw
     * NullPointerException.
     */
    public JSONObject member;
    /**
     * Static, and replaced each time initViewsAndEvents runs.
     */
    public static PwdLoginListener pwdLoginListener;

    // 回调监听
    class PwdLoginListener implements TLSPwdLoginListener {
        // 登录成功
        @Override
        public void OnPwdLoginSuccess(TLSUserInfo userInfo) {
            Toast.makeText(Login_Activity.this, "TLS登录成功", Toast.LENGTH_LONG).show();
            // Success records errno 0; the timeout path records -1.
            TLSService.getInstance().setLastErrno(0);
            // With a handler registered, message 1 is sent to it; with none, the dialog closes and
            // the user is told to reopen the login screen. The profile is stored either way.
            if (Constants_utils.handler != null)
                Constants_utils.handler.sendEmptyMessage(1);
            else {
                CustomProgress.getInstance(context).closeprogress();
                Constants_utils.myToast(Login_Activity.this, "请重新打开登录界面");
            }
            succ(member.toString());
            jumpToSuccActivity();
        }

        private void jumpToSuccActivity() {
            Intent intent = new Intent();
            intent.putExtra("com.tencent.tls.LOGIN_WAY", 8);
            intent.putExtra("com.tencent.tls.USRPWD_LOGIN", 1);

            // Opens HomeActivity, reports RESULT_OK to any caller and finishes. The intent built
            // above is not passed to any of these calls.
            readyGo(HomeActivity.class);
            setResult(RESULT_OK);
            finish();
            // Message 10 goes to the shared handler only after finish, and only if one is
            // registered.
            if (Constants_utils.handler != null)
                Constants_utils.handler.sendEmptyMessage(10);
        }

        // 重新获取图片验证码成功
        @Override
        public void OnPwdLoginReaskImgcodeSuccess(byte[] picData) {
            // picData IMG数据
            CustomProgress.getInstance(context).closeprogress();
            // Reaching this callback stores the profile and moves on to HomeActivity, like a
            // success; picData is not shown.
            succ(member.toString());
            readyGo(HomeActivity.class);
            setResult(RESULT_OK);
            finish();
        }

        // [需要提供验证码]
        @Override
        public void OnPwdLoginNeedImgcode(byte[] picData, TLSErrInfo errInfo) {
            CustomProgress.getInstance(context).closeprogress();
            // The image-code request is not shown to the user: the profile is stored and
            // HomeActivity opens as on success.
            succ(member.toString());
            readyGo(HomeActivity.class);
            setResult(RESULT_OK);
            finish();
        }

        // 登录失败
        @Override
        public void OnPwdLoginFail(TLSErrInfo errInfo) {
            // A failure is told to the user, who stays here and can sign in again.
            CustomProgress.getInstance(context).closeprogress();
            // Shows the login_error string resource; the TLS error details are not displayed.
            Toast.makeText(Login_Activity.this, getString(R.string.login_error), Toast.LENGTH_SHORT).show();
        }

        // 登录超时
        @Override
        public void OnPwdLoginTimeout(TLSErrInfo errInfo) {
            CustomProgress.getInstance(context).closeprogress();
            // A timeout marks errno -1 but still stores the profile and opens HomeActivity.
            TLSService.getInstance().setLastErrno(-1);
            succ(member.toString());
            setResult(RESULT_OK);
            readyGo(HomeActivity.class);
            finish();
        }
    }

}
