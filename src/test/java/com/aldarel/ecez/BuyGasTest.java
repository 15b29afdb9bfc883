package com.aldarel.ecez;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.aldarel.ecez.ui.fragment.FillingOrderDetailsActivity;
import com.aldarel.ecez.ui.uihome.AddSteamActivity;
import com.aldarel.ecez.ui.uihome.BalancePayActivity;
import com.aldarel.ecez.ui.uihome.PurchaseGasActivity;
import com.aldarel.ecez.ui.uimine.Mine_OrderActivity;
import com.aldarel.ecez.ui.uimine.MyAddFillingOrder;
import com.aldarel.ecez.ui.uimine.Mymine;
import com.google.gson.JsonObject;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 购气: 首页购气 → 支持站点 → 在线购气 (金额、支付密码) → 交易状态 (加气码) → 订单详情; 我的 → 订单 → 购气订单 */
@RunWith(RobolectricTestRunner.class)
public class BuyGasTest {

    @Test
    public void buyGasWithBalance() {
        AppRunner r = new AppRunner();
        // m is the member object the backend holds, so reading blance later shows what the
        // purchase did to it.
        JsonObject m = toAddSteam(r, "13910000002");
        pay(r, "135792");
        r.waitFor(BalancePayActivity.class, 10000);
        // The newest gasOrders row for this phone is the order just paid for.
        JsonObject order = AppRunner.lastRecord("gasOrders", "mobileNo", "13910000002");
        String code = order.get("appCode").getAsString();
        assertEquals(code, r.text(R.id.add_code));
        // 500.00 minus the 200 chosen in pay leaves 300.00.
        assertEquals("300.00", m.get("blance").getAsString());

        r.click(R.id.back_tv);
        r.waitFor(FillingOrderDetailsActivity.class, 5000);
        r.waitUntil("detail", 10000, () -> r.text(R.id.jqm).contains(code));
        assertEquals("待验证", r.text(R.id.verifying));
        r.click(R.id.title_back_btn);

        r.waitFor(HomeActivity.class, 5000);
        r.click(R.id.mine);
        r.waitFor(Mymine.class, 5000);
        // This row opens on touch release, so tap is used instead of click.
        r.tap(R.id.mine_myOrderLayout);
        r.waitFor(Mine_OrderActivity.class, 5000);
        r.click(R.id.add_gas_order);
        r.waitFor(MyAddFillingOrder.class, 5000);
        RecyclerView list = r.front().findViewById(R.id.listView);
        // The row must also be shown, not just bound, before it can take a click.
        r.waitUntil("verifying orders", 10000, () -> row(list) != null && row(list).isShown());
        r.pump(200);
        row(list).performClick();
        r.waitFor(FillingOrderDetailsActivity.class, 5000);
        r.waitUntil("detail", 10000, () -> r.text(R.id.billNo).equals(order.get("billNo").getAsString()));
        assertEquals("￥200.00", r.text(R.id.billAmount));
    }

    @Test
    public void wrongPasswordRefused() {
        AppRunner r = new AppRunner();
        JsonObject m = toAddSteam(r, "13910000003");
        pay(r, "111222");
        r.waitUntil("refusal", 10000, () -> ShadowAlertDialog.getLatestDialog() != null);
        // After one wrong entry the app reports two tries left.
        assertEquals("支付密码错误,您还可以输入2次", shadowMessage((AlertDialog) ShadowAlertDialog.getLatestDialog()));
        assertEquals("500.00", m.get("blance").getAsString());
        // A refused payment leaves the app on the amount screen.
        assertTrue(r.front() instanceof AddSteamActivity);
    }

    /** 新会员 (钱包 500 元, 支付密码 135792) 登录, 从首页购气进第一个支持站点 */
    private JsonObject toAddSteam(AppRunner r, String phone) {
        JsonObject m = BackendServer.start().state.signIn(phone);
        m.addProperty("blance", "500.00");
        // The password field is stored exactly as given and is compared on payment.
        m.addProperty("tradePassword", "7808abf517c5d0f2e561e9c9f7b38082");
        r.signIn(phone);
        r.click(R.id.purchase_gas);
        RecyclerView list = r.waitFor(PurchaseGasActivity.class, 5000).findViewById(R.id.recyclerview);
        r.waitUntil("stations", 10000, () -> row(list) != null);
        row(list).performClick();
        r.waitFor(AddSteamActivity.class, 5000);
        assertEquals("500.00", r.text(R.id.num_tv));
        return m;
    }

    /** 选 200 元, 立即购气, 在支付密码框里输入六位 */
    private static void pay(AppRunner r, String pin) {
        r.click(R.id.qian_2);
        r.click(R.id.ok_text);
        // The latest dialog is the password box that ok_text opened.
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.edit_hollow)).setText(pin);
        // No submit button is pressed: six digits in the box are expected to send the payment, and
        // the pump gives the app time to do so.
        r.pump(300);
    }

    private static android.view.View row(RecyclerView list) {
        // 第 0 行是列表的刷新头, 第一个站点在第 1 行
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(1);
        // Null until the station row has been bound, which the callers wait on.
        return h == null ? null : h.itemView;
    }

    private static String shadowMessage(AlertDialog d) {
        return org.robolectric.Shadows.shadowOf(d).getMessage().toString();
    }
}
