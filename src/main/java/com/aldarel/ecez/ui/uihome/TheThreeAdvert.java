/*
 * Shows a web page whose title and address come from shared preferences, with a back button that
 * closes the screen and a system back that walks page history first. All setup happens in
 * initViewsAndEvents; getBundleExtras reads nothing.
 */
package com.aldarel.ecez.ui.uihome;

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
import com.aldarel.ecez.utils.SharedPreferencesUtils;

/**
 * 第三方广告页: 广告类型 4, 打开它的 AdvertActivity / IntegralShop 把标题和链接存在
 * adTitle / linkAddress 里。
 */
public class TheThreeAdvert extends BaseActivity {
    @BindView(R.id.webView)
    WebView webview;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        // This layout must provide the webView, title_back_btn and title_text ids that the class
        // binds or looks up.
        return R.layout.activity_activityrule;
    }

    @Override
    protected void initViewsAndEvents() {
        LinearLayout goback = (LinearLayout) findViewById(R.id.title_back_btn);
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click that isFastClick flags is dropped without closing the screen.
                if (Constants_utils.isFastClick()) return;
                finish();
            }
        });
        String adTitle = SharedPreferencesUtils.getShareData("adTitle");
        TextView tv = (TextView) findViewById(R.id.title_text);
        // A stored literal "null" string is shown as an empty title.
        tv.setText("null".equals(adTitle) ? "" : adTitle);

        WebSettings ws = webview.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setBuiltInZoomControls(false);
        //页面跳转仍在本webview内
        webview.setWebViewClient(new WebViewClient());
        String url = SharedPreferencesUtils.getShareData("linkAddress");
        // A null, empty or literal "null" link loads nothing and leaves the page blank.
        if (url != null && !"".equals(url) && !"null".equals(url)) {
            webview.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        //先退网页历史
        if (webview.canGoBack()) {
            // The activity closes only once canGoBack() is false.
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
