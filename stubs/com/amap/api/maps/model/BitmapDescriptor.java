// Stand-in for AMap maps (com.amap.api.maps.model): a marker icon; the stand-in draws no markers.
package com.amap.api.maps.model;

public class BitmapDescriptor {
}
