package com.aldarel.ecez.wxapi;

import com.alipay.sdk.app.PayTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * 支付宝返回的结果串解析为 resultStatus、memo、result（9000 才算支付成功）
 */
@RunWith(RobolectricTestRunner.class)
public class PayResultTest {
    private static final String ORDER = "partner=\"2088\"&out_trade_no=\"A100\"&total_fee=\"100.00\"";

    @Test
    public void alipayAnswerIsParsed() {
        PayResult cancelled = new PayResult(new PayTask(null).pay(ORDER, true));
        assertEquals("6001", cancelled.getResultStatus());
        assertEquals("用户取消", cancelled.getMemo());

        PayTask.setNextResultStatus("9000");
        PayResult paid = new PayResult(new PayTask(null).pay(ORDER, true));
        assertEquals("9000", paid.getResultStatus());
        assertEquals(ORDER + "&success=\"true\"", paid.getResult());
    }
}
