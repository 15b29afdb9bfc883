package com.aldarel.ecez;

import com.aldarel.ecez.ui.IntegralShop.AddAddress;
import com.aldarel.ecez.ui.IntegralShop.Address_detail;
import com.aldarel.ecez.ui.IntegralShop.Affirm_order;
import com.aldarel.ecez.ui.IntegralShop.ChangeAddress;
import com.aldarel.ecez.ui.IntegralShop.ManagerAddress;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 收货地址: 确认订单 → 新增收货地址 (省市从 Dialog_activity 的列表选) → 更换地址 → 管理 → 新增、
 * 修改保存、删除; 确认订单给出的是默认地址
 */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @Test
    public void addEditDeleteAddress() {
        AppRunner r = new AppRunner();
        String phone = "13913000011";
        // m is the backend's record for this member, and addresses() uses its memberId to keep
        // only this member's rows.
        JsonObject m = PointsShopTest.member(phone, 1000);
        PointsShopTest.toShop(r, phone);
        PointsShopTest.find(r.front(), R.id.is_item_layout, "车载手机支架").performClick();
        // The order screen is kept so the last assertion can check that backing out returns to
        // this same instance rather than a new one.
        Affirm_order order = PointsShopTest.toOrder(r);

        // 还没有地址: 新增的第一个是默认的, 确认订单显示它
        r.click(R.id.affirmorder_twoaddAddrLayout);
        r.waitFor(AddAddress.class, 5000);
        fill(r, "孙七", "新源道 7 号", "河北省", "廊坊市");
        r.waitFor(Affirm_order.class, 10000);
        // The order screen joins province, city and street with spaces, then appends a bracketed
        // postcode, so the expected text mirrors what fill() entered.
        r.waitUntil("new address", 10000, () -> r.text(R.id.affirmorder_personAddr).equals("河北省 廊坊市 新源道 7 号(000000)"));

        r.click(R.id.affirmorder_twonowAddrLayout);
        r.waitFor(ChangeAddress.class, 5000);
        r.waitUntil("addresses", 10000, () -> r.text(R.id.title_right_text).equals("管理"));
        r.click(R.id.title_rightLayout);
        // The manager screen is kept because later lookups search it after the detail screens it
        // opens have finished.
        ManagerAddress manager = r.waitFor(ManagerAddress.class, 5000);
        r.click(R.id.isca_item_addAddr);
        r.waitFor(AddAddress.class, 5000);
        fill(r, "周八", "北五环 8 号", "北京市", "北京市");
        r.waitFor(ManagerAddress.class, 10000);
        r.waitUntil("two rows", 10000, () -> PointsShopTest.find(manager, R.id.isca_item_layout, "周八") != null);
        r.pump(600);
        // Rows read as receiver and isDefault in backend order: 孙七, added first and made default,
        // holds 0, and after the delete the surviving 周八 also holds 0, so 0 marks the default
        // here.
        assertEquals("[孙七 0, 周八 1]", addresses(m).toString());

        // 修改第一个的地址并保存
        PointsShopTest.find(manager, R.id.isca_item_layout, "孙七").performClick();
        r.waitFor(Address_detail.class, 5000);
        r.pump(600);
        // The right title area is tapped twice, once before the street is retyped and once after,
        // and the second tap submits the edit.
        r.click(R.id.title_rightLayout);
        r.type(R.id.addr_address, "新源道 17 号");
        r.click(R.id.title_rightLayout);
        r.waitFor(ManagerAddress.class, 10000);
        r.waitUntil("edited", 10000, () -> PointsShopTest.find(manager, R.id.isca_item_addr, "新源道 17 号") != null);

        // 删掉默认的, 剩下的成为默认, 确认订单改用它
        r.pump(600);
        // The edit changed only the street, so the row is still found by the receiver's name.
        PointsShopTest.find(manager, R.id.isca_item_layout, "孙七").performClick();
        r.waitFor(Address_detail.class, 5000);
        r.pump(600);
        r.click(R.id.addr_deleteaddr);
        r.waitFor(ManagerAddress.class, 10000);
        assertEquals("[周八 0]", addresses(m).toString());
        r.click(R.id.title_back_btn);
        r.waitFor(ChangeAddress.class, 5000);
        // The change screen must have reloaded without the deleted row before backing out, or the
        // order screen may keep stale data.
        r.waitUntil("list reloaded", 10000, () -> PointsShopTest.find(r.front(), R.id.isca_item_layout, "孙七") == null);
        r.click(R.id.title_back_btn);
        r.waitFor(Affirm_order.class, 5000);
        r.pump(300);
        assertEquals("周八", r.text(R.id.affirmorder_personName));
        assertEquals("北京市 北京市 北五环 8 号(000000)", r.text(R.id.affirmorder_personAddr));
        // Identity, not equality: returning must reuse the screen opened at the start.
        assertTrue(order == r.front());
    }

    /** 新增收货地址: 收货人、本人手机、省市 (列表里选)、地址, 提交 */
    private static void fill(AppRunner r, String name, String street, String province, String city) {
        // The mobile is always the test member's phone, whatever receiver is given.
        r.type(R.id.addaddr_name, name);
        r.type(R.id.addaddr_mobile, "13913000011");
        r.type(R.id.addaddr_address, street);
        r.click(R.id.addaddr_province);
        // Each pick chooses the row with that text in the list screen the preceding click opened.
        PointsShopTest.pick(r, province);
        r.click(R.id.addaddr_city);
        PointsShopTest.pick(r, city);
        r.click(R.id.addaddr_ok);
    }

    /** 后台这个会员的地址: 收货人和 isDefault */
    private static List<String> addresses(JsonObject m) {
        List<String> rows = new ArrayList<>();
        // Scans every stored address and keeps this member's rows in backend order, so the
        // expected strings depend on insertion order.
        for (JsonElement e : BackendServer.start().state.data.getAsJsonArray("addresses"))
            if (m.get("memberId").equals(e.getAsJsonObject().get("memberId")))
                rows.add(e.getAsJsonObject().get("receiver").getAsString() + " " + e.getAsJsonObject().get("isDefault").getAsString());
        return rows;
    }
}
