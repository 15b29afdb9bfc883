/*
 * Shows one camera frame, tries to read a QR code from it a second later, and routes by the
 * decoded text's query parameters: a recordId opens Scan_PayOrBouns as a bonus scan, a guid first
 * looks up the station on the server and opens Inflated_Payment_Activity on success, and anything
 * else opens Scan_PayOrBouns as a payment with the orderNo value or the whole text. The delayed
 * decode and the guid request are both cancelled in onDestroy so neither calls back into a
 * finished screen.
 */
package com.aldarel.ecez.zxing.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldarel.ecez.Login_Activity;
import com.aldarel.ecez.R;
import com.aldarel.ecez.ui.BaseActivity;
import com.aldarel.ecez.ui.uiserver.Inflated_Payment_Activity;
import com.aldarel.ecez.module.baichuan.InflatedPayBean;
import com.aldarel.ecez.utils.BaseAppManager;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.CustomProgress;
import com.aldarel.ecez.utils.HttpConstant;
import com.aldarel.ecez.utils.ToastAlone;
import com.aldarel.ecez.voller.RequestJsonListener;
import com.aldarel.ecez.voller.RequestJsonManager;
import com.aldarel.ecez.wxapi.Scan_PayOrBouns;
import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.HashMap;
import java.util.Map;

import camera.CameraStandIn;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫一扫 (首页 scan 打开): 从相机画面识别二维码, 按内容分去:
 * 积分码 ecez://bonus?recordId=..&cardType=.. → Scan_PayOrBouns(bonus);
 * 气站码 ecez://station?guid=.. → GetByguid 查气站 → Inflated_Payment_Activity;
 * 气款码 ecez://pay?orderNo=.. (或只有订单号) → Scan_PayOrBouns(pay)。
 */
public class CaptureActivity extends BaseActivity {

    private Context context = this;
    /**
     * Tag passed with the guid lookup and again to cancelAll in onDestroy; both uses must match.
     */
    private String str_GetByguid = "CaptureActivityGetByguid";
    private TextView capture_hint;
    private Handler handler = new Handler();

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_capture;
    }

    @Override
    protected void initViewsAndEvents() {
        findViewById(R.id.title_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_text)).setText("扫一扫");
        capture_hint = (TextView) findViewById(R.id.capture_hint);
        // A null frame means no camera image, and the screen stays on the error hint with no
        // decode scheduled.
        final Bitmap frame = CameraStandIn.takeFrame();
        if (frame == null) {
            capture_hint.setText("无法打开相机");
            return;
        }
        ((ImageView) findViewById(R.id.capture_frame)).setImageBitmap(frame);
        // 画面显示出来后再识别
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String result = decode(frame);
                if (result == null) {
                    capture_hint.setText("未识别到二维码");
                } else {
                    handleResult(result);
                }
            }
        }, 1000);
    }

    /**
     * zxing 识别二维码, 识别不出返回 null
     */
    private String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel: a 1000x800 frame needs 800,000 ints, about 3.2 MB, for each call.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            // Any failure, such as QRCodeReader finding no code or a checksum error, is turned
            // into null.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (Exception e) {
            return null;
        }
    }

    private void handleResult(String result) {
        String recordId = getParam(result, "recordId");
        String guid = getParam(result, "guid");
        Bundle bundle = new Bundle();
        // recordId is tested before guid, so a text carrying both is treated as a bonus code.
        if (recordId != null) {
            //积分码
            bundle.putString("source", "bonus");
            bundle.putString("result", result);
            bundle.putString("recordId", recordId);
            bundle.putString("cardType", getParam(result, "cardType"));
            readyGo(Scan_PayOrBouns.class, bundle);
            finish();
        } else if (guid != null) {
            //气站收款码
            getByguid(guid);
        } else {
            //加气订单号
            String orderNo = getParam(result, "orderNo");
            bundle.putString("source", "pay");
            // Without an orderNo parameter the whole decoded text is passed on as the order
            // number.
            bundle.putString("result", orderNo != null ? orderNo : result);
            readyGo(Scan_PayOrBouns.class, bundle);
            finish();
        }
    }

    /**
     * 取二维码内容里 key=value 的值, 没有返回 null
     */
    private String getParam(String content, String key) {
        String query = content.substring(content.indexOf('?') + 1);
        for (String pair : query.split("&")) {
            // The limit of 2 keeps any further '=' inside the value, e.g. a=b=c gives key a and
            // value b=c.
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && kv[0].equals(key)) {
                return kv[1];
            }
        }
        return null;
    }

    /**
     * 按 guid 查气站, 进加气付款页
     */
    private void getByguid(final String guid) {
        CustomProgress.getInstance(context).openprogress();
        Map<String, String> map = new HashMap<>();
        map.put("guid", guid);
        // The body is a JSON object holding only the guid.
        RequestJsonManager.getInstance().post(str_GetByguid, true, false, HttpConstant.GetByguid, new JSONObject(map), new RequestJsonListener() {
            @Override
            public void requestSuccess(JSONObject response) {
                CustomProgress.getInstance(context).closeprogress();
                try {
                    if ("SUCCESS".equals(response.getString("resultType"))) {
                        Bundle bundle = new Bundle();
                        // The whole response JSON is mapped onto InflatedPayBean and handed on
                        // together with the guid.
                        bundle.putSerializable("InflatedPayBean", new Gson().fromJson(response.toString(), InflatedPayBean.class));
                        bundle.putString("guid", guid);
                        readyGo(Inflated_Payment_Activity.class, bundle);
                        finish();
                    } else {
                        // A non-SUCCESS reply leaves the user on this screen with the server's
                        // message in the hint.
                        capture_hint.setText(response.getString("resultMessage"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestFail(String json) {
                CustomProgress.getInstance(context).closeprogress();
                // A requestFail is handled as a lost session: the login screen opens, the message
                // is shown, stored user data is cleared and BaseAppManager.clear runs.
                readyGo(Login_Activity.class);
                ToastAlone.showToast((Activity) context, json, Constants_utils.times);
                Constants_utils.clearUserInfo();
                BaseAppManager.getInstance().clear();
            }

            @Override
            public void requestError(String e) {
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, e, Constants_utils.times);
            }

            @Override
            public void getSubmitToken(String e) {
                // Only the progress dialog is closed; no navigation or message follows.
                CustomProgress.getInstance(context).closeprogress();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending decode so it cannot touch views of a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        RequestJsonManager.getInstance().cancelAll(str_GetByguid);
    }
}
