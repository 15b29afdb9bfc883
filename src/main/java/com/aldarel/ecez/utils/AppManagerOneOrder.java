/*
 * Eagerly created singleton stack for the pages of one points-order flow, closed together through
 * the inherited exit().
 */
package com.aldarel.ecez.utils;

/**
 * 积分商品下单流程中的页面（商品详情、确认订单），下单成功后 exit() 一起关闭。
 */
public class AppManagerOneOrder extends AppManagerStack {
    private static AppManagerOneOrder instance = new AppManagerOneOrder();

    private AppManagerOneOrder() {
    }

    public static AppManagerOneOrder getInstance() {
        return instance;
    }
}
