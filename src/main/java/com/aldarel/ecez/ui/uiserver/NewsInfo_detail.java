/*
 * Renders one news page in a WebView. The title and page source come from three extras, each
 * checked for an empty value or the literal text "null" before use.
 */
package com.aldarel.ecez.ui.uiserver;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldarel.ecez.R;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.HttpConstant;
import com.aldarel.ecez.ui.BaseActivity;

/**
 * 资讯详情: AdvertActivity、IntegralShop 的 banner 和 NewsInfo 列表打开,
 * 传 source、newsUrl、newsTitle、newsContent、newsPic、newsId。
 * 有 newsUrl 就加载它, 否则按 newsId 加载资讯页 (Nes_lsit_detail)。
 */
public class NewsInfo_detail extends BaseActivity {

    private String newsUrl;
    private String newsTitle;
    private String newsId;

    @Override
    protected void getBundleExtras(Bundle extras) {
        newsUrl = extras.getString("newsUrl");
        newsTitle = extras.getString("newsTitle");
        newsId = extras.getString("newsId");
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
                if (Constants_utils.isFastClick()) return;
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.title_text);
        // An empty title or the literal text "null" falls back to the default heading; for
        // example, newsTitle "null" shows 资讯详情.
        title.setText(TextUtils.isEmpty(newsTitle) || "null".equals(newsTitle) ? "资讯详情" : newsTitle);

        WebView webview = (WebView) findViewById(R.id.webView);
        webview.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView; JavaScript is enabled
        // for the loaded pages.
        webview.setWebViewClient(new WebViewClient());
        // The same empty-or-"null" test chooses the page. When newsUrl is "null", the page built
        // from newsId is loaded, and newsId is passed on as given.
        if (!TextUtils.isEmpty(newsUrl) && !"null".equals(newsUrl)) {
            webview.loadUrl(newsUrl);
        } else {
            webview.loadUrl(HttpConstant.Nes_lsit_detail(newsId));
        }
    }
}
