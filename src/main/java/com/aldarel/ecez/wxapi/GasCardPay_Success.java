/*
 * Shows the result screen after a gas card top-up, built from values passed in the launching
 * bundle. getBundleExtras copies the card name, paid amount, card number, station number, bonus
 * type and optional transfer amount into fields, turning missing amounts into "0". initView then
 * renders those fields, which it needs already filled. It also prepends this card to a saved
 * payment history string. The Done button and Back both call AppManagerOnceGascardpay.exit(),
 * while the continue button only closes this screen.
 */
package com.aldarel.ecez.wxapi;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aldarel.ecez.R;
import com.aldarel.ecez.ui.BaseActivity;
import com.aldarel.ecez.utils.AppManagerOnceGascardpay;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.SharedPreferencesUtils;

public class GasCardPay_Success extends BaseActivity{
    @BindView(R.id.gas_name)
    TextView gas_name;
    @BindView(R.id.gas_money)
    TextView gas_money;
    @BindView(R.id.give_text)
    TextView give_text;
    @BindView(R.id.give)
    TextView give;
    @BindView(R.id.goonpay)
    TextView goonpay;
    @BindView(R.id.gas_quancunbLayout)
    LinearLayout gas_quancunbLayout;
    @BindView(R.id.gas_quancunbalance)
    TextView gas_quancunbalance;
    private String cardBalance = ""; //卡名
    private String payMoney = "0";//订单实际支付金额元
    private String cardnum = ""; //卡号
    private String givebonus = "";//赠送的积分
    private String givemoney = "";//赠送的返现
    private String plantnum = "";//油站号码
    private String isTransBalance = "";//赠送是否转存圈存宝
    private String TransBalance = "";//赠送转存圈存宝金额
    /**
     * 1 means a points bonus (givebonus) and 2 a cash-back bonus (givemoney). Any other value,
     * including 0 when the key is absent, reads and shows neither.
     */
    private int activeType;//2返现，1积分

    @Override
    protected void getBundleExtras(Bundle extras ) {
        cardBalance = extras.getString("cardBalance");
        payMoney = extras.getString("payMoney");
        cardnum = extras.getString("cardnum");
        activeType = extras.getInt("activeType");

        if(activeType == 1){
            givebonus = extras.getString("givebonus");
        }else if(activeType == 2){
            givemoney = extras.getString("givemoney");
        }
        plantnum = extras.getString("plantnum");
        isTransBalance = extras.getString("isTransBalance");
        // payMoney and givemoney are later passed to Double.parseDouble, so null, empty or the
        // literal text "null" all become "0" to avoid a NumberFormatException. givemoney is reset
        // even for type 1, where it is never parsed.
        if("null".equals(payMoney) || payMoney == null || "".equals(payMoney)){
            payMoney = "0";
        }
        if("null".equals(givemoney) || givemoney == null || "".equals(givemoney)){
            givemoney = "0";
        }
        // The transfer amount is read only when the flag is exactly the string "true"; otherwise
        // TransBalance stays "".
        if("true".equals(isTransBalance)){
            TransBalance = extras.getString("TransBalance");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.e_gascardpay_success;
    }

    @Override
    protected void initViewsAndEvents() {
        initView();
    }

    private void initView() {
        ((LinearLayout) findViewById(R.id.title_back_btn)).setVisibility(View.INVISIBLE);
        LinearLayout title_right = (LinearLayout) findViewById(R.id.title_rightLayout);
        title_right.setVisibility(View.VISIBLE);
        title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast repeat taps are ignored, so exit() and finish() run only once per tap
                // burst.
                if(Constants_utils.isFastClick()){return;}
                AppManagerOnceGascardpay.getInstance().exit();
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_right_text)).setText("完成");
        ((TextView) findViewById(R.id.title_text)).setText("充值完成");

        // A payMoney that is non-numeric but not one of the cases reset above would still throw
        // here.
        gas_money.setText(Constants_utils.numberFormat2(Double.parseDouble(payMoney)));
        gas_name.setText(cardBalance);

        goonpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Constants_utils.isFastClick()){return;}
                finish();
            }
        });
        // Type 2 swaps the label text and formats the cash amount; type 1 shows the bonus string
        // unformatted under the layout's own label.
        if(activeType == 1){
            give_text.setText(givebonus);
        }else if(activeType == 2){
            give.setText("e城e家返现金额");
            give_text.setText(Constants_utils.numberFormat2(Double.parseDouble(givemoney)));
        }

        String paycardnumhistory = SharedPreferencesUtils.getShareData("paycardnumhistory");
        try {
            // Dashes are stripped before saving, e.g. "1234-5678" becomes "12345678". A null
            // cardnum throws here and is caught below, which also skips the history write and the
            // transfer-row visibility change.
            if(cardnum.contains("-")){
                cardnum = cardnum.replace("-","");
            }
            if("".equals(paycardnumhistory) || paycardnumhistory == null){
                // Each entry is "<card>plantnum<station>", newest first, joined by "cardnum". With
                // the saved value "111plantnum9", card 222 and station 5 give
                // "222plantnum5cardnum111plantnum9". Repeats are not removed.
                SharedPreferencesUtils.putShareData("paycardnumhistory",cardnum+"plantnum"+plantnum);
            }else{
                SharedPreferencesUtils.putShareData("paycardnumhistory",cardnum+"plantnum"+plantnum+"cardnum"+paycardnumhistory);
            }
            if("true".equals(isTransBalance)){
                gas_quancunbLayout.setVisibility(View.VISIBLE);
                gas_quancunbalance.setText(TransBalance);
            }else{
                gas_quancunbLayout.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        // Back also runs the same exit() as the Done button, after the default back handling.
        super.onBackPressed();
        AppManagerOnceGascardpay.getInstance().exit();
    }
}
