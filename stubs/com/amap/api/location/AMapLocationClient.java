// Stand-in for AMap location (com.amap.api.location): the location device. Each startLocation
// gives the listener one fix on the main thread, read from the system property "ecez.location"
// = "lat,lng,city,address[,province]" (default: 廊坊市中心).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static final String DEFAULT_LOCATION = "39.5380,116.6838,廊坊市,河北省廊坊市广阳区新华路,河北省";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        String[] s = System.getProperty("ecez.location", DEFAULT_LOCATION).split(",");
        final AMapLocation location = new AMapLocation(Double.parseDouble(s[0]), Double.parseDouble(s[1]),
                s[2], s[3], s.length > 4 ? s[4] : "");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    /** 单次定位：已发出的一次照常送达 / one fix per start; a fix already on its way still arrives. */
    public void stopLocation() {
    }
}
