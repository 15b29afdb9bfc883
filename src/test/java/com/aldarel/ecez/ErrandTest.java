/*
 * Runs the errand (代办) flow end to end under Robolectric. It signs in, opens a station's detail
 * from the map, accepts the disclaimer page, fills and submits a car-wash order, then cancels it
 * from the order list. It then posts the same cancel straight through RequestJsonManager and
 * expects the backend to refuse it. Last, it checks that pressing the errand entry again goes
 * straight to the order form. The order the form sent is read back from backend state through
 * AppRunner.lastRecord.
 */
package com.aldarel.ecez;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.webkit.WebView;

import com.aldarel.ecez.ui.uihome.DeclarationActivity;
import com.aldarel.ecez.ui.uihome.GasStation_detail;
import com.aldarel.ecez.ui.uihome.ProxyActivity;
import com.aldarel.ecez.ui.uimine.MyOrdersActivity;
import com.aldarel.ecez.utils.HttpConstant;
import com.aldarel.ecez.voller.RequestJsonListener;
import com.aldarel.ecez.voller.RequestJsonManager;
import com.google.gson.JsonObject;

import backend.BackendServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 代办: 气站详情 → 免责声明 → 下单 (服务、时间、照片、电话、地址、留言) → 代办订单里取消, 再取消一次被拒; 同意过的不再问 */
@RunWith(RobolectricTestRunner.class)
public class ErrandTest {

    @Test
    public void orderListCancel() throws Exception {
        String phone = "13914000001";
        AppRunner r = new AppRunner();
        r.signIn(phone);
        // The station is picked by the exact latitude of its map marker.
        FindGasStationTest.toStation(r, 39.545);
        r.waitUntil("errand icon", 5000, () -> r.front().findViewById(R.id.icon_daiban).isShown());
        r.click(R.id.icon_daiban);
        WebView page = r.waitFor(DeclarationActivity.class, 5000).findViewById(R.id.webview);
        // Robolectric's WebView loads nothing on its own, so the page-load callbacks are fired by
        // hand to make the disclaimer count as loaded before agreeing.
        shadowOf(page).performSuccessfulPageLoadClientCallbacks();
        r.click(R.id.agreeText);

        r.waitFor(ProxyActivity.class, 5000);
        r.waitUntil("prices", 5000, () -> r.text(R.id.dai_xiche_jiawei).equals("¥30.00"));
        r.click(R.id.daixiche_ll);
        assertEquals("上门提车，洗车后送回。", r.text(R.id.service_details_tv));
        // 系统时钟 (Robolectric 从 1970 年走) 拨到今天, 与应用的 Calendar 一致, 日期框才能从今天选起
        SystemClock.setCurrentTimeMillis(new java.util.Date().getTime());
        r.click(R.id.dai_time_ll);
        // Picking the time takes two confirmations: the first accepts the dialog that opens, the
        // second accepts the dialog that follows it. The field must then read as a four-digit
        // year, month and day, then hours and minutes.
        r.confirm(ShadowDialog.getLatestDialog());
        r.confirm(ShadowDialog.getLatestDialog());
        assertTrue(r.text(R.id.dai_time_tv).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        r.click(R.id.dai_tupian_rl);
        AlertDialog pick = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the picker is the camera choice. The intent the app sends out lands last in
        // r.outside, and it is answered with a 40×30 bitmap in the "data" extra, the form a camera
        // thumbnail comes back in.
        shadowOf(pick).clickOnItem(0);
        Intent camera = r.outside.get(r.outside.size() - 1);
        shadowOf(r.front()).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        // The phone field is filled in advance with the signed-in member's number.
        assertEquals(phone, r.text(R.id.dai_phone_et));
        r.type(R.id.dai_dizhi_et, "廊坊广阳区新源道 18 号");
        r.type(R.id.dai_liuyan_et, "车在地库 B2");
        r.click(R.id.submit_confirmation);
        r.waitUntil("ordered", 5000, () -> r.front().findViewById(R.id.dai_ok_ll).isShown());
        // Takes the member's newest agency order from backend state. bizType "1" is what choosing
        // the car-wash service is expected to produce.
        JsonObject order = AppRunner.lastRecord("agencyOrders", "memberId", BackendServer.start().member(phone).get("memberId").getAsString());
        assertEquals("1", order.get("bizType").getAsString());
        assertEquals("车在地库 B2", order.get("remark").getAsString());

        r.click(R.id.xiangqing);
        r.waitFor(MyOrdersActivity.class, 5000);
        r.waitUntil("listed", 5000, () -> r.front().findViewById(R.id.order_item_affirm) != null);
        assertEquals("代洗车", r.text(R.id.order_item_oneintegral));
        assertEquals("待响应", r.text(R.id.order_item_type));
        r.click(R.id.order_item_affirm);
        r.confirm(ShadowDialog.getLatestDialog());
        r.waitUntil("cancelled", 5000, () -> r.text(R.id.order_item_type).equals("服务关闭"));
        // Status "5" goes with the 服务关闭 label the list now shows. It is read from the record
        // fetched before the cancel.
        assertEquals("5", order.get("status").getAsString());

        // 同一个取消再发一次 (如另一台设备上还没刷新的列表): 订单已关闭, 不能再取消
        Map<String, String> map = new HashMap<>();
        map.put("agencyOrderId", order.get("agencyOrderId").getAsString());
        map.put("operationType", "2");
        // A one-slot array lets the anonymous listener hand the response to the polling lambda
        // below.
        JSONObject[] answer = new JSONObject[1];
        RequestJsonManager.getInstance().post("again", true, true, HttpConstant.MyOrders_operation, new JSONObject(map), new RequestJsonListener() {
            @Override
            public void requestSuccess(JSONObject response) {
                answer[0] = response;
            }

            public void requestError(String e) {
            }

            public void requestFail(String e) {
            }

            public void getSubmitToken(String e) {
            }
        });
        // Only requestSuccess fills the slot. An error or failure callback leaves it null, so
        // waitUntil runs out its 5 seconds and fails.
        r.waitUntil("refusal", 5000, () -> answer[0] != null);
        assertEquals("FAILED", answer[0].getString("resultType"));
        assertEquals("订单状态已改变,不能进行此操作", answer[0].getString("resultMessage"));
        // The refused cancel leaves the status unchanged.
        assertEquals("5", order.get("status").getAsString());

        // 同意过免责声明, 再点代办直接下单
        r.click(R.id.title_back_btn);
        r.waitFor(GasStation_detail.class, 5000);
        r.click(R.id.icon_daiban);
        // Reaching ProxyActivity with no DeclarationActivity in between shows the earlier
        // agreement is remembered.
        r.waitFor(ProxyActivity.class, 5000);
    }
}
