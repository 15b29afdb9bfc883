/*
 * Shows the account and security screen: it sets the title, closes the screen when the back button
 * is tapped and hands each of the other three taps to readyGo with a different activity class.
 */
package com.aldarel.ecez.ui.uimine;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aldarel.ecez.R;
import com.aldarel.ecez.ui.BaseActivity;
import com.aldarel.ecez.ui.SettingPaymentPWD;
import com.aldarel.ecez.ui.ZhuxiaoActivity;

/**
 * 我的：账户与安全
 */

public class AccountSecurityActivity extends BaseActivity {
    @BindView(R.id.title_text)
    TextView title_text;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_account_securit;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewsAndEvents() {
        title_text.setText("账户与安全");

    }


    @OnClick(R.id.title_back_btn)
    void back() {
        finish();
    }

    @OnClick(R.id.change_Password)
    void change(){
        // ChangePasswordActivity checks the old payment password on the server, then takes the new
        // one twice before sending it.
        readyGo(ChangePasswordActivity.class);
    }
    @OnClick(R.id.forget_password)
    void forget(){
        // The forgotten-password entry opens SettingPaymentPWD rather than a screen in this
        // package.
        readyGo(SettingPaymentPWD.class);
    }
    @OnClick(R.id.zhuxiao)
    void zhuxiao(){
        readyGo(ZhuxiaoActivity.class);
    }



}
