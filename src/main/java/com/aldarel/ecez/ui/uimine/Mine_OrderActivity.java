/*
 * Shows the "my orders" hub: a back button and four entries, each opening an order screen through
 * Butter Knife @OnClick handlers. Redeem orders and agency orders both open MyOrdersActivity and
 * are told apart only by the "source" extra.
 */
package com.aldarel.ecez.ui.uimine;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.aldarel.ecez.R;
import com.aldarel.ecez.ui.BaseActivity;
import com.aldarel.ecez.utils.Constants_utils;

/**
 * 我的订单
 */
public class Mine_OrderActivity extends BaseActivity
{

    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_mine_order;
    }

    @Override
    protected void initViewsAndEvents() {
        LinearLayout goback = (LinearLayout) findViewById(R.id.title_back_btn);
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants_utils.isFastClick()) {
                    return;
                }
                finish();
            }
        });

        /**
         * 标题
         */
        TextView title = (TextView) findViewById(R.id.title_text);
        title.setText("我的订单");

    }

    @OnClick(R.id.redeemOrder)//兑换订单
    void redeemOrder(){
        readyGo(MyOrdersActivity.class);
    }

    @OnClick(R.id.gasOrder)//加气订单
    void gasOrder(){
        readyGo(MyAddFillingOrder.class);
    }

    @OnClick(R.id.scanpayInfor)//扫码支付
    void scanpayInfor(){
        readyGo(ScanPayInfor.class);
    }

    @OnClick(R.id.agencyOrder)//代买订单
    void agencyOrder(){
        Bundle bundle = new Bundle();
        // Same screen as redeemOrder, which sends no bundle; here "source" is "helpOrder".
        bundle.putString("source","helpOrder");
        readyGo(MyOrdersActivity.class,bundle);
    }

}
