/*
 * Eagerly created singleton stack that gathers the pages of the add-address flow so they can be
 * finished together.
 */
package com.aldarel.ecez.utils;

/**
 * 新增收货地址流程中的页面，地址保存后 exit() 一起关闭。
 */
public class AppManagerAddAddr extends AppManagerStack {
    private static AppManagerAddAddr instance = new AppManagerAddAddr();

    private AppManagerAddAddr() {
    }

    public static AppManagerAddAddr getInstance() {
        return instance;
    }
}
