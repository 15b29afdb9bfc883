// Stand-in for the WeChat SDK, old package (com.tencent.mm.sdk.openapi): billing is not to be had.
// A payment request is answered the way WeChat does, by starting the app's
// <package>.wxapi.WXPayEntryActivity with the answer in the Intent; the answer is "cancelled" (-2)
// unless a test set the next one with setNextPayErrCode.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
    private static int nextPayErrCode = -2;

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof PayReq)) {
                    return false;
                }
                PayReq pay = (PayReq) req;
                Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_PAY_BY_WX);
                intent.putExtra("_wxapi_baseresp_errcode", nextPayErrCode);
                intent.putExtra("_wxapi_payresp_prepayid", pay.prepayId);
                intent.putExtra("_wxapi_payresp_extdata", pay.extData);
                nextPayErrCode = -2;
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent.getIntExtra("_wxapi_command_type", 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", -2);
                resp.prepayId = intent.getStringExtra("_wxapi_payresp_prepayid");
                resp.extData = intent.getStringExtra("_wxapi_payresp_extdata");
                handler.onResp(resp);
                return true;
            }
        };
    }

    /** 测试用：下一次微信支付的 errCode，0 为已付 / for tests: errCode of the next payment (0 = paid). */
    public static void setNextPayErrCode(int errCode) {
        nextPayErrCode = errCode;
    }
}
