/*
 * Runs the change-payment-password flow as a small state machine kept in the prompt text of telti.
 * Each time the six-character field fills, the current prompt decides the step: check the old
 * password on the server, remember a first new entry, or compare a second entry and send the new
 * password. Entries are turned into MD5 strings before verifyCodePwd or modifyPwd posts them as
 * tradePassword. The server's replies then move the prompt forward, reset it or close the screen,
 * and each network call shows a progress dialog that every callback closes.
 */
package com.aldarel.ecez.ui.uimine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.aldarel.ecez.R;
import com.aldarel.ecez.ui.BaseActivity;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.CustomProgress;
import com.aldarel.ecez.utils.HttpConstant;
import com.aldarel.ecez.utils.ToastAlone;
import com.aldarel.ecez.voller.RequestJsonListener;
import com.aldarel.ecez.voller.RequestJsonManager;
import com.kenny.separatededittext.SeparatedEditText;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 修改支付密码
 */

public class ChangePasswordActivity extends BaseActivity {
    @BindView(R.id.edit_hollow)
    SeparatedEditText edit_hollow;

    @BindView(R.id.title_text)
    TextView title_text;

    @BindView(R.id.telti)
    TextView telti;
    /**
     * Raw six-character entries: pwd_original holds whatever was just typed at any step, pwd_new
     * the first new entry and pwd_new_ok the confirming one.
     */
    private  String pwd_original,pwd_new,pwd_new_ok;
    /**
     * MD5 string of the most recent password sent to the server.
     */
    private String recordPwd;
    /**
     * Repeated digits and ascending or descending runs that are refused as a new password; a match
     * clears the field.
     */
    private String[] strArray={"000000","111111","222222","333333","444444","555555","666666","777777","888888","999999","012345","123456",
            "234567","345678","456789","654321","543210","654321","765432","876543","987654"
    };




    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_chang_password;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewsAndEvents() {


        title_text.setText("修改支付密码");

        edit_hollow.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The prompt text is the only record of which step the user is on, so changing
                // these literals in one place but not the others breaks the flow.
                String   Telti=telti.getText().toString().trim();
                pwd_original = edit_hollow.getText().toString().trim();
                // Shorter input does nothing; clearing the field with setText("") re-enters this
                // listener with length 0, so those resets never trigger a step.
                if (pwd_original.length()==6){
               //输入新密码时，拒绝123456这样过于简单的密码
                    if (!Telti.equals("请输入原始密码")){
                 for (int k=0;k<strArray.length;k++){
                     if (pwd_original.equals(strArray[k])){
                         edit_hollow.setText("");
                         ToastAlone.showToast(ChangePasswordActivity.this, "密码过于简单请重新输入", Constants_utils.times);
                         return;
                     }
                 }
                    }

                    // Example: at this step typing 135790 sends its MD5 to verifyCodePwd; the
                    // prompt advances only if the server answers SUCCESS.
                    if (Telti.equals("请输入原始密码")){

                        //MD5加密输入的密码，然后发送服务器验证
                        recordPwd = BinaryUtil.md5(pwd_original);
                        //判断原始密码是否正确
                        verifyCodePwd(recordPwd);
                    } else   if (Telti.equals("请输入新支付密码")){//判断此次是否是第一次输入新密码
                        // Example: at the first new-password step 135790 is stored here, the field
                        // is cleared and the prompt asks for it again.
                        pwd_new = edit_hollow.getText().toString().trim();
                        edit_hollow.setText("");
                        telti.setText("请再次输入新支付密码");

                    }else   if (Telti.equals("请再次输入新支付密码")){//判断此次是否是第二次输入新密码
                        pwd_new_ok = edit_hollow.getText().toString().trim();
                        // Typing 135790 again sends its MD5 to modifyPwd; typing 135791 instead
                        // resets to the first new-password prompt with a mismatch toast.
                        if (pwd_new.equals(pwd_new_ok)){
                            //MD5加密输入的密码，然后向服务器请求
                            recordPwd = BinaryUtil.md5( pwd_new);
                            modifyPwd(recordPwd);
                        }else {
                            edit_hollow.setText("");
                            telti.setText("请输入新支付密码");
                            ToastAlone.showToast(ChangePasswordActivity.this, "新支付密码两次输入不一致，请重新输入", Constants_utils.times);

                        }

                    }

                }
            }
        });

    }




    @OnClick(R.id.title_back_btn)
    void back(){
        finish();
    }
    /**
     * Posts the MD5 of the old password to HttpConstant.VerifypasswordPwd. On SUCCESS the field is
     * cleared and the prompt moves to the new-password step; otherwise the field is cleared and
     * refocused and the server's resultMessage is shown.
     */
    private void verifyCodePwd(String recordPwd) {
        CustomProgress.getInstance(this).openprogress();
        final Map<String, Object> map = new HashMap<>();
        map.put("tradePassword",recordPwd);// 交易密码
        JSONObject requestParams = new JSONObject(map);
        RequestJsonManager.getInstance().post("verifyCodePwd", true, true, HttpConstant.VerifypasswordPwd, requestParams, new RequestJsonListener() {
            @Override
            public void getSubmitToken(String token) {

            }

            @Override
            public void requestSuccess(JSONObject response) {
                // The dialog is closed before parsing, so a missing resultType or resultMessage,
                // which makes getString throw, is only logged and cannot leave it open.
                CustomProgress.getInstance(ChangePasswordActivity.this).closeprogress();
                try {
                    String resultType = response.getString("resultType");
                    if ("SUCCESS".equals(resultType)) {
                        edit_hollow.setText("");
                        telti.setText("请输入新支付密码");

                    }else {
                        edit_hollow.setText("");
                        edit_hollow.requestFocus();
                        ToastAlone.showToast(ChangePasswordActivity.this, response.getString("resultMessage"), Constants_utils.times);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestFail(String failMsg) {
                CustomProgress.getInstance(ChangePasswordActivity.this).closeprogress();
                ToastAlone.showToast(ChangePasswordActivity.this, failMsg, Constants_utils.times);
                // requestFail also calls Constants_utils.clearUserInfo, while requestError only
                // shows the message.
                Constants_utils.clearUserInfo();

            }

            @Override
            public void requestError(String failMsg) {
                CustomProgress.getInstance(ChangePasswordActivity.this).closeprogress();
                ToastAlone.showToast(ChangePasswordActivity.this, failMsg, Constants_utils.times);
            }
        });

    }

    /**
     * Posts the MD5 of the confirmed new password to HttpConstant.ModifypasswordPwd, with the same
     * request tag and callback pattern as verifyCodePwd.
     */
    private void modifyPwd(String recordPwd) {
        CustomProgress.getInstance(this).openprogress();
        final Map<String, Object> map = new HashMap<>();
        map.put("tradePassword",recordPwd);// 交易密码
        JSONObject requestParams = new JSONObject(map);
        RequestJsonManager.getInstance().post("verifyCodePwd", true, true, HttpConstant.ModifypasswordPwd, requestParams, new RequestJsonListener() {
            @Override
            public void getSubmitToken(String token) {

            }

            @Override
            public void requestSuccess(JSONObject response) {
                CustomProgress.getInstance(ChangePasswordActivity.this).closeprogress();
                try {
                    String resultType = response.getString("resultType");
                    if ("SUCCESS".equals(resultType)) {
                    // SUCCESS closes the screen; no separate confirmation message is shown.
                    finish();

                    }else {
                        edit_hollow.setText("");
                        edit_hollow.requestFocus();
                        // On a rejected change the user restarts from the first new-password
                        // entry, not from the old-password check.
                        telti.setText("请输入新支付密码");
                        ToastAlone.showToast(ChangePasswordActivity.this, response.getString("resultMessage"), Constants_utils.times);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestFail(String failMsg) {
                CustomProgress.getInstance(ChangePasswordActivity.this).closeprogress();
                ToastAlone.showToast(ChangePasswordActivity.this, failMsg, Constants_utils.times);
                Constants_utils.clearUserInfo();

            }

            @Override
            public void requestError(String failMsg) {
                CustomProgress.getInstance(ChangePasswordActivity.this).closeprogress();
                ToastAlone.showToast(ChangePasswordActivity.this, failMsg, Constants_utils.times);
            }
        });

    }
}
