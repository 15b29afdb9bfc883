/*
 * Adds a station to favourites from its detail page and waits until the backend's collections
 * array holds a matching record. It then opens My → My collections to check the row's name and
 * price, the navigation hand-off and the removal. collectionOf reads backend state directly, so
 * the waits around adding and removing poll the server's data rather than the screen.
 */
package com.aldarel.ecez;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aldarel.ecez.ui.uihome.GasStation_detail;
import com.aldarel.ecez.ui.uimine.MyCollectionActivity;
import com.google.gson.JsonElement;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J4/J21: 地图上的气站 → 详情里收藏 → 我的 → 我的收藏列出它和价格, 可导航; 取消收藏后服务器和列表里都没有了 */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    @Test
    public void favouriteListAndRemove() {
        String phone = "13909020001";
        AppRunner run = new AppRunner();
        run.signIn(phone);
        FindGasStationTest.toStation(run, 39.545);
        run.waitUntil("station", 5000, () -> run.text(R.id.ngs_detail_stationName).equals("廊坊新源LNG加气站"));
        // The detail page shows the LNG price with a full-width yuan sign, while the favourites
        // row later shows it as 元/kg.
        assertEquals("￥4.35", run.text(R.id.ngs_item_Lngmoney));
        run.pump(600);
        run.click(R.id.collection_ll);
        run.waitUntil("favourite", 5000, () -> collectionOf(phone, "1001") != null);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        run.click(R.id.title_back_btn);
        // Two back presses leave the detail page and then the map page to reach HomeActivity.
        run.click(R.id.title_back_btn);
        run.waitFor(HomeActivity.class, 3000);
        run.click(R.id.mine);
        run.tap(R.id.mine_mycollectLayout);
        RecyclerView list = run.waitFor(MyCollectionActivity.class, 3000).findViewById(R.id.recyclerview);
        // 第 0 行是列表的刷新头
        run.waitUntil("favourites", 5000, () -> list.findViewHolderForAdapterPosition(1) != null);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("廊坊新源LNG加气站", ((TextView) row.findViewById(R.id.collection_title_tv)).getText().toString());
        assertEquals("4.35元/kg", ((TextView) row.findViewById(R.id.collection_lng_tv)).getText().toString());
        row.findViewById(R.id.go_here_ll).performClick();
        run.pump(300);
        // The navigation button sends an outside intent. Its geo: URI must start with the
        // station's latitude and longitude.
        assertTrue(run.outside.get(run.outside.size() - 1).getData().toString().startsWith("geo:39.545,116.705"));

        row.findViewById(R.id.cancel_collection_ll).performClick();
        run.waitUntil("removed", 5000, () -> collectionOf(phone, "1001") == null);
        run.pump(300);
        // After the removal only the refresh header is left, so the count is 1 and position 1 has
        // no view holder.
        assertEquals(1, list.getAdapter().getItemCount());
        assertNull(list.findViewHolderForAdapterPosition(1));
    }

    /**
     * Returns the collectionId of the first record whose mobileNo and bizRecodeId both match, or
     * null when none does.
     */
    private static String collectionOf(String phone, String stationId) {
        for (JsonElement e : BackendServer.start().state.data.getAsJsonArray("collections"))
            if (phone.equals(e.getAsJsonObject().get("mobileNo").getAsString())
                    && stationId.equals(e.getAsJsonObject().get("bizRecodeId").getAsString()))
                return e.getAsJsonObject().get("collectionId").getAsString();
        return null;
    }
}
