// Stand-in for the Alipay SDK (com.alipay.sdk.app): billing is not to be had, so a payment answers
// "user cancelled" (6001) unless a test set the next status with setNextResultStatus.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static String nextResultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** 返回 "resultStatus={..};memo={..};result={..}" / answers like the SDK. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        String status = nextResultStatus;
        nextResultStatus = "6001";
        String memo = "6001".equals(status) ? "用户取消" : "";
        String result = "9000".equals(status) ? orderInfo + "&success=\"true\"" : "";
        return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
    }

    /** 测试用：下一次 pay 的 resultStatus，如 "9000" 为已付 / for tests: status of the next pay ("9000" = paid). */
    public static void setNextResultStatus(String status) {
        nextResultStatus = status;
    }
}
