// Stand-in for AMap maps (com.amap.api.maps): the map's UI settings (none used).
package com.amap.api.maps;

public class UiSettings {
}
