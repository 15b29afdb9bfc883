/*
 * Clicks the home screen's scan button after writing a QR code into an image file. The file's path
 * goes in the ecez.camera system property, and CaptureActivity reads the code from that file.
 * Native graphics mode lets EncodingHandler draw and compress a real bitmap. The pay tests seed
 * the balance (blance) and the trade password on the backend member before signing in. They then
 * enter the PIN on the on-screen keypad and check both the screen and the backend afterward.
 */
package com.aldarel.ecez;

import android.Manifest;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.aldarel.ecez.ui.uihome.BalancePayActivity;
import com.aldarel.ecez.ui.uimine.ScanPayInfor;
import com.aldarel.ecez.wxapi.Scan_PayOrBouns;
import com.aldarel.ecez.zxing.encoding.EncodingHandler;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

/** J10: home's scan tile → CaptureActivity reads the code from the camera → points, or a pay order paid by balance. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest {

    /** 把二维码画进相机 stand-in 读的图片 (200 px: 画得更大时 zxing 认不出较长的积分码), 再点首页的扫一扫 */
    private void scan(AppRunner runner, String content) throws Exception {
        // The temp file is deleted when the JVM exits.
        File f = File.createTempFile("code", ".png");
        f.deleteOnExit();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect.
        EncodingHandler.createQRCode(content, 200).compress(Bitmap.CompressFormat.PNG, 100, png);
        Files.write(f.toPath(), png.toByteArray());
        // The property is JVM-wide, and each call replaces the path from the previous scan.
        System.setProperty("ecez.camera", f.getPath());
        shadowOf(runner.app).grantPermissions(Manifest.permission.CAMERA);
        runner.click(R.id.scan);
    }

    @Test
    public void aPointsCodeAddsItsPoints() throws Exception {
        AppRunner runner = new AppRunner();
        runner.signIn("13912000001");
        scan(runner, "ecez://bonus?recordId=BR1001&cardType=LNG");
        runner.waitFor(Scan_PayOrBouns.class, 5000);
        // The points code is worth 30, and a new member's backend bonus becomes exactly 30.
        runner.waitUntil("points", 5000, () -> "30".equals(runner.text(R.id.scanresult_bounsText)));
        assertEquals(30, BackendServer.start().member("13912000001").get("bonus").getAsInt());
    }

    /** 输入 6 位支付密码 (键盘第 10 格是 0) */
    private void typePin(AppRunner runner, String pin) {
        GridView keys = runner.front().findViewById(R.id.gv_keybord);
        for (char ch : pin.toCharArray()) {
            // Maps each digit to a grid position: '1' to '9' become 0 to 8 and '0' becomes 10. For
            // example, 135790 clicks positions 0, 2, 4, 6, 8 and 10, and this mapping never clicks
            // position 9.
            int pos = ch == '0' ? 10 : ch - '1';
            keys.performItemClick(null, pos, pos);
        }
        // Lets the sixth digit's submission run before the caller checks the result.
        runner.pump(1000);
    }

    @Test
    public void aPayOrderIsPaidByBalanceWithTheRightPassword() throws Exception {
        String phone = "13912000002";
        BackendServer server = BackendServer.start();
        server.state.signIn(phone);
        // The balance is stored as a two-decimal string under the key blance.
        server.member(phone).addProperty("blance", "500.00");
        server.member(phone).addProperty("tradePassword", "d362c3a137ff79c8f06cd50f384afdc1");// md5("135790")
        AppRunner runner = new AppRunner();
        runner.signIn(phone);
        scan(runner, "ecez://pay?orderNo=SO240506001");
        runner.waitFor(Scan_PayOrBouns.class, 5000);
        runner.waitUntil("order", 5000, () -> "￥150.00".equals(runner.text(R.id.scanresult_amount)));
        runner.click(R.id.scanresult_ok);
        typePin(runner, "111111");
        // String.valueOf turns a missing toast into "null", so the wait keeps polling instead of
        // failing. The wrong PIN leaves the balance at 500.00.
        runner.waitUntil("refusal", 5000, () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("支付密码错误"));
        assertEquals("500.00", server.member(phone).get("blance").getAsString());
        runner.click(R.id.scanresult_ok);
        typePin(runner, "135790");
        runner.waitFor(BalancePayActivity.class, 5000);
        assertEquals("金额：￥150.00", runner.text(R.id.tv_money));
        // 500.00 - 150.00 = 350.00, written back to the record as a two-decimal string.
        assertEquals("350.00", server.member(phone).get("blance").getAsString());
        // 查看详情: 扫码消费记录里有这一笔
        runner.click(R.id.back_tv);
        // Checks the first row of the scan-payment records for the pay type and amount.
        ListView list = runner.waitFor(ScanPayInfor.class, 5000).findViewById(R.id.listView);
        runner.waitUntil("records", 5000, () -> list.getChildCount() > 0);
        assertEquals("余额支付", ((TextView) list.getChildAt(0).findViewById(R.id.payinfo_paytype)).getText().toString());
        assertEquals("￥150.00", ((TextView) list.getChildAt(0).findViewById(R.id.payinfo_money)).getText().toString());
    }

    @Test
    public void aShortBalanceIsToldAgainAfterTheNoticeIsDismissed() throws Exception {
        String phone = "13912000003";
        BackendServer server = BackendServer.start();
        server.state.signIn(phone);
        server.member(phone).addProperty("blance", "10.00");
        AppRunner runner = new AppRunner();
        runner.signIn(phone);
        scan(runner, "ecez://pay?orderNo=SO240506002");
        runner.waitFor(Scan_PayOrBouns.class, 5000);
        runner.waitUntil("order", 5000, () -> "￥88.50".equals(runner.text(R.id.scanresult_amount)));
        runner.click(R.id.scanresult_ok);
        // A balance of 10.00 is below 88.50, so confirming shows the 余额不足 notice instead of the
        // keypad.
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("余额不足", shadowOf(notice).getTitle());
        // 不按按钮, 返回键关掉提示后再点确认
        notice.cancel();
        runner.pump(600);
        runner.click(R.id.scanresult_ok);
        // Identity comparison: the second confirm after the notice was cancelled must show a new
        // dialog, not reuse the cancelled one or show nothing.
        assertNotSame(notice, ShadowAlertDialog.getLatestAlertDialog());
    }
}
