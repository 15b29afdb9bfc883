/*
 * Tests the map page. Opening it centres the camera on the device location and draws one marker
 * for each backend station. Picking a city in the search page re-centres the map and leaves only
 * the stations within 50 km of the new centre. openMap and toStation are shared helpers that other
 * tests call to reach the map or a station's detail page.
 */
package com.aldarel.ecez;

import android.Manifest;
import android.location.Location;
import android.support.v7.widget.RecyclerView;

import com.aldarel.ecez.ui.uihome.FindGasStation;
import com.aldarel.ecez.ui.uihome.GasStationSearchActivity;
import com.aldarel.ecez.ui.uihome.GasStation_detail;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J4: 首页找气站 → 地图以定位为中心, 全部气站; 搜索页选一个城市 → 只剩离它 50 公里以内的气站, 点标记进详情 */
@RunWith(RobolectricTestRunner.class)
public class FindGasStationTest {

    @Test
    public void stationsWithinRadiusOfPickedCity() {
        AppRunner run = new AppRunner();
        run.signIn("13909010001");
        AMap map = openMap(run);
        // The camera latitude is compared to within 1e-6 degrees.
        assertEquals(39.538, map.getCameraPosition().target.latitude, 1e-6);
        assertEquals("廊坊市", run.text(R.id.title_right_text));
        // Before any city is picked, every backend station has a marker on screen.
        assertEquals(stations().size(), map.getMapScreenMarkers().size());

        run.click(R.id.title_rightLayout);
        RecyclerView cities = run.waitFor(GasStationSearchActivity.class, 5000).findViewById(R.id.rv_contacts);
        run.waitUntil("cities", 5000, () -> cities.getAdapter() != null);
        run.type(R.id.search_et, "天津");
        // Typing narrows the city list to a single row before that row is clicked.
        run.waitUntil("天津", 5000, () -> cities.getAdapter().getItemCount() == 1);
        run.pump(100);
        cities.findViewHolderForAdapterPosition(0).itemView.performClick();
        run.waitFor(FindGasStation.class, 5000);
        run.pump(1500);
        assertEquals("天津市", run.text(R.id.title_right_text));

        // The expected set is built from the camera target after the pick, not from the city's own
        // coordinates.
        double lat = map.getCameraPosition().target.latitude, lng = map.getCameraPosition().target.longitude;
        Set<String> near = new HashSet<>(), shown = new HashSet<>();
        // distanceBetween writes the distance in metres into metres[0]. A station exactly 50000 m
        // away still counts as near. Stations and markers are both keyed as "lat,lng" strings
        // built the same way, so the two sets compare exactly.
        float[] metres = new float[1];
        for (JsonObject s : stations()) {
            Location.distanceBetween(lat, lng, s.get("latitude").getAsDouble(), s.get("longitude").getAsDouble(), metres);
            if (metres[0] <= 50000) near.add(s.get("latitude").getAsDouble() + "," + s.get("longitude").getAsDouble());
        }
        for (Marker m : map.getMapScreenMarkers()) shown.add(m.getPosition().latitude + "," + m.getPosition().longitude);
        // Requires at least one station inside the radius and at least one outside it, so the
        // filter is actually exercised.
        assertTrue(!near.isEmpty() && near.size() < stations().size());
        assertEquals(near, shown);
        // Comparing sizes as well as sets catches two markers at one position collapsing into a
        // single key.
        assertEquals(near.size(), map.getMapScreenMarkers().size());

        map.getMapScreenMarkers().get(0).click();
        run.waitFor(GasStation_detail.class, 5000);
        run.waitUntil("station", 5000, () -> run.text(R.id.ngs_detail_stationName).equals("天津西青L-CNG加气站"));
    }

    /** 允许定位, 从首页打开找气站, 等气站画上 */
    static AMap openMap(AppRunner run) {
        // Location permission is granted before find_gas is clicked.
        shadowOf(run.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        run.click(R.id.find_gas);
        AMap map = ((MapView) run.waitFor(FindGasStation.class, 5000).findViewById(R.id.bmapView)).getMap();
        // Waits until the map has markers, then pumps 300 ms more before returning.
        run.waitUntil("markers", 5000, () -> !map.getMapScreenMarkers().isEmpty());
        run.pump(300);
        return map;
    }

    /** 打开找气站, 点那个纬度的标记进气站详情 */
    static void toStation(AppRunner run, double latitude) {
        // The latitude match is exact double equality. When no marker matches nothing is clicked,
        // and the following waitFor fails.
        for (Marker m : openMap(run).getMapScreenMarkers())
            if (m.getPosition().latitude == latitude) m.click();
        run.waitFor(GasStation_detail.class, 5000);
    }

    /**
     * Copies the backend's stations into a set. Its size serves as the total station count.
     */
    private static Set<JsonObject> stations() {
        Set<JsonObject> all = new HashSet<>();
        for (JsonElement e : BackendServer.start().state.data.getAsJsonArray("stations")) all.add(e.getAsJsonObject());
        return all;
    }
}
