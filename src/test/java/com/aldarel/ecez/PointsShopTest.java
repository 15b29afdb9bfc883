/*
 * Runs the points shop end to end against the in-process BackendServer. The tests read and change
 * the backend's JSON records directly: member bonus, product stock, addresses and points orders
 * are the same JsonObjects that the app's requests update. Static helpers go from sign-in to the
 * shop list through the points web page link (toShop), and from a product detail page to order
 * confirmation (toOrder). Another helper searches the visible view tree for a view by id and text
 * (find). Members and addresses are seeded before navigating, so the confirmation screen can show
 * the seeded default address.
 */
package com.aldarel.ecez;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.aldarel.ecez.ui.IntegralShop.Affirm_order;
import com.aldarel.ecez.ui.IntegralShop.Affirm_order_success;
import com.aldarel.ecez.ui.IntegralShop.IntegralShop;
import com.aldarel.ecez.ui.IntegralShop.IntegralShop_Search;
import com.aldarel.ecez.ui.IntegralShop.IntegralShop_detail;
import com.aldarel.ecez.ui.MyDialog.Dialog_activity;
import com.aldarel.ecez.ui.uimine.Mine_OrderActivity;
import com.aldarel.ecez.ui.uimine.MyIntegral_Activity;
import com.aldarel.ecez.ui.uimine.MyOrderDetail;
import com.aldarel.ecez.ui.uimine.MyOrderEvaluate;
import com.aldarel.ecez.ui.uimine.MyOrdersActivity;
import com.aldarel.ecez.ui.uimine.Mymine;
import com.google.gson.JsonObject;

import backend.BackendServer;
import backend.PointsOrderApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 积分商城: 我的 → 积分 → 积分页的商城链接 → 商城 → 商品详情 → 确认订单 (邮寄) → 交易状态 → 订单详情;
 * 我的 → 我的订单 → 积分兑换: 确认收货、评价 (评价随商品显示); 积分不够时不能兑换
 */
@RunWith(RobolectricTestRunner.class)
public class PointsShopTest {

    @Test
    public void exchangeByMailThenConfirmAndReview() {
        AppRunner r = new AppRunner();
        String phone = "13913000001";
        // The member starts with 1000 points. One holder costs 300, which the success page
        // confirms below, so 700 should remain.
        JsonObject m = member(phone, 1000);
        address(m, "913001");
        // p is the live product record. Reading productStock again after the order sees the
        // backend's change, so the starting stock is saved first.
        JsonObject p = AppRunner.lastRecord("products", "productId", "2001");
        int stock = p.get("productStock").getAsInt();

        toShop(r, phone);
        PointsShopTest.find(r.front(), R.id.is_item_layout, "车载手机支架").performClick();
        toOrder(r);
        r.waitUntil("default address", 10000, () -> r.text(R.id.affirmorder_personAddr).equals("河北省 廊坊市 新源道 6 号(065000)"));
        r.click(R.id.affirmorder_oneOk);
        r.confirm(ShadowAlertDialog.getLatestAlertDialog());
        r.waitFor(Affirm_order_success.class, 10000);
        // 1000 - 300 = 700 left on the member, and the stock falls by exactly one.
        assertEquals("积分：300", r.text(R.id.inao_suc_integral));
        assertEquals(700, m.get("bonus").getAsInt());
        assertEquals(stock - 1, p.get("productStock").getAsInt());
        // Takes the last points order whose memberId matches this member.
        JsonObject order = AppRunner.lastRecord("pointsOrders", "memberId", m.get("memberId").getAsString());
        assertEquals("新源道 6 号", order.get("mailAddress").getAsString());

        r.click(R.id.tv_confirm);
        r.waitFor(MyOrderDetail.class, 5000);
        r.waitUntil("order detail", 10000, () -> r.text(R.id.order_detail_mailOrderNum).equals("订单编号：" + order.get("orderNo").getAsString()));
        assertEquals("已支付", r.text(R.id.title_right_text));

        // 商家发货后, 从我的订单确认收货并评价
        assertTrue(PointsOrderApi.ship(BackendServer.start(), order.get("orderId").getAsString(), 5, "SF9130001"));
        // Presses the title back button one screen at a time until Mymine is in front, wherever
        // the order detail sits in the stack.
        while (!(r.front() instanceof Mymine)) {
            r.click(R.id.title_back_btn);
        }
        r.tap(R.id.mine_myOrderLayout);
        r.waitFor(Mine_OrderActivity.class, 5000);
        r.click(R.id.redeem_order);
        MyOrdersActivity list = r.waitFor(MyOrdersActivity.class, 5000);
        // find only searches shown views, so the wait ends once a visible row carries the shipped
        // label.
        r.waitUntil("order row", 10000, () -> find(list, R.id.order_item_type, "已发货") != null);
        r.click(R.id.order_item_affirm);
        r.confirm(ShadowAlertDialog.getLatestAlertDialog());
        r.waitUntil("confirmed", 10000, () -> find(list, R.id.order_item_type, "交易成功") != null);
        // After the receipt is confirmed, the backend record's orderStatus is 3.
        assertEquals(3, order.get("orderStatus").getAsInt());

        r.click(R.id.order_item_evaluate);
        r.waitFor(MyOrderEvaluate.class, 5000);
        r.click(R.id.evaluate_start5Layout);
        r.type(R.id.evaluate_content, "做工好, 吸得牢");
        r.click(R.id.evaluate_Ok);
        r.waitFor(MyOrdersActivity.class, 10000);
        // After the review is sent, no visible evaluate view with the text 评价 remains in the list,
        // and commentFlag on the record reads 0.
        assertNull(find(list, R.id.order_item_evaluate, "评价"));
        assertEquals(0, order.get("commentFlag").getAsInt());

        // Opens the product detail directly by intent to check that the new review appears with
        // the reviewer's masked number: the first three digits, four stars, then the last four.
        r.start(new Intent(r.app, IntegralShop_detail.class).putExtra("productId", "2001"));
        r.waitUntil("reviews", 10000, () -> find(r.front(), R.id.evaluate_content, "做工好, 吸得牢") != null);
        assertTrue(find(r.front(), R.id.evaluate_userMobile, "139****0001") != null);
    }

    @Test
    public void tooFewPointsRefused() {
        AppRunner r = new AppRunner();
        String phone = "13913000002";
        // 500 points covers one holder at 300 but not two at 600.
        JsonObject m = member(phone, 500);
        address(m, "913002");
        JsonObject p = AppRunner.lastRecord("products", "productId", "2001");
        int stock = p.get("productStock").getAsInt();

        toShop(r, phone);
        r.click(R.id.title_rightLayout);
        IntegralShop_Search search = r.waitFor(IntegralShop_Search.class, 5000);
        r.type(R.id.searchEditText, "支架");
        ((TextView) search.findViewById(R.id.searchEditText)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        r.waitUntil("results", 10000, () -> find(search, R.id.is_item_title, "车载手机支架") != null);
        r.pump(600);
        find(search, R.id.is_item_layout, "车载手机支架").performClick();
        toOrder(r);
        // 两件要 600 积分, 本地就不让确认
        r.click(R.id.affirmorder_add);
        assertEquals("600积分", r.text(R.id.affirmorder_neadIntegral));
        r.click(R.id.affirmorder_oneOk);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // 积分在别处用掉了, 一件也由后台拒绝
        r.click(R.id.affirmorder_subtract);
        m.addProperty("bonus", 100);
        r.click(R.id.affirmorder_oneOk);
        r.confirm(ShadowAlertDialog.getLatestAlertDialog());
        r.waitFor(Affirm_order_success.class, 10000);
        r.pump(300);
        // The success activity opens, but its scrollViewLayout is hidden. The bonus stays at 100,
        // the stock is unchanged and no points order exists for the member.
        assertTrue(!r.front().findViewById(R.id.scrollViewLayout).isShown());
        assertEquals(100, m.get("bonus").getAsInt());
        assertEquals(stock, p.get("productStock").getAsInt());
        assertNull(AppRunner.lastRecord("pointsOrders", "memberId", m.get("memberId").getAsString()));
    }

    /** 新会员, 后台给他积分 */
    static JsonObject member(String phone, int bonus) {
        // The returned record is the live backend object, so the tests see any bonus change the
        // app causes later.
        JsonObject m = BackendServer.start().state.signIn(phone);
        m.addProperty("bonus", bonus);
        return m;
    }

    /** 后台给会员一个默认收货地址 */
    private static void address(JsonObject m, String addressId) {
        JsonObject a = new JsonObject();
        // Every value is stored as a string, including isDefault "0" and the given addressId.
        // memberId is copied over as the member's own JSON element.
        for (String[] kv : new String[][]{{"receiver", "赵六"}, {"mobile", m.get("mobileNo").getAsString()}, {"province", "河北省"},
                {"city", "廊坊市"}, {"mailAddress", "新源道 6 号"}, {"zipCode", "065000"}, {"isDefault", "0"}, {"addressId", addressId}})
            a.addProperty(kv[0], kv[1]);
        a.add("memberId", m.get("memberId"));
        // Appending to the backend's addresses array is enough for the app's next address request
        // to see the new entry.
        BackendServer.start().state.data.getAsJsonArray("addresses").add(a);
    }

    /** 登录, 首页 → 我的 → 积分 → 积分页上的 "去积分商城" 链接 → 积分商城 (商品已列出) */
    static IntegralShop toShop(AppRunner r, String phone) {
        r.signIn(phone);
        r.click(R.id.mine);
        r.waitFor(Mymine.class, 5000);
        // Waits until the points figure is filled in, which shows that the Mine page has loaded
        // its data.
        r.waitUntil("points", 10000, () -> !r.text(R.id.integral_tv).isEmpty());
        pointsPageLink(r, "jumpingShopping");
        IntegralShop shop = r.waitFor(IntegralShop.class, 5000);
        // An empty text matches any TextView, because contains("") is true, so this waits for the
        // first visible product row.
        r.waitUntil("products", 10000, () -> find(shop, R.id.is_item_layout, "") != null);
        r.pump(600);
        return shop;
    }

    /** 我的页上点积分, 积分页里点 go 链接 (jumpingShopping 商城, drivingLicense 录入驾驶证) */
    static void pointsPageLink(AppRunner r, String go) {
        r.click(R.id.mine_myEmoneyLayout);
        // The points page is a WebView that is not rendered. The helper takes its last loaded URL,
        // replaces everything from the first '?' with ?go=<go>, and hands the result to the page's
        // WebViewClient. For example, page?t=1 becomes page?go=jumpingShopping. The assertion
        // requires the client to intercept the URL; a URL without '?' is passed on unchanged.
        WebView web = r.waitFor(MyIntegral_Activity.class, 5000).findViewById(R.id.webView);
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page.replaceAll("\\?.*", "?go=" + go)));
    }

    /** 商品详情加载后, 立即兑换 → 确认订单 */
    static Affirm_order toOrder(AppRunner r) {
        r.waitFor(IntegralShop_detail.class, 5000);
        // A non-empty points price shows that the detail has loaded before 立即兑换 is pressed.
        r.waitUntil("product", 10000, () -> !r.text(R.id.is_detail_integral).isEmpty());
        r.pump(600);
        r.click(R.id.is_detail_convert);
        Affirm_order order = r.waitFor(Affirm_order.class, 5000);
        // Gives the confirmation screen a second to finish its requests before the caller reads
        // it.
        r.pump(1000);
        return order;
    }

    /** Dialog_activity 的列表里选一项 */
    static void pick(AppRunner r, String item) {
        // Compares each adapter item with item using equals and clicks every match, not just the
        // first.
        ListView list = r.waitFor(Dialog_activity.class, 5000).findViewById(R.id.dialog_listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (item.equals(list.getAdapter().getItem(i)))
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        r.pump(600);
    }

    /** 屏幕上显示着的 id 视图, 它 (或它里面的文字) 含 text */
    static View find(android.app.Activity a, int id, String text) {
        // Starts at the decor view, so the whole window is searched.
        return find(a.getWindow().getDecorView(), id, text);
    }

    /**
     * Depth-first search that skips any subtree that is not shown. It returns the first match in
     * child order and does not search inside a matching view.
     */
    private static View find(View v, int id, String text) {
        if (!v.isShown()) return null;
        if (v.getId() == id && contains(v, text)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), id, text);
                if (f != null) return f;
            }
        return null;
    }

    private static boolean contains(View v, String text) {
        // A TextView matches on a plain substring. A group matches if any descendant TextView
        // does. Any other view never matches, even with empty text.
        if (v instanceof TextView) return ((TextView) v).getText().toString().contains(text);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (contains(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }
}
