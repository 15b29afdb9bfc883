package com.aldarel.ecez.ui;

/**
 * 网页页面（WebViewOne）的基类，和 BaseActivity 一样的流程：
 * 设置布局、绑定控件、取参数（没有参数时不调用）、initViewsAndEvents
 */
public abstract class BaseActivity2 extends BaseActivity {
}
