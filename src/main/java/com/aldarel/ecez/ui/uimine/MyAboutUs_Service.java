/*
 * Shows one of two legal pages in a WebView and sets the title to match. The privacy policy is
 * shown only when the type extra equals "private"; any other value, including a missing one, shows
 * the service agreement.
 */
package com.aldarel.ecez.ui.uimine;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldarel.ecez.R;
import com.aldarel.ecez.ui.BaseActivity;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.HttpConstant;

/**
 * 服务协议; 额外参数 type=private 时为隐私政策 (登录页、设置页打开)
 */
public class MyAboutUs_Service extends BaseActivity {

    private String type = "";

    @Override
    protected void getBundleExtras(Bundle extras) {
        // type takes whatever the extra holds, possibly null; the equals check in
        // initViewsAndEvents treats null like any other value that is not "private".
        type = extras.getString("type");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_activityrule;
    }

    @Override
    protected void initViewsAndEvents() {
        LinearLayout goback = (LinearLayout) findViewById(R.id.title_back_btn);
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeated taps that come in quickly are dropped, so the screen is finished only
                // once.
                if (Constants_utils.isFastClick()) return;
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.title_text);
        WebView webview = (WebView) findViewById(R.id.webView);
        // JavaScript is on for the loaded pages, and a plain WebViewClient keeps link navigation
        // inside this WebView instead of opening a browser.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient());
        if ("private".equals(type)) {
            title.setText("隐私政策");
            webview.loadUrl(HttpConstant.PRIVATE_MATTER_URL);
        } else {
            title.setText("服务协议");
            webview.loadUrl(HttpConstant.SEVICE_URL);
        }
    }
}
