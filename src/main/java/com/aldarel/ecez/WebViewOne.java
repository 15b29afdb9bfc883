/*
 * Hosts a WebView whose title bar, URL and link handling depend on the "source" extra.
 * initViewsAndEvents clears cache files, configures the WebView, opens a progress overlay and
 * loads a page chosen by source. The WebViewClient closes the overlay on page finish, on a link
 * click and on an error. For "userhome" it parses the query string of each clicked link. For the
 * points-exchange sources it reloads same-host links with a login-token header. The back key walks
 * the WebView history before leaving the activity.
 */
package com.aldarel.ecez;

import android.app.Activity;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldarel.ecez.ui.BaseActivity2;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.CustomProgress;
import com.aldarel.ecez.utils.HttpConstant;
import com.aldarel.ecez.utils.ToastAlone;

import java.util.HashMap;
import java.util.Map;

public class WebViewOne extends BaseActivity2 implements View.OnClickListener {
    LinearLayout title_back_btn;
    WebView webview;
    LinearLayout title_rightLayout;
    TextView title_text;
    RelativeLayout title1;
    LinearLayout title_back_btn1;
    ImageView title_back_img1;
    TextView title_text1;
    LinearLayout title_rightLayout1;

    private String source = "";
    /**
     * Set to this activity when the instance is constructed. The progress overlay, toasts and
     * cache helpers all use it.
     */
    private Activity context = WebViewOne.this;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // source can be null if the extra is missing. Every comparison below puts the literal
        // first, so a null source simply matches no branch.
        source = extras.getString("source");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.webview_title2;
    }


    @Override
    protected void initViewsAndEvents() {
        title1 = (RelativeLayout) findViewById(R.id.title1);
        title_text1 = (TextView) findViewById(R.id.title_text1);
        title_rightLayout1 = (LinearLayout) findViewById(R.id.title_rightLayout1);
        webview = (WebView) findViewById(R.id.webview);
        title_back_btn1 = (LinearLayout) findViewById(R.id.title_back_btn1);
        title_back_btn1.setOnClickListener(this);
        title_text = (TextView) findViewById(R.id.title_text);

        // Failures here are only printed, so a cache error never stops the WebView setup.
        try {
            //定时清理缓存
            Constants_utils.clearCacheFolder(context.getCacheDir(), System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }

        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setBuiltInZoomControls(false);//不添加缩放按钮（启动缩放，surfaceview上面多出两个点：+- ）
        webview.getSettings().setPluginState(WebSettings.PluginState.ON);//设置支持网页插件
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Removes these names, so page scripts cannot reach any object registered under them.
        webview.removeJavascriptInterface("searchBoxJavaBridge_");
        webview.removeJavascriptInterface("accessibility");
        webview.removeJavascriptInterface("accessibilityTraversal");
        // The mixed-content setting exists only from API 21, so older versions skip it.
        if (Build.VERSION.SDK_INT >= 21) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Hidden by default. Only the "ChatActivity", "illustrate" and "payagreement" sources make
        // the title bar visible again.
        title1.setVisibility(View.GONE);
        CustomProgress.getInstance(context).openprogress();
        // For these sources, and for "duiba" and "findAdv" below, this method loads no URL.
        if ("userhome".equals(source) || "level".equals(source) || "levelHelp".equals(source) || "balance".equals(source) || "integral".equals(source) ||
                "integralHelp".equals(source) || "DuiBaIntegral".equals(source) || "accountactivity".equals(source) || "aboutus".equals(source)) {
            //用户中心webview

        } else if ("ChatActivity".equals(source)) {
            String url = getIntent().getExtras().getString("url");
            String title = getIntent().getExtras().getString("title");
            title1.setVisibility(View.VISIBLE);
            // Appending "" turns a missing title into the text "null" instead of passing null to
            // the TextView.
            title_text1.setText(title+"");
            title_rightLayout1.setVisibility(View.INVISIBLE);
            webview.loadUrl(url);
        } else if("duiba".equals(source) || "findAdv".equals(source)){
            // webview 加载中
        } else if ("illustrate".equals(source)) {
            //使用说明
            title1.setVisibility(View.VISIBLE);
            title_text1.setText("使用说明");
            webview.loadUrl(HttpConstant.IlluStrate);
        } else if ("payagreement".equals(source)) {
            //充值协议
            title1.setVisibility(View.VISIBLE);
            title_text1.setText("充值协议");
            webview.loadUrl(HttpConstant.Patagrwwment);
        }
        // The client is attached after loadUrl. This works because loading is asynchronous and the
        // callbacks run later on this thread.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                CustomProgress.getInstance(context).closeprogress();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                CustomProgress.getInstance(context).closeprogress();
                // Looks only at the first two query parameters by position, not by name. For
                // example, "...?storeId=5&state=1" gives parameter[0]="storeId=5" and
                // parameter[1]="state=1", so storeId is "5" and state is "1" and the link is
                // swallowed by returning true. Any failed check shows a toast and falls through to
                // return false, so the WebView then loads the link itself.
                if ("userhome".equals(source)) {
                    if (url.contains("?") && url.contains("&") && url.contains("=")) {
                        String[] parameters = url.split("\\?");
                        if (parameters.length >= 2) {
                            String[] parameter = parameters[1].split("&");
                            if (parameter.length >= 2) {
                                String[] storeIdArray = parameter[0].split("=");
                                String[] stateArray = parameter[1].split("=");
                                if (storeIdArray.length >= 2 && stateArray.length >= 2) {
                                    String storeId = storeIdArray[1];
                                    String state = stateArray[1];
                                    if ("1".equals(state) && !TextUtils.isEmpty(storeId) && !"null".equals(storeId)) {
                                        return true;
                                    } else if ("2".equals(state) && !TextUtils.isEmpty(storeId) && !"null".equals(storeId)) {
                                        return true;
                                    } else {
                                        Constants_utils.myToast(context, "数据异常");
                                    }
                                } else {
                                    Constants_utils.myToast(context, "数据异常");
                                }
                            } else {
                                Constants_utils.myToast(context, "数据异常");
                            }
                        } else {
                            Constants_utils.myToast(context, "数据异常");
                        }
                    } else {
                        Constants_utils.myToast(context, "数据异常");
                    }
                } else if ("DuiBaIntegral".equals(source) || "duiba".equals(source)) { //积分兑换中心
                    // Compares the link against the page currently shown. Only a same-host link is
                    // reloaded with the OPERATOR_TOKEN header, and returning true stops the plain
                    // load. Links to other hosts return false and load without the header.
                    if (!TextUtils.isEmpty(url) && !"null".equals(url) && isSameHost(view.getUrl(), url)) {
                        //取用户登录token
                        Map<String, String> extraHeaders = new HashMap<String, String>();
                        extraHeaders.put("OPERATOR_TOKEN", Constants_utils.getUserToken());
                        webview.loadUrl(url, extraHeaders);
                        return true;
                    } else return false;
                }
                return false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                CustomProgress.getInstance(context).closeprogress();
                // Any reported error code is shown in the toast, after the overlay has been
                // closed.
                if (errorCode != 200) {
                    ToastAlone.showToast(context, "请求失败" + errorCode, Constants_utils.times);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops loading any page whose certificate fails.
                handler.cancel();
            }
        });

    }

    private static boolean isSameHost(String currentUrl, String url) {
        if (TextUtils.isEmpty(currentUrl) || TextUtils.isEmpty(url)) {
            return false;
        }
        String currentHost = Uri.parse(currentUrl).getHost();
        String host = Uri.parse(url).getHost();
        return currentHost != null && currentHost.equalsIgnoreCase(host);
    }

    @Override
    protected void onStop() {
        super.onStop();
        webview.destroyDrawingCache();
        System.gc();
    }

    @Override
    protected void onDestroy() {
        //定时清理缓存
        try {
            // Runs before super.onDestroy, while the activity's cache directory is still in use;
            // any error is only printed.
            Constants_utils.clearCacheFolder(context.getCacheDir(), System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
        webview.destroyDrawingCache();//销毁绘图缓存
        super.onDestroy();
        System.gc();
    }


    //设置回退
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //覆盖手机返回键
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();   //后退
            return true;    //已处理 不执行 返回
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.title_back_btn1) {
            finish();
        }
    }
}
