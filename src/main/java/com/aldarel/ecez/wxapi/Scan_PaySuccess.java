/*
 * Shows a payment-success screen with the amount from the "amount" extra and one way out. The back
 * button is made INVISIBLE, so it keeps its space in the title bar. The right title button,
 * guarded by isFastClick, only finishes the activity and sets no result.
 */
package com.aldarel.ecez.wxapi;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aldarel.ecez.R;
import com.aldarel.ecez.ui.BaseActivity;
import com.aldarel.ecez.utils.Constants_utils;

public class Scan_PaySuccess extends BaseActivity {
    @BindView(R.id.paysuccess_amount)
    TextView paysuccess_amount;
    private String amount ;
    @Override
    protected void getBundleExtras(Bundle extras) {
        amount= extras.getString("amount");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.scanresult_paysuccess;
    }

    @Override
    protected void initViewsAndEvents() {
        // The amount is shown exactly as the caller sent it; a missing extra gives null, which
        // TextView shows as empty text.
        paysuccess_amount.setText(amount);
        LinearLayout goback= (LinearLayout)findViewById(R.id.title_back_btn);
        goback.setVisibility(View.INVISIBLE);
        (( TextView)findViewById(R.id.title_right_text)).setText("完成");
        LinearLayout title_rightLayout=(LinearLayout)findViewById(R.id.title_rightLayout);
        title_rightLayout.setVisibility(View.VISIBLE);
        title_rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants_utils.isFastClick()) {
                    return ;
                }
                Scan_PaySuccess.this.finish();
            }
        });
        (( TextView)findViewById(R.id.title_text)).setText("支付成功");
    }
}
