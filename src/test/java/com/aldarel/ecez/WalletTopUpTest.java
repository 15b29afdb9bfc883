/*
 * Runs a 100 top-up by Alipay through the wallet against BackendServer. Because the new member has
 * no payment password, the balance entry first leads to SettingPaymentPWD. This needs an SMS code,
 * an ID number and the same password twice before Mymine comes back. A first payment that Alipay
 * does not complete must show 支付失败 and leave the server balance at 0.00. A second payment, with
 * PayTask primed to 9000 and its bill marked paid on the server, must show 支付成功 and 100.00 on the
 * server and in Mymine. MyPayInfo must then list exactly one row.
 */
package com.aldarel.ecez;

import android.widget.ListView;
import android.widget.TextView;

import com.aldarel.ecez.ui.SettingPaymentPWD;
import com.aldarel.ecez.ui.uimine.MyPayInfo;
import com.aldarel.ecez.ui.uimine.Mymine;
import com.aldarel.ecez.wxapi.MyBalance;
import com.alipay.sdk.app.PayTask;

import backend.BackendServer;
import backend.PayApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Objects;

import static org.junit.Assert.assertEquals;

/** J11: 我的 → 余额 (没有支付密码先去设置) → 充值 100 元, 支付宝: 没付不入账, 付了入账一次, 明细里有这一笔 */
@RunWith(RobolectricTestRunner.class)
public class WalletTopUpTest {

    @Test
    public void unpaidTopUpCreditsNothing_paidOneCreditsOnce() throws Exception {
        String phone = "13912000011";
        BackendServer server = BackendServer.start();
        AppRunner r = new AppRunner();
        r.signIn(phone);
        r.click(R.id.mine);
        r.waitFor(Mymine.class, 5000);
        // 还没有支付密码: 先设置, 设好回到我的
        r.click(R.id.mine_myblanceLayout);
        r.waitFor(SettingPaymentPWD.class, 5000);
        r.type(R.id.inputCode, r.newCode(phone, R.id.sendCode));
        r.type(R.id.input_IdCard, "110101199003071234");
        r.type(R.id.pwd_setting, "135790");
        r.type(R.id.pwd_quer, "135790");
        r.click(R.id.am_goout);
        r.waitFor(Mymine.class, 10000);

        r.click(R.id.mine_myblanceLayout);
        r.waitFor(MyBalance.class, 5000);
        r.click(R.id.protocol_tv);
        r.waitFor(WebViewOne.class, 5000);
        r.front().onBackPressed();
        r.waitFor(MyBalance.class, 5000);
        r.click(R.id.text_100Layout);
        r.click(R.id.balance_payalbbLayout);
        r.click(R.id.checkbox_tv);
        // 支付宝里没付
        r.click(R.id.text_ok);
        r.waitUntil("unpaid", 5000, () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // Remembers the failed attempt's bill number so the retry's new bill can be told apart
        // from it.
        String unpaid = PayApi.lastBillNo(phone);
        assertEquals("0.00", server.member(phone).get("blance").getAsString());

        // 付了: 支付平台先通知后台 (在 App 拿到下单结果之前), 支付宝再回 9000, App 查单入账
        PayTask.setNextResultStatus("9000");
        // The retry clicks text_ok on whatever activity is now in front; PayTask will answer 9000
        // this time.
        r.front().findViewById(R.id.text_ok).performClick();
        long end = System.currentTimeMillis() + 5000;
        while (Objects.equals(unpaid, PayApi.lastBillNo(phone)) && System.currentTimeMillis() < end) Thread.sleep(10);
        PayApi.markPaid(PayApi.lastBillNo(phone));
        r.waitFor(Mymine.class, 5000);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("100.00", server.member(phone).get("blance").getAsString());
        r.waitUntil("balance", 5000, () -> "100.00".equals(r.text(R.id.balance_tv)));

        r.click(R.id.mine_myblanceLayout);
        r.waitFor(MyBalance.class, 5000);
        r.click(R.id.title_rightLayout);
        ListView list = r.waitFor(MyPayInfo.class, 5000).findViewById(R.id.box_listView);
        // Rows arrive after the page opens, so this waits for at least one row beyond the footers;
        // the next line then requires exactly one.
        r.waitUntil("top-ups", 5000, () -> list.getCount() > list.getFooterViewsCount());
        assertEquals(1, list.getCount() - list.getFooterViewsCount());
        // getChildAt(0) is the first laid-out row, whose price_recharge must read 100.00.
        assertEquals("100.00", ((TextView) list.getChildAt(0).findViewById(R.id.price_recharge)).getText().toString());
    }
}
