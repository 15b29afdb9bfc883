/*
 * Lets the user bind a gas card. The user types a card number, and a tap on binding_ok accepts it
 * only at exactly 16 characters, then posts it to HttpConstant.MyGasCard_Add. A SUCCESS result
 * sets RESULT_OK and closes the screen; any other result shows the server's resultMessage. If the
 * post callback delivers a submit token instead, GetUserInfo() runs. The add request is re-sent
 * only while the shared flag Constants_utils.isfirstHttp is true, and the flag is cleared before
 * the retry. onStop() cancels the pending requests by tag.
 */
package com.aldarel.ecez.ui.uiserver;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.RequestQueue;
import com.aldarel.ecez.Login_Activity;
import com.aldarel.ecez.R;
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
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定气卡
 *
 */
public class MyGasCard_binding extends BaseActivity {
    /**
     * The activity itself, so the (Activity) casts used for toasts below always hold.
     */
    private Context context = MyGasCard_binding.this;
    @BindView(R.id.tips)
    TextView tips;

    String source;
    private String TAG_LOG = "MyGasCard";
    /**
     * Request tags are built from TAG_LOG; for example, "MyGasCard" + "setHttpGasCardAdd" gives
     * "MyGasCardsetHttpGasCardAdd". onStop() cancels by these exact strings.
     */
    private String str_setHttpGasCardAdd = TAG_LOG + "setHttpGasCardAdd";
    private String str_GetUserInfo = TAG_LOG + "GetUserInfo";
    @BindView(R.id.binding_ok)
    TextView binding_ok;
    /**
     * Holds the gas card number typed by the user; it is found by findViewById in initView()
     * rather than bound by annotation.
     */
    EditText login_inputMobile;
    /**
     * The last number read from the input. setHttpGasCardAdd() sends this field, so a retry from
     * GetUserInfo() resends the same number.
     */
    String mobile;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // extras must be non-null here, since getString is called on it directly.
        source = extras.getString("source");

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.mygascard_binding;
    }

    @Override
    protected void initViewsAndEvents() {
        initView();
    }

    private void initView() {
        login_inputMobile = (EditText) findViewById(R.id.login_inputMobile);
        LinearLayout goback = (LinearLayout) findViewById(R.id.title_back_btn);
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When isFastClick() reports a rapid repeat, the tap is dropped, so two quick taps
                // cannot finish or submit twice.
                if (Constants_utils.isFastClick()) {
                    return;
                }
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.title_text);
        title.setText("绑定气卡");
        binding_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (Constants_utils.isFastClick()) {
                    return;
                }
                mobile = login_inputMobile.getText().toString();

                if ("".equals(mobile) || mobile == null) {
                    ToastAlone.showToast((Activity) context, "卡号不能为空", Constants_utils.times);
                } else if (mobile.length() != 16) {
                    ToastAlone.showToast((Activity) context, "您的卡号位数不对", Constants_utils.times);
                } else if (mobile.length() == 16) {
                    // Re-arms the retry before each new submission, so every accepted tap allows
                    // at most one resend after a token response.
                    Constants_utils.isfirstHttp = true;
                    setHttpGasCardAdd();
                }
            }
        });
        // Focuses the card field at startup so the keyboard appears without a tap.
        setFocusMenth(login_inputMobile);
    }

    /**
     * 定时软键盘弹出
     */
    private void setFocusMenth(final EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // The keyboard request runs once, 800 ms later, on the Timer's own thread, and then
        // cancels the timer so that thread ends.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
                timer.cancel();
            }
        }, 800);
    }

    /**
     * 新增绑定
     */
    private void setHttpGasCardAdd() {
        // The progress dialog opened here is closed by whichever callback arrives. On the
        // submit-token path it is closed by GetUserInfo's callbacks, and a retry opens it again.
        CustomProgress.getInstance(context).openprogress();
        Map<String, String> map = new HashMap<>();
        map.put("gasCardNo", mobile);
        JSONObject jsonObject = new JSONObject(map);
        RequestJsonManager.getInstance().post(str_setHttpGasCardAdd, true, true, HttpConstant.MyGasCard_Add, jsonObject, new RequestJsonListener() {

            @Override
            public void getSubmitToken(String submitToken) {
                // A submit-token response triggers GetUserInfo with "setHttpGasCardAdd", which
                // tells its success handler to resend this add request.
                GetUserInfo("setHttpGasCardAdd");
            }

            @Override
            public void requestSuccess(JSONObject json) {
                CustomProgress.getInstance(context).closeprogress();
                try {
                    String resultType = json.getString("resultType");
                    // Any other resultType, including a case variant such as "success", falls to
                    // the resultMessage toast. A missing key throws JSONException, which is only
                    // logged, and the screen stays open.
                    if ("SUCCESS".equals(resultType)) {
                        // Tells the caller that a card was added.
                        setResult(RESULT_OK);
                        finish();
                        ToastAlone.showToast((Activity) context, "绑定成功", Constants_utils.times);

                    } else {
                        ToastAlone.showToast((Activity) context, json.getString("resultMessage"), Constants_utils.times);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestFail(String rspDesc) {
                CustomProgress.getInstance(context).closeprogress();
                // A failure response sends the user to Login_Activity, shows the message, clears
                // stored user info and calls BaseAppManager.getInstance().clear().
                readyGo(Login_Activity.class);
                ToastAlone.showToast((Activity) context, rspDesc, Constants_utils.times);
                Constants_utils.clearUserInfo();
                BaseAppManager.getInstance().clear();
            }

            @Override
            public void requestError(String reason) {
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, reason, Constants_utils.times);
            }
        });

    }


    /**
     * 获取用户信息
     */
    private void GetUserInfo(final String httptage) {
        RequestQueue requestQueue = RequestJsonManager.getVolley(getApplicationContext());
        // Cancels any earlier user-info request so that only this latest one can reach the
        // callbacks below.
        requestQueue.cancelAll(str_GetUserInfo);
        JSONObject jsonObject = new JSONObject();
        RequestJsonManager.getInstance().post(str_GetUserInfo, true, false, HttpConstant.GetUserInfo, jsonObject, new RequestJsonListener() {
            @Override
            public void getSubmitToken(String submitToken) {
                CustomProgress.getInstance(context).closeprogress();
            }

            @Override
            public void requestSuccess(JSONObject json) {
                try {
                    CustomProgress.getInstance(context).closeprogress();
                    // Worked case: a tap sets the flag true and the add returns a token, so this
                    // success clears the flag and resends once. If that resend returns a token
                    // again, the flag is already false and the server-down message is shown.
                    if (Constants_utils.isfirstHttp) {
                        Constants_utils.isfirstHttp = false;
                        if ("setHttpGasCardAdd".equals(httptage)) {
                            setHttpGasCardAdd();
                        } else {
                            ToastAlone.showToast((Activity) context, getResources().getString(R.string.generic_server_down), Constants_utils.times);
                        }
                    } else
                        ToastAlone.showToast((Activity) context, getResources().getString(R.string.generic_server_down), Constants_utils.times);


                } catch (Exception e) {

                }
            }


            @Override
            public void requestFail(String rspDesc) {
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, rspDesc, Constants_utils.times);
            }

            @Override
            public void requestError(String reason) {
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, reason, Constants_utils.times);

            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling on stop keeps the callbacks above from acting on this activity after it
        // leaves the screen.
        RequestQueue requestQueue = RequestJsonManager.getVolley(getApplicationContext());
        requestQueue.cancelAll(str_GetUserInfo);
        requestQueue.cancelAll(str_setHttpGasCardAdd);
        requestQueue.cancelAll(TAG_LOG);
    }
}
