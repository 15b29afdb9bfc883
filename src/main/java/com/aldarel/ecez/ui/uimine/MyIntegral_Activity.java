/*
 * Shows the user's points page in a WebView, using a URL built from the stored token, the stored
 * submit token and the "eb" value passed in the extras. Page links are intercepted by keyword and
 * open native screens, such as licence entry, the points shop, inviting friends, recharging or
 * binding a gas card. Both the hardware back key and the title back button step back through the
 * page history first and close the activity only when it is empty.
 */
package com.aldarel.ecez.ui.uimine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aldarel.ecez.R;
import com.aldarel.ecez.ui.BaseActivity;
import com.aldarel.ecez.ui.IntegralShop.IntegralShop;
import com.aldarel.ecez.ui.uiserver.GasCardPay_input;
import com.aldarel.ecez.ui.uiserver.MyGasCard_binding;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.HttpConstant;
import com.aldarel.ecez.utils.SharedPreferencesUtils;
import com.aldarel.ecez.utils.ToastAlone;

public class MyIntegral_Activity extends BaseActivity{

    @BindView(R.id.webView)
    WebView webview;
    @BindView(R.id.title_text)
    TextView title_text;
    /**
     * Defaults to "0" but getBundleExtras overwrites it; Bundle.getString returns null if the "eb"
     * key is absent.
     */
    private String eb = "0";
    /**
     * The activity itself, used for the cache directory and cast to Activity for toasts.
     */
    private Context context = MyIntegral_Activity.this;

    @Override
    protected void getBundleExtras(Bundle extras) {
        eb = extras.getString("eb");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_activityrule;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViewsAndEvents() {
        title_text.setText("积分");
        try {
            Constants_utils.clearCacheFolder(context.getCacheDir(), System
                    .currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
        webview.getSettings().setJavaScriptEnabled(true);

        webview.getSettings().setBuiltInZoomControls(false);
        webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        // LOAD_NO_CACHE makes every load go to the network, so the points shown are not stale.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        String url = HttpConstant.EB(SharedPreferencesUtils
                        .getShareData("token"), eb,
                SharedPreferencesUtils.getShareData("Submit_token"));
        webview.loadUrl(url);

        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // This callback reports WebViewClient ERROR_ codes, which are negative, so the
                // check passes for each error; for example, a failed host lookup shows the failure
                // text followed by -2.
                if (errorCode != 200) {
                    ToastAlone.showToast((Activity) context, "请求失败"
                            + errorCode, Constants_utils.times.intValue());
                    return;
                }

            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    String url) {
                // Returning true tells the WebView not to load the URL, so a tap arriving too soon
                // after the previous one is dropped.
                if(Constants_utils.isFastClick()){
                    // 进行快速连续点击的逻辑
                    return true;
                }
                // Keywords are tested in this order with contains, so the first match wins; a URL
                // containing both "cardRecharge" and "bindCard" opens recharge.
                if (url.contains("drivingLicense")) {//驾驶证录入
                    Bundle bundle =new Bundle();
                    bundle.putString("source", "0");
                    readyGo(DrivingLicence_Activity.class,bundle);
                    return true;
                }

                //积分商城
                else if (url.contains("jumpingShopping")) {
                    readyGo(IntegralShop.class);
                    return true;
                }
                //邀请好友
                else if (url.contains("invitingFriends")) {
                    readyGo(InviteFriend_Activity.class);
                    return true;
                }
                //充值加油卡
                else if (url.contains("cardRecharge")) {
                    readyGo(GasCardPay_input.class);
                    return true;
                }
                //绑定加油卡
                else if (url.contains("bindCard")) {
                    Bundle bundle =new Bundle();
                    bundle.putString("source", "MyIntegral_Activity");
                    readyGo(MyGasCard_binding.class,bundle);
                    return true;
                }
                // Unmatched URLs fall through to the default, which lets the WebView load them
                // itself.
                return super.shouldOverrideUrlLoading(view, url);
            }

        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the page has history, back is consumed to go back one page; otherwise the default
        // handling closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.title_back_btn)
    void back(){
            if (webview.canGoBack()) {
                webview.goBack();
            } else {
                finish();
            }
    }

}
