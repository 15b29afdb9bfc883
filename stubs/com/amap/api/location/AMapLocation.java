// Stand-in for AMap location (com.amap.api.location): one fix with its address.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final String city, address, province;

    AMapLocation(double lat, double lng, String city, String address, String province) {
        super("lbs");
        setLatitude(lat);
        setLongitude(lng);
        this.province = province;
        this.city = city;
        this.address = address;
    }

    /** 0 = 定位成功 / a good fix */
    public int getErrorCode() {
        // This is fixed at 0 here, while the SDK gives a nonzero code when locating fails.
        return 0;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }
}
