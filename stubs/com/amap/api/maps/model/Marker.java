// Stand-in for AMap maps (com.amap.api.maps.model): a marker on the map. click() stands for a tap.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public class Marker {
    private final AMap map;
    private final LatLng position;
    private float zIndex;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.position;
    }

    public LatLng getPosition() {
        return position;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    /** 测试用：点击该标记 / for tests: taps this marker (calls the map's marker-click listener). */
    public boolean click() {
        AMap.OnMarkerClickListener listener = map.getOnMarkerClickListener();
        return listener != null && listener.onMarkerClick(this);
    }
}
