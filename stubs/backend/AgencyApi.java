// Stand-in for the app's backend server: errand orders, 代办 (agency/getagencydetailsandprice,
// agency/saveagencyorder, agency/queryagencyorderlist, agency/operationagencyorder,
// agency/getagencyorder). bizType 1 代洗车, 2 代加油, 3 代年检, 4 新车上牌; status 1 待响应,
// 2 待提车, 6 待验车, 3 代办中, 4 服务成功, 5 服务关闭.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class AgencyApi implements Api {

    /** 订单里各状态才有的字段, 没有时给 null */
    static final String[] LATER = {"merchandiserName", "merchandiserMobile", "securityTime", "checkCarTime", "overTime",
            "closeTime", "comment"};

    @Override
    public void routes(BackendServer server) {
        Owned.resolve(server.state, "agencyOrders", "ownerMobileNo", "memberId");
        // 气站的代办业务和价格
        server.route("agency/getagencydetailsandprice", true, false, c -> {
            JsonObject r = new JsonObject();
            r.addProperty("stationId", c.str("stationId"));
            r.add("merchantTel", c.state.data.get("agencyTel"));
            r.add("list", Records.list(c.state, "agencyServices"));
            return r;
        });
        // 下代办单: 业务、提车时间、联系电话、提车地址、留言; 待响应 (1)
        server.route("agency/saveagencyorder", true, true, c -> {
            JsonObject service = Records.find(c.state, "agencyServices", "bizType", c.str("bizType"));
            if (service == null) throw new Call.Fail("请选择代办业务");
            if (c.str("getCarTime") == null || c.str("getCarTime").isEmpty()) throw new Call.Fail("请选择提车时间");
            if (c.str("mobileNo") == null || !c.str("mobileNo").matches("1\\d{10}")) throw new Call.Fail("手机号格式不正确");
            if (c.str("getCarAddress") == null || c.str("getCarAddress").trim().isEmpty()) throw new Call.Fail("请填写提车地址");
            JsonObject o = new JsonObject();
            o.addProperty("agencyOrderId", "" + c.state.nextId());
            o.addProperty("orderNo", Records.billNo(c.state, "DB"));
            o.add("memberId", c.member().get("memberId"));
            o.addProperty("stationId", c.str("stationId"));
            o.add("bizType", service.get("bizType"));
            o.add("serviceCharge", service.get("serviceCharge"));
            o.add("workPic", service.get("workPic"));
            o.addProperty("status", "1");
            for (String k : new String[]{"getCarTime", "mobileNo", "getCarAddress", "remark"}) o.addProperty(k, c.str(k));
            o.addProperty("createTime", Records.now());
            Records.list(c.state, "agencyOrders").add(o);
            c.message = "下单成功";
            JsonObject r = new JsonObject();
            r.add("agencyOrderId", o.get("agencyOrderId"));
            r.add("orderNo", o.get("orderNo"));
            return r;
        });
        server.route("agency/queryagencyorderlist", true, false, c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : Owned.of(c, "agencyOrders")) {
                JsonObject row = new JsonObject();
                for (String k : new String[]{"agencyOrderId", "serviceCharge", "status", "workPic", "bizType"}) row.add(k, o.get(k));
                rows.add(row);
            }
            return Records.page(c, rows);
        });
        // 操作: 2 取消 (1→5), 4 提车验证 (2→6, 核对六位验证码), 6 确认验车 (6→3), 3 确认完成 (3→4), 1 删除 (4、5)
        server.route("agency/operationagencyorder", true, true, c -> {
            JsonObject o = Owned.one(c, "agencyOrders", "agencyOrderId", c.str("agencyOrderId"), "订单不存在");
            String status = o.get("status").getAsString(), op = c.str("operationType");
            if ("1".equals(op) && ("4".equals(status) || "5".equals(status))) {
                Owned.remove(c.state, "agencyOrders", o);
                c.message = "删除成功";
            } else if ("2".equals(op) && "1".equals(status)) {
                move(o, "5", "closeTime");
                o.addProperty("comment", "用户取消订单");
                c.message = "取消成功";
            } else if ("4".equals(op) && "2".equals(status)) {
                if (!String.valueOf(c.str("securityCode")).equals(Records.text(o, "securityCode"))) throw new Call.Fail("验证码错误,请核对后重新输入");
                move(o, "6", "securityTime");
                c.message = "提车验证完成";
            } else if ("6".equals(op) && "6".equals(status)) {
                move(o, "3", "checkCarTime");
                c.message = "验车完成";
            } else if ("3".equals(op) && "3".equals(status)) {
                move(o, "4", "overTime");
                c.message = "服务完成";
            } else throw new Call.Fail("订单状态已改变,不能进行此操作");
            return null;
        });
        server.route("agency/getagencyorder", true, false, c -> {
            JsonObject r = Owned.one(c, "agencyOrders", "agencyOrderId", c.str("agencyOrderId"), "订单不存在").deepCopy();
            r.remove("securityCode");
            for (String k : LATER) if (!r.has(k)) r.add(k, null);
            r.add("merchantTel", c.state.data.get("agencyTel"));
            return r;
        });
    }

    private static void move(JsonObject o, String status, String timeField) {
        o.addProperty("status", status);
        o.addProperty(timeField, Records.now());
    }
}
