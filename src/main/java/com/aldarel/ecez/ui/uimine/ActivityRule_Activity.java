/*
 * Shows the activity rules page. It sets up the title bar, enables JavaScript in the bound
 * WebView, loads the page at HttpConstant.ActivityRules and shows a toast when the WebView reports
 * a load error.
 */
package com.aldarel.ecez.ui.uimine;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aldarel.ecez.R;
import com.aldarel.ecez.ui.BaseActivity;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.HttpConstant;
import com.aldarel.ecez.utils.ToastAlone;

/**
 * 活动规则
 */

public class ActivityRule_Activity extends BaseActivity {
    @BindView(R.id.webView)
    WebView webview;

    /**
     * Kept so the anonymous WebViewClient can cast it back to an Activity for the toast.
     */
    private Context context = this;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_activityrule;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewsAndEvents() {
        LinearLayout goback = (LinearLayout) findViewById(R.id.title_back_btn);
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constants_utils.isFastClick()) return;//禁止按钮连续点击
                finish();

            }
        });
        TextView tv = (TextView) findViewById(R.id.title_text);
        tv.setText("活动细则");

        // JavaScript is enabled, zoom controls are turned off and plugins are turned on before
        // loadUrl runs; the client below is attached after the load call.
        WebSettings ws = webview.getSettings();
        //设置支持JavaScript 默认为false
        ws.setJavaScriptEnabled(true);
        //设置是否支持缩小控件
        ws.setBuiltInZoomControls(false);
    /*设置插件支持 ON是一般的支持 ON_demond点播
    */
        ws.setPluginState(WebSettings.PluginState.ON);
        //加载网页
        webview.loadUrl(HttpConstant.ActivityRules);

        //加载H5页面 且设置页面跳转还是在本wevbiew内加载
        webview.setWebViewClient(new WebViewClient() {
            @Override

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The code from the error callback is appended directly to the 请求失败 (request
                // failed) text, so an errorCode of -2 shows as 请求失败-2.
                if (errorCode != 200) {
                    ToastAlone.showToast((Activity) context, "请求失败" + errorCode, Constants_utils.times);
                }
            }
        });

    }


}
