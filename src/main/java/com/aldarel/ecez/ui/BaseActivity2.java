package com.aldarel.ecez.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.aldarel.ecez.utils.BaseAppManager;

import butterknife.ButterKnife;

/**
 * 网页页面（WebViewOne）的基类，和 BaseActivity 一样的流程：
 * 设置布局、绑定控件、取参数（没有参数时不调用）、initViewsAndEvents
 */
public abstract class BaseActivity2 extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseAppManager.getInstance().addActivity(this);
        setContentView(getContentViewLayoutID());
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            getBundleExtras(extras);
        }
        initViewsAndEvents();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseAppManager.getInstance().removeActivity(this);
    }

    protected abstract int getContentViewLayoutID();

    protected abstract void getBundleExtras(Bundle extras);

    protected abstract void initViewsAndEvents();
}
