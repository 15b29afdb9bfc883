/*
 * Receives WeChat SDK callbacks: the intent is passed to handleIntent, and for a pay response a
 * success sends a broadcast named after the stored paySource, while cancel or failure shows a
 * toast. The activity finishes after any response and also when handleIntent does not accept the
 * intent.
 */
package com.aldarel.ecez.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.SharedPreferencesUtils;
import com.aldarel.ecez.utils.ToastAlone;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果页 (微信回调本应用的 wxapi.WXPayEntryActivity): 支付成功时按 paySource
 * (发起支付的页面存的 gascardpay / balancepay / scanpay / Inflated_Payment) 发广播,
 * 那个页面收到后去后台核对订单; 没有界面, 处理完即关闭。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest callback intent when the activity is
        // reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // errCode 0 成功, -1 错误, -2 用户取消
            if (resp.errCode == 0) {
                // The action is the package prefix plus paySource, e.g. scanpay gives
                // com.aldarel.ecez.scanpay; an unset paySource reads as an empty string, leaving
                // just the prefix.
                sendBroadcast(new Intent("com.aldarel.ecez." + SharedPreferencesUtils.getShareData("paySource")));
            } else if (resp.errCode == -2) {
                ToastAlone.showToast(this, "已取消支付", Constants_utils.times);
            } else {
                ToastAlone.showToast(this, "支付失败", Constants_utils.times);
            }
        }
        finish();
    }
}
