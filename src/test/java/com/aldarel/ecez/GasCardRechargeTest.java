/*
 * Tests gas card recharge through two payment methods. toConfirm signs in, taps the member's card
 * in the recharge page list, waits for the card holder to load, enters an amount and lands on the
 * confirm page with no bill created yet. Each test then pays its own way. Results are checked
 * against the bill PayApi records for the phone and against the card balance in backend data.
 */
package com.aldarel.ecez;

import android.os.Looper;
import android.view.View;

import com.aldarel.ecez.ui.uiserver.GasCardPay_ConsumeInfo;
import com.aldarel.ecez.ui.uiserver.GasCardPay_input;
import com.aldarel.ecez.wxapi.GasCardPay;
import com.aldarel.ecez.wxapi.GasCardPay_Success;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import backend.PayApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 气卡充值: 首页的气卡充值 → 点我的卡 (查到持卡人) → 金额 → 充值确认 → 卡允许的支付方式 → 下单 → 支付 → 查单.
 * 卡见 data.json (…1000002 只能支付宝, …1000003 只能微信).
 */
@RunWith(RobolectricTestRunner.class)
public class GasCardRechargeTest {

    /** 只能支付宝的卡, 不用先点支付宝就付; 支付宝没付 (支付替身默认): 停在确认页提示失败, 卡里不加钱 */
    @Test
    public void unpaidCreditsNothing() {
        String phone = "13911000002", card = "1000113211000002";
        AppRunner r = toConfirm(phone, "100011-3211-000002", "50");
        // The WeChat option is hidden because this card allows only Alipay.
        assertEquals(View.GONE, r.front().findViewById(R.id.gascardpay_payweixinLayout).getVisibility());
        r.click(R.id.gas_payOk);
        // No payment outcome is set for Alipay, so the test waits for the failure toast.
        r.waitUntil("the pay answer", 5000, () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(r.front() instanceof GasCardPay);
        // A bill exists even though payment failed, so the order was placed first. The balance
        // stays at 200.00.
        assertNotNull(PayApi.lastBillNo(phone));
        assertEquals("200.00", GasCardTest.card(card).get("balance").getAsString());
    }

    /** 微信付了, 支付平台通知到账: 成功页显示卡的新余额和返现, 充值记录里有这笔 */
    @Test
    public void paidCreditsCardAndShowsInHistory() {
        String phone = "13911000003", card = "1000113211000003";
        AppRunner r = toConfirm(phone, "100011-3211-000003", "100");
        assertEquals(View.GONE, r.front().findViewById(R.id.gascardpay_payalbbLayout).getVisibility());
        // 0 is the WeChat SDK's success code, so the next pay call reports success.
        WXAPIFactory.setNextPayErrCode(0);
        r.front().findViewById(R.id.gas_payOk).performClick();
        // 下单后、微信回到 App (WXPayEntryActivity) 查单前, 支付平台的到账通知
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Idles the main looper in 20 ms steps until an activity start is pending or 5 seconds
        // pass. The bill is then marked paid after it exists but before the app's return page
        // checks the order.
        for (long end = System.currentTimeMillis() + 5000; shadowOf(r.app).peekNextStartedActivity() == null && System.currentTimeMillis() < end; )
            main.idleFor(Duration.ofMillis(20));
        // markPaid is expected to find this phone's latest bill and return true.
        assertTrue(PayApi.markPaid(PayApi.lastBillNo(phone)));
        GasCardPay_Success done = r.waitFor(GasCardPay_Success.class, 5000);
        // gas_name shows the card's new balance and gas_money the 100.00 just paid.
        assertEquals("400.00", r.text(R.id.gas_name));
        assertEquals("100.00", r.text(R.id.gas_money));
        // 这张卡的充值活动: 返现 2%
        assertEquals("e城e家返现金额", r.text(R.id.give));
        // 2% of 100.00 is 2.00.
        assertEquals("2.00", r.text(R.id.give_text));
        assertEquals("400.00", GasCardTest.card(card).get("balance").getAsString());

        r.pump(600);
        r.click(R.id.title_rightLayout);          // 完成
        // The finish button closes the success page and goes back to the input page.
        assertTrue(done.isFinishing());
        r.waitFor(GasCardPay_input.class, 5000);
        r.click(R.id.title_rightLayout);
        GasCardTest.popupClick(r, R.id.consumeinfo);
        r.waitFor(GasCardPay_ConsumeInfo.class, 5000);
        // The history list shows the card number without dashes, while the card list in toConfirm
        // shows it with dashes.
        r.waitUntil("the recharge in the history", 5000, () -> GasCardTest.row(r, R.id.payinfo_cardnum, "卡号：" + card) != null);
        View row = GasCardTest.row(r, R.id.payinfo_cardnum, "卡号：" + card);
        assertEquals("￥100.00", ((android.widget.TextView) row.findViewById(R.id.payinfo_money)).getText().toString());
        assertEquals("微信", ((android.widget.TextView) row.findViewById(R.id.payinfo_paytype)).getText().toString());
    }

    /** 登录, 首页进气卡充值, 点我的卡, 填金额, 到充值确认页 */
    private static AppRunner toConfirm(String phone, String dashed, String money) {
        AppRunner r = new AppRunner();
        r.signIn(phone);
        r.click(R.id.gascardpay);
        r.waitFor(GasCardPay_input.class, 5000);
        r.waitUntil("my card in the list", 5000, () -> GasCardTest.row(r, R.id.gascard_item_cardnum, "卡号：" + dashed) != null);
        // The click goes to the row's inner layout, not to the row itself.
        GasCardTest.row(r, R.id.gascard_item_cardnum, "卡号：" + dashed).findViewById(R.id.gascard_item_Layout).performClick();
        r.pump(600);
        // The amount field is filled only after the card holder's info becomes visible.
        r.waitUntil("the card holder", 5000, () -> r.front().findViewById(R.id.gas_info).getVisibility() == View.VISIBLE);
        r.type(R.id.gas_money, money);
        r.click(R.id.gas_payOk);
        r.waitFor(GasCardPay.class, 5000);
        // No bill exists before the confirm step, so any bill found later belongs to this payment.
        assertNull(PayApi.lastBillNo(phone));
        return r;
    }
}
