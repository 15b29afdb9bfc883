/*
 * Lets the user type feedback and send it along with the OS version and the app version. The
 * submit button only works while the text is non-empty: on every edit the TextWatcher swaps the
 * button's background and attaches or removes its click listener. initView also reads the app's
 * versionName, which setHttpList sends as softwareVersion. On SUCCESS the server message is shown
 * and the screen closes. A failed request sends the user to login and clears stored user info.
 * onStop cancels the pending request by its tag.
 */
package com.aldarel.ecez.ui.CallCenter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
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

import org.json.JSONException;
import org.json.JSONObject;

public class Feedback extends BaseActivity {
    @BindView(R.id.feedback_content)
    EditText feedback_content;
    @BindView(R.id.feedback_ok)
    TextView feedback_ok;
    private Context mContext = this;
    private Context context = this;
    private String TAG_LOG = Feedback.class.getSimpleName();
    /**
     * Volley tag shared by the post in setHttpList and by cancelAll in onStop.
     */
    private String str_setHttpList = TAG_LOG + "setHttpList";
    /**
     * "V" plus the package versionName. It stays null if the lookup fails.
     */
    private String versionName;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.e_callcenter_feedback;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewsAndEvents() {
        initView();
    }

    private void initView() {
        // The back button is wired by hand here, with the same fast-click guard as the other
        // handlers.
        LinearLayout goback = (LinearLayout) findViewById(R.id.title_back_btn);
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants_utils.isFastClick()) {
                    return;
                }
                finish();
            }
        });
        TextView title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("意见反馈");
        // Starts in the disabled look with no listener, matching the empty text box.
        feedback_ok.setBackgroundResource(R.drawable.e_x_ok_selectno);
        feedback_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text installs a fresh submit listener on each change, and empty text
                // removes it, so taps on the button do nothing.
                if (s.length() > 0) {
                    feedback_ok.setBackgroundResource(R.drawable.e_x_ok_select);
                    feedback_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Constants_utils.isFastClick()) {
                                return;
                            }
                            String content = feedback_content.getText().toString();
                            // The text is checked again at tap time, but only an exactly empty
                            // string is rejected, so text made only of whitespace is sent.
                            if ("".equals(content) || content == null) {
                                ToastAlone.showToast((Activity) context, "反馈内容不能为空", Constants_utils.times);
                            } else {
                                setHttpList(content);
                            }
                        }
                    });
                } else {
                    feedback_ok.setOnClickListener(null);
                    feedback_ok.setBackgroundResource(R.drawable.e_x_ok_selectno);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        PackageManager manager = mContext.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            // For example, versionName "1.2" gives "V1.2".
            versionName = "V" + info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void setHttpList(String content) {
        CustomProgress.getInstance(context).openprogress();
        Map<String, String> map = new HashMap<String, String>();
        map.put("osType", "android");
        map.put("osVersion", Build.VERSION.RELEASE + "");
        map.put("softwareVersion", versionName);
        map.put("feedbackContent", content);
        // The login state is passed as the second argument to post. The feedback is sent whether
        // or not the user is logged in.
        boolean login = Constants_utils.isLogin();
        JSONObject jsonObject = new JSONObject(map);
        RequestJsonManager.getInstance().post(str_setHttpList, login, false, HttpConstant.Feedback, jsonObject, new RequestJsonListener() {
            @Override
            public void getSubmitToken(String s) {
                CustomProgress.getInstance(context).closeprogress();
            }

            @Override
            public void requestSuccess(JSONObject response) {
                CustomProgress.getInstance(context).closeprogress();
                try {
                    String resultType = response.getString("resultType");
                    // Both branches show the server's resultMessage, but only SUCCESS closes the
                    // screen, so the user can retry otherwise.
                    if ("SUCCESS".equals(resultType)) {
                        ToastAlone.showToast((Activity) context, response.getString("resultMessage"), Constants_utils.times);
                        finish();
                    } else {
                        ToastAlone.showToast((Activity) context, response.getString("resultMessage"), Constants_utils.times);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestFail(String message) {
                CustomProgress.getInstance(context).closeprogress();
                // Same failure path as CallCenter: go to login, clear stored user info and call
                // BaseAppManager's clear.
                readyGo(Login_Activity.class);
                ToastAlone.showToast((Activity) context, message, Constants_utils.times);
                Constants_utils.clearUserInfo();
                BaseAppManager.getInstance().clear();
            }

            @Override
            public void requestError(String e) {
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, e, Constants_utils.times);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        RequestQueue requestQueue = RequestJsonManager.getVolley(getApplicationContext());
        // Drops the pending feedback request when the screen stops.
        requestQueue.cancelAll(str_setHttpList);
    }
}
