// Stand-in for Google Play services base (com.google.android.gms.common): services are never available here.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability instance = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return instance;
    }

    /** 1 = SERVICE_MISSING */
    public int isGooglePlayServicesAvailable(Context context) {
        return 1;
    }
}
