// Stand-in for the app's backend server: the member's points orders (member/orderlist,
// member/orderdetail, member/orderconfirm, member/assessment, member/orderdelete). orderStatus:
// 1 paid, 2 shipped, 3 done, 4 cancelled; commentFlag 1 = not reviewed yet (the list offers the
// review once the order is done), 0 = reviewed.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class PointsOrderApi implements Api {

    /** 发货后几天自动确认收货 */
    static final int AUTO_DAYS = 7;

    @Override
    public void routes(BackendServer server) {
        Owned.resolve(server.state, "pointsOrders", "ownerMobileNo", "memberId");
        server.route("member/orderlist", true, false, c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : Owned.of(c, "pointsOrders")) {
                JsonObject row = new JsonObject();
                for (String k : new String[]{"orderId", "productName", "productBonus", "totalBonus", "changeCount",
                        "orderStatus", "productListPic", "commentFlag", "suggestPrice"}) row.add(k, o.get(k));
                rows.add(row);
            }
            return Records.page(c, rows);
        });
        server.route("member/orderdetail", true, false, c -> {
            JsonObject r = order(c).deepCopy();
            for (String k : new String[]{"deliveryCorp", "deliveryNo", "deliverTime", "autoTime", "receiveTime"})
                if (!r.has(k)) r.add(k, null);
            return r;
        });
        // 确认收货: 只有已发货的; 之后可以评价 (commentFlag 仍为 1)
        server.route("member/orderconfirm", true, true, c -> {
            JsonObject o = order(c);
            if (o.get("orderStatus").getAsInt() != 2) throw new Call.Fail(o.get("orderStatus").getAsInt() == 3 ? "订单已确认收货" : "订单还未发货,不能确认收货");
            o.addProperty("orderStatus", 3);
            o.addProperty("receiveTime", Records.now());
            c.message = "确认收货成功";
            return null;
        });
        // 评价: 完成的订单评一次, 评价加到商品的评价里
        server.route("member/assessment", true, true, c -> {
            JsonObject o = order(c);
            if (o.get("orderStatus").getAsInt() != 3) throw new Call.Fail("订单完成后才能评价");
            if (o.get("commentFlag").getAsInt() != 1) throw new Call.Fail("该订单已评价");
            int grade = Integer.parseInt(c.str("rateGrade"));
            if (grade < 1 || grade > 5) throw new Call.Fail("请选择评分");
            JsonObject p = Records.find(c.state, "products", "productId", Records.text(o, "productId"));
            if (p != null) {
                JsonObject comment = new JsonObject();
                String phone = c.phone;
                comment.add("memberPic", c.member().get("memberPic"));
                comment.addProperty("mobileNo", phone.substring(0, 3) + "****" + phone.substring(7));
                comment.addProperty("comment", c.str("comment") == null ? "" : c.str("comment"));
                comment.addProperty("createDatetime", Records.now());
                comment.addProperty("rateGrade", grade);
                p.getAsJsonArray("comments").add(comment);
            }
            o.addProperty("commentFlag", 0);
            c.message = "评价成功";
            return null;
        });
        // 删除: 只有完成或取消的
        server.route("member/orderdelete", true, true, c -> {
            JsonObject o = order(c);
            if (o.get("orderStatus").getAsInt() < 3) throw new Call.Fail("订单未完成,不能删除");
            Owned.remove(c.state, "pointsOrders", o);
            c.message = "删除成功";
            return null;
        });
    }

    private static JsonObject order(Call c) {
        return Owned.one(c, "pointsOrders", "orderId", c.str("orderId"), "订单不存在");
    }

    /**
     * 商家发货 (测试用): 已支付的邮寄订单变为已发货, 记下快递公司 (1 圆通 ... 5 顺丰 ... 7 EMS) 和单号.
     * 返回 false 表示没有这个可发货的订单.
     */
    public static boolean ship(BackendServer server, String orderId, int deliveryCorp, String deliveryNo) {
        synchronized (server.state) {
            JsonObject o = Records.find(server.state, "pointsOrders", "orderId", orderId);
            if (o == null || o.get("orderStatus").getAsInt() != 1 || o.get("deliveryType").getAsInt() != 0) return false;
            o.addProperty("orderStatus", 2);
            o.addProperty("deliveryCorp", deliveryCorp);
            o.addProperty("deliveryNo", deliveryNo);
            o.addProperty("deliverTime", Records.now());
            o.addProperty("autoTime", Records.time(System.currentTimeMillis() + AUTO_DAYS * 86400000L) + " 自动确认收货");
            return true;
        }
    }
}
