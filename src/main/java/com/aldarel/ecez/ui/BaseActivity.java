/*
 * Gives every page one creation sequence and a set of start helpers, and keeps BaseAppManager's
 * registry in step with each page's lifetime. Subclasses supply the layout, the extras handling
 * and the setup through the three abstract methods.
 */
package com.aldarel.ecez.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.aldarel.ecez.utils.BaseAppManager;

import butterknife.ButterKnife;

/**
 * 所有页面的基类：onCreate 里设置布局（getContentViewLayoutID）、ButterKnife 绑定控件、
 * 取出 Intent 传来的参数（getBundleExtras，没有参数时不调用），最后 initViewsAndEvents。
 * 页面打开时加入 BaseAppManager，关闭时移除。
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page joins the registry before its views exist, so it is listed from the start of
        // creation.
        BaseAppManager.getInstance().addActivity(this);
        setContentView(getContentViewLayoutID());
        // Binding must follow setContentView, because the bound views are looked up in the layout
        // just set.
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        // An Intent without extras skips getBundleExtras, so subclass fields set there must
        // tolerate keeping their defaults.
        if (null != extras) {
            getBundleExtras(extras);
        }
        // This runs last, so views and extras are both ready when setup starts.
        initViewsAndEvents();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removal pairs with the add in onCreate, so the registry does not keep destroyed pages.
        BaseAppManager.getInstance().removeActivity(this);
    }

    /**
     * 布局id
     */
    protected abstract int getContentViewLayoutID();

    /**
     * Intent 传来的参数
     */
    protected abstract void getBundleExtras(Bundle extras);

    /**
     * 初始化控件和事件
     */
    protected abstract void initViewsAndEvents();

    /**
     * 跳转页面
     */
    public void readyGo(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }

    /**
     * 带参数跳转页面
     */
    public void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        // A null bundle starts the page with no extras.
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 跳转页面并关闭当前页面
     */
    public void readyGoThenKill(Class<?> clazz) {
        readyGo(clazz);
        // finish right after startActivity opens the new page and removes this one from the back
        // stack.
        finish();
    }

    /**
     * 跳转页面，等待返回结果
     */
    public void readyGoForResult(Class<?> clazz, int requestCode) {
        Intent intent = new Intent(this, clazz);
        startActivityForResult(intent, requestCode);
    }

    public void readyGoForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 打开拨号界面
     */
    public void readyGoTophone(String phone) {
        // ACTION_DIAL only fills in the dialler. The user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    /**
     * 打开发短信界面，内容为 smsBody
     */
    public void readyGoSendSMS(String smsBody) {
        // The smsto URI has no number, so the user picks the recipient. sms_body pre-fills the
        // text.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", smsBody);
        startActivity(intent);
    }
}
