/*
 * Seeds two pending help requests from one owner straight into backend state, then plays both
 * roles. The helper accepts the request, the owner confirms it is done, and the helper then
 * submits a rating. serviceState on the seeded JSON moves from "1" (待响应) to "2" (服务中) to "3"
 * (待评价). The same helporder_status button drives each step, and its label changes with the role
 * and state. The request is always reached through My Services by picking the row with the first
 * description, so the second request shows that the row clicked is the one opened. Intents sent
 * outside the app, for the map and the dialer, are read from the runner's outside list.
 */
package com.aldarel.ecez;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aldarel.ecez.ui.uihome.HelpOrder;
import com.aldarel.ecez.ui.uihome.PerformActivity;
import com.aldarel.ecez.ui.uimine.Mine_OrderActivity;
import com.aldarel.ecez.ui.uimine.MyOrdersActivity;
import com.aldarel.ecez.ui.uimine.MyServicesActivity;
import com.aldarel.ecez.ui.uimine.Mymine;
import com.google.gson.JsonObject;

import backend.BackendServer;
import backend.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** 救援: 我的服务里接下别人的求助, 导航、拨号; 车主确认完成后去评价 (星级和标签) */
@RunWith(RobolectricTestRunner.class)
public class RescueTest {

    @Test
    public void acceptFinishRate() {
        String helper = "13914000002", ownerPhone = "13914000003";
        State s = BackendServer.start().state;
        JsonObject owner = s.signIn(ownerPhone);
        JsonObject help = new JsonObject();
        // nextId supplies a fresh number, and prefixing "" stores it as a string.
        help.addProperty("helpId", "" + s.nextId());
        help.add("ownerId", owner.get("memberId"));
        help.addProperty("serviceState", "1");
        help.addProperty("description", "车没气了，停在廊坊东出口");
        help.addProperty("photoUrl", BackendServer.start().baseUrl() + "images/help6004.png");
        help.addProperty("latitude", 39.47);
        help.addProperty("longitude", 116.71);
        help.addProperty("createTime", "2024-05-11 08:00:00");
        help.addProperty("endTime", "2024-05-11 10:00:00");
        s.data.getAsJsonArray("rescues").add(help);
        // 车主还有一条待响应的求助: 我的服务里点哪条, 开的就是哪条
        JsonObject other = help.deepCopy();
        other.addProperty("helpId", "" + s.nextId());
        other.addProperty("description", "另一条求助");
        s.data.getAsJsonArray("rescues").add(other);

        AppRunner r = new AppRunner();
        r.signIn(helper);
        toHelpOrder(r);
        r.waitUntil("request", 5000, () -> r.text(R.id.state).equals("待响应"));
        assertEquals("确认帮忙", r.text(R.id.helporder_status));
        r.click(R.id.helporder_status);
        r.waitUntil("accepted", 5000, () -> r.text(R.id.state).equals("服务中"));
        // Accepting changes only the clicked request: help moves to "2" with rescuerId set to the
        // helper's memberId, while other stays at "1".
        assertEquals("2", help.get("serviceState").getAsString());
        assertEquals("1", other.get("serviceState").getAsString());
        assertEquals(BackendServer.start().member(helper).get("memberId").getAsString(), help.get("rescuerId").getAsString());
        // While in service, the status button launches navigation with a geo URI that holds the
        // seeded latitude and longitude as both the position and the query.
        r.click(R.id.helporder_status);
        assertEquals("geo:39.47,116.71?q=39.47,116.71", last(r).getDataString());
        r.click(R.id.phoneLayout);
        assertEquals("tel:" + ownerPhone, last(r).getDataString());

        // 车主确认完成 (车主进这张单)
        r.signIn(ownerPhone);
        r.start(new Intent(r.app, HelpOrder.class).putExtra("memberId", owner.get("memberId").getAsString())
                .putExtra("helpId", help.get("helpId").getAsString())
                .putExtra("ownerId", owner.get("memberId").getAsString()));
        r.waitUntil("owner's view", 5000, () -> r.text(R.id.helporder_status).equals("确认完成"));
        r.click(R.id.helporder_status);
        r.waitUntil("finished", 5000, () -> r.text(R.id.state).equals("待评价"));
        assertEquals("3", help.get("serviceState").getAsString());

        r.signIn(helper);
        toHelpOrder(r);
        r.waitUntil("to rate", 5000, () -> r.text(R.id.helporder_status).equals("去评价"));
        r.click(R.id.helporder_status);
        r.waitFor(PerformActivity.class, 5000);
        // Waits until the tag labels have loaded before making any choice.
        r.waitUntil("tags", 5000, () -> r.text(R.id.evaluate23).equals("专业"));
        r.click(R.id.start24);
        r.click(R.id.evaluate21);
        r.click(R.id.evaluate23);
        r.click(R.id.performactivity_updata);
        r.waitUntil("rated", 5000, () -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        // With the star start24 and the tags evaluate21 and evaluate23, the request stores a score
        // of 8 and the two tag texts as a JSON array in click order.
        assertEquals(8, help.get("rescuerReviewsScore").getAsInt());
        assertEquals("[\"热心\",\"专业\"]", help.get("rescuerReviewsContents").toString());
    }

    /** 我的 → 我的订单 → 兑换订单 → 我的服务, 点这张求助 */
    private static void toHelpOrder(AppRunner r) {
        r.click(R.id.mine);
        r.waitFor(Mymine.class, 5000);
        r.tap(R.id.mine_myOrderLayout);
        r.waitFor(Mine_OrderActivity.class, 5000);
        r.click(R.id.redeem_order);
        r.waitFor(MyOrdersActivity.class, 5000);
        r.click(R.id.MyServices);
        RecyclerView list = r.waitFor(MyServicesActivity.class, 5000).findViewById(R.id.recyclerview);
        // Waits until the seeded row is attached, lets layout settle, then looks the row up again
        // rather than reusing the result from the wait.
        r.waitUntil("my request listed", 5000, () -> row(list) != null);
        r.pump(200);
        row(list).performClick();
        r.waitFor(HelpOrder.class, 5000);
    }

    /**
     * Checks only attached children and matches the first request's description exactly, so the
     * other request is never returned.
     */
    private static View row(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView d = list.getChildAt(i).findViewById(R.id.description);
            if (d != null && d.getText().toString().equals("车没气了，停在廊坊东出口")) return list.getChildAt(i);
        }
        return null;
    }

    private static Intent last(AppRunner r) {
        // Takes the most recent intent sent outside the app; the list must not be empty.
        return r.outside.get(r.outside.size() - 1);
    }
}
