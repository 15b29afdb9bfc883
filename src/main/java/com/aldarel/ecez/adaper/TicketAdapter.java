/*
 * Fills coupon rows from item_ticket with TicketResponse.ResultBean.Ticket items through
 * BaseQuickAdapter, which starts with no data and calls convert once for each row.
 */
package com.aldarel.ecez.adaper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldarel.ecez.R;
import com.aldarel.ecez.response.TicketResponse;

public class TicketAdapter extends BaseQuickAdapter<TicketResponse.ResultBean.Ticket, BaseViewHolder> {

    public TicketAdapter() {
        super(R.layout.item_ticket, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, TicketResponse.ResultBean.Ticket item) {

        // The labels read "only for card number X", "¥" plus the amount, "valid until" plus the
        // date, and "usable when spending at least X"; the minimum-spend line is hidden when
        // couponType is "2". An exception, such as a null couponType, is logged and skips any
        // setters after it for that row.
        try {
            helper.setText(R.id.jinxianka, "仅限" + item.getUseGasCardNo() + "卡号使用");
            helper.setText(R.id.ticket_name, item.getMatchingCouponName());
            helper.setText(R.id.ticket_money, "¥" + item.getCouponMoney());
            helper.setText(R.id.ticket_expiry_date, "有效期至" + item.getExpirationDateStr());
            helper.setText(R.id.ticket_money_use, "满" + item.getUseMoney() + "可用");
            helper.setVisible(R.id.ticket_money_use, !item.getCouponType().equals("2"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
