/*
 * Shows the disclaimer page in a WebView and reveals the layout row only after the page finishes
 * loading. Agreeing stores the isfirstClickWait flag, forwards the received stationId to
 * ProxyActivity and closes this screen. The back button and the disagree text just close it.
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
import butterknife.OnClick;

import com.aldarel.ecez.R;
import com.aldarel.ecez.ui.BaseActivity;
import com.aldarel.ecez.utils.HttpConstant;
import com.aldarel.ecez.utils.SharedPreferencesUtils;

public class DeclarationActivity extends BaseActivity {
    @BindView(R.id.title_text)
    TextView title_text;
    @BindView(R.id.disagreeText)
    TextView disagreeText;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.webview)
    WebView webview;

    @Override
    protected void getBundleExtras(Bundle extras) {
        stationId = extras.getString("stationId");

    }

    /**
     * Taken from the stationId extra and passed on unchanged when the user agrees.
     */
    private String stationId;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_declaration;
    }
    
    @OnClick(R.id.agreeText)
    void agreeText() {
        SharedPreferencesUtils.putBooleanShareData("isfirstClickWait", true);
        Bundle bundle=new Bundle();
        bundle.putString("stationId",stationId);
        readyGo(ProxyActivity.class, bundle);
        finish();
    }


    @OnClick({R.id.title_back_btn, R.id.disagreeText})
    void title_back_btn() {
        finish();
    }


    @Override
    protected void initViewsAndEvents() {

        title_text.setText("免责声明");
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setBuiltInZoomControls(false);
        webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        webview.loadUrl(HttpConstant.AgencyDisclaimer);
        // Hidden here and shown in onPageFinished, so the row appears only once the page has
        // loaded.
        layout.setVisibility(View.GONE);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                layout.setVisibility(View.VISIBLE);
            }
        });
    }
}
