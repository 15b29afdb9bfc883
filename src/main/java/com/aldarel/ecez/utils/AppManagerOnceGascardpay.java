/*
 * Eagerly created singleton stack that gathers the pages of one gas-card top-up so the inherited
 * exit() can close them at once.
 */
package com.aldarel.ecez.utils;

/**
 * 加油卡充值流程中的页面，充值完成后 exit() 一起关闭。
 */
public class AppManagerOnceGascardpay extends AppManagerStack {
    private static AppManagerOnceGascardpay instance = new AppManagerOnceGascardpay();

    private AppManagerOnceGascardpay() {
    }

    public static AppManagerOnceGascardpay getInstance() {
        return instance;
    }
}
