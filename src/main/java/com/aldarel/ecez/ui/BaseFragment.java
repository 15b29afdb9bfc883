/*
 * Start helpers for fragments, which launch pages from the host activity passed in, with an
 * optional bundle of extras.
 */
package com.aldarel.ecez.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Fragment 基类：页面跳转
 */
public class BaseFragment extends Fragment {

    public void readyGo(FragmentActivity activity, Class<?> clazz) {
        activity.startActivity(new Intent(activity, clazz));
    }

    public void readyGo(FragmentActivity activity, Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(activity, clazz);
        // A null bundle starts the page without extras.
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }
}
