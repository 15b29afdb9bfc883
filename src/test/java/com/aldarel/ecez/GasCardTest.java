/*
 * Tests binding and unbinding a card from the My gas cards page, and how the recharge page lists
 * cards stored in local history. It also holds helpers that GasCardRechargeTest reuses. popupClick
 * taps an entry in the latest popup menu, row finds a list row by the text it shows, and card and
 * boundTo read gas card records from backend state.
 */
package com.aldarel.ecez;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldarel.ecez.ui.uiserver.GasCardPay_input;
import com.aldarel.ecez.ui.uiserver.GasCardPay_my;
import com.aldarel.ecez.ui.uiserver.MyGasCard_binding;
import com.aldarel.ecez.utils.SharedPreferencesUtils;

import backend.BackendServer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * 我的气卡: 从首页的气卡充值进, 菜单里打开我的气卡, 绑定一张空闲的卡 (data.json 的 …1000001),
 * 列表里看到它, 再选中解绑.
 */
@RunWith(RobolectricTestRunner.class)
public class GasCardTest {
    /**
     * CARD is what gets typed in. SHOWN is how the list prints it, in dash-separated groups of
     * six, four and six digits.
     */
    static final String PHONE = "13911000001", CARD = "1000113211000001", SHOWN = "100011-3211-000001";

    @Test
    public void bindSeeAndUnbind() {
        AppRunner r = new AppRunner();
        r.signIn(PHONE);
        r.click(R.id.gascardpay);
        r.waitFor(GasCardPay_input.class, 5000);
        r.click(R.id.title_rightLayout);
        popupClick(r, R.id.my_gascar);
        r.waitFor(GasCardPay_my.class, 5000);

        r.click(R.id.gascard_gotobinding);
        r.waitFor(MyGasCard_binding.class, 5000);
        r.type(R.id.login_inputMobile, CARD);
        r.click(R.id.binding_ok);
        r.waitFor(GasCardPay_my.class, 5000);
        // The binding is checked in backend state before the list is looked at.
        assertEquals(PHONE, boundTo(CARD));
        r.waitUntil("the bound card in the list", 5000, () -> row(r, R.id.gascarditem_cardnum, SHOWN) != null);
        assertEquals("88.00元", ((TextView) row(r, R.id.gascarditem_cardnum, SHOWN).findViewById(R.id.gascarditem_balance)).getText().toString());

        r.click(R.id.title_rightLayout);
        popupClick(r, R.id.consumeinfo);          // 解绑
        // Tapping the row's unbind area selects it. gascard_unbind then sends the unbinding.
        row(r, R.id.gascarditem_cardnum, SHOWN).findViewById(R.id.gasitem_unbindLayout).performClick();
        r.pump(600);
        r.click(R.id.gascard_unbind);
        r.waitUntil("unbound", 5000, () -> boundTo(CARD) == null);
        r.pump(300);
        assertNull(row(r, R.id.gascarditem_cardnum, SHOWN));
    }

    /** 存过三张卡的充值历史: 打开气卡充值, 历史卡排在列表前面, 存的历史三张都在 */
    @Test
    public void savedHistoryKeepsEveryCard() {
        // Three entries joined by "cardnum", each a card number followed by "plantnum" and a
        // plate.
        String history = "1000113299000001plantnum冀A00001cardnum1000113299000002plantnum冀A00002cardnum1000113299000003plantnum冀A00003";
        AppRunner r = new AppRunner();
        r.signIn(PHONE);
        // Stored after sign-in and before the recharge page opens. The last assertion checks that
        // opening the page leaves the stored string exactly as it was.
        SharedPreferencesUtils.putShareData("paycardnumhistory", history);
        r.click(R.id.gascardpay);
        r.waitFor(GasCardPay_input.class, 5000);
        r.waitUntil("the saved cards in the list", 5000, () -> row(r, R.id.gascard_item_cardnum, "卡号：100011-3299-000002") != null);
        assertNotNull(row(r, R.id.gascard_item_cardnum, "卡号：100011-3299-000001"));
        assertEquals(history, SharedPreferencesUtils.getShareData("paycardnumhistory"));
    }

    /**
     * Clicks the view with this id inside the latest popup's content, then pumps 600 ms so the
     * page or dialog it opens can settle.
     */
    static void popupClick(AppRunner r, int id) {
        shadowOf(r.app).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        r.pump(600);
    }

    /** 前台页面列表 (listView) 里 id 这个字为 text 的那一行 */
    static View row(AppRunner r, int id, String text) {
        ViewGroup list = r.front().findViewById(R.id.listView);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView v = list.getChildAt(i).findViewById(id);
            if (v != null && text.equals(v.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Throws AssertionError instead of returning null, so a wrong card number fails right at the
     * lookup.
     */
    static JsonObject card(String no) {
        for (JsonElement e : BackendServer.start().state.data.getAsJsonArray("gasCards"))
            if (no.equals(e.getAsJsonObject().get("gasCardNo").getAsString())) return e.getAsJsonObject();
        throw new AssertionError("no card " + no);
    }

    /**
     * A missing boundTo and a JSON null both count as unbound.
     */
    static String boundTo(String no) {
        JsonElement b = card(no).get("boundTo");
        return b == null || b.isJsonNull() ? null : b.getAsString();
    }
}
