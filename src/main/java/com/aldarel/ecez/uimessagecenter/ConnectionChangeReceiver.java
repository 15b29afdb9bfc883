/*
 * Reacts to connectivity-change broadcasts. When mobile data or Wi-Fi is connected and the stored
 * isIMLogin value is 1, it posts empty message 9 to the shared handler in Constants_utils.
 */
package com.aldarel.ecez.uimessagecenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.SharedPreferencesUtils;

public class ConnectionChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager)context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo gprs = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifinewtwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if((gprs != null && gprs.isConnected()) || wifinewtwork.isConnected()){
            int isIMLogin = SharedPreferencesUtils.getIntShareData("isIMLogin");
            // Only a stored value of exactly 1 posts the message; any other stored value does
            // nothing.
            if(isIMLogin == 1){
                Constants_utils.handler.sendEmptyMessage(9);
            }

        }
    }
}
