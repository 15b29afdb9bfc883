// Stand-in for the app's backend server: the payment password (member/setpaypassword,
// member/issettradepassword) and buying gas with the wallet (order/create, order/fetchlist,
// order/fetchdetail: the gas orders, "yunChargeHistory").
package backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

class GasOrderApi implements Api {

    /** 单笔购气上限 (元) */
    static final BigDecimal LIMIT = new BigDecimal(2000);
    /** 加气码有效期 (秒): 超时未验证则撤销, 退回钱包 */
    static final long VALID_SECONDS = 10 * 60;
    /** 支付密码连续输错几次后锁定 */
    static final int MAX_ERRORS = 3;
    private static final String[] PW_ERRORS = {"ERROR_PW_ONE", "ERROR_PW_TWO", "ERROR_PW_THREE"};

    @Override
    public void routes(BackendServer server) {
        // 起始数据里待验证的订单给的是剩余秒数, 换成截止时间 (下单时间由此推出)
        for (JsonObject o : Records.where(server.state, "gasOrders", o -> o.has("residueTime"))) {
            long deadline = System.currentTimeMillis() + o.get("residueTime").getAsLong() * 1000;
            o.addProperty("deadline", deadline);
            o.addProperty("createTime", Records.time(deadline - VALID_SECONDS * 1000));
            o.remove("residueTime");
        }
        // 设置 (bizType 1) 或找回 (bizType 2) 支付密码: 验证码 (codeType 3) 和身份证号; 密码是 App 算好的 md5
        server.route("member/setpaypassword", true, true, c -> {
            String error = c.state.checkCode(c.phone, "3", c.str("smsCode"));
            if (error != null) throw new Call.Fail(error);
            JsonObject m = c.member(), idNos = c.state.data.has("payIdNos") ? c.state.data.getAsJsonObject("payIdNos") : new JsonObject();
            c.state.data.add("payIdNos", idNos);
            boolean set = !Records.text(m, "tradePassword").isEmpty();
            if ("1".equals(c.str("bizType")) && set) throw new Call.Fail("您已设置过支付密码");
            if (idNos.has(c.phone) && !idNos.get(c.phone).getAsString().equalsIgnoreCase(c.str("idNo")))
                throw new Call.Fail("身份证号码与设置支付密码时的不一致");
            idNos.addProperty(c.phone, c.str("idNo"));
            m.addProperty("tradePassword", c.str("tradePassword"));
            errors(c.state).remove(c.phone);
            c.message = set ? "支付密码已重置" : "支付密码设置成功";
            return null;
        });
        server.route("member/issettradepassword", true, false, c ->
                Records.text(c.member(), "tradePassword").isEmpty() ? "HAVE_NOT_TRADEPASSWORD" : "ALREADY_HAVE_TRADEPASSWORD");

        // 购气: 查限额、支付密码和余额, 从钱包扣一次, 订单待验证 (-1), 给加气码
        server.route("order/create", true, true, c -> {
            expire(c.state);
            JsonObject station = StationApi.station(c.state, c.str("stationId"));
            if (!"1".equals(Records.text(station, "supportCharge"))) throw refusal("FAILED", "该气站暂不支持在线购气", null);
            BigDecimal amount = Records.money(c.str("billAmount"));
            if (amount.signum() <= 0) throw refusal("FAILED", "购气金额不正确", null);
            if (amount.compareTo(LIMIT) > 0)
                throw refusal("OVER_LIMIT", "单笔购气金额不能超过" + LIMIT + "元", null);
            checkTradePassword(c, c.str("payPassword"));
            JsonObject m = c.member();
            if (Records.balance(m).compareTo(amount) < 0)
                throw refusal("UNDER_AMOUNT", "余额不足,请先充值", Records.balance(m));
            Records.setBalance(m, Records.balance(m).subtract(amount));
            JsonObject o = new JsonObject();
            o.addProperty("yunChargeHistoryId", c.state.nextId());
            o.addProperty("mobileNo", c.phone);
            o.addProperty("stationId", station.get("stationId").getAsInt());
            o.add("stationName", station.get("stationName"));
            o.addProperty("billNo", Records.billNo(c.state, "YC"));
            o.addProperty("billStatus", -1);
            o.addProperty("billAmount", Records.fmt(amount));
            o.addProperty("createTime", Records.now());
            o.addProperty("appCode", Records.code(c.state));
            o.addProperty("deadline", System.currentTimeMillis() + VALID_SECONDS * 1000);
            Records.list(c.state, "gasOrders").add(o);
            c.message = "下单成功";
            return view(c, o);
        });
        // 加气订单列表: params.billStatus (-1 待验证, 1 进行中, 0 已完成, 2 已取消), 新的在前
        server.route("order/fetchlist", true, false, c -> {
            expire(c.state);
            String status = c.body.getAsJsonObject("params").get("billStatus").getAsString();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : Records.where(c.state, "gasOrders", o -> c.phone.equals(Records.text(o, "mobileNo"))
                    && status.equals(Records.text(o, "billStatus")))) rows.add(0, view(c, o));
            return Records.page(c, rows);
        });
        server.route("order/fetchdetail", true, false, c -> {
            expire(c.state);
            JsonObject o = Records.find(c.state, "gasOrders", "yunChargeHistoryId", c.str("yunChargeHistoryId"));
            if (o == null || !c.phone.equals(Records.text(o, "mobileNo"))) throw new Call.Fail("订单不存在");
            return view(c, o);
        });
    }

    /** 订单的样子 (YunChargeHistoryEx): residueTime 为待验证订单剩下的秒数 */
    private static JsonObject view(Call c, JsonObject o) {
        JsonObject r = o.deepCopy();
        r.remove("mobileNo");
        r.remove("deadline");
        r.add("memberId", c.member().get("memberId"));
        long left = o.has("deadline") && o.get("billStatus").getAsInt() == -1 ? (o.get("deadline").getAsLong() - System.currentTimeMillis()) / 1000 : 0;
        r.addProperty("residueTime", Math.max(0, left));
        for (String k : new String[]{"money", "returnAmount", "tradeTime", "gunNo", "fuelType", "price", "gas"})
            if (!r.has(k)) r.add(k, null);
        return r;
    }

    /** 超时未验证的订单撤销 (2), 金额退回钱包 */
    static void expire(State s) {
        for (JsonObject o : Records.where(s, "gasOrders", o -> o.get("billStatus").getAsInt() == -1
                && o.has("deadline") && o.get("deadline").getAsLong() <= System.currentTimeMillis())) {
            o.addProperty("billStatus", 2);
            o.add("returnAmount", o.get("billAmount"));
            JsonObject m = s.member(Records.text(o, "mobileNo"));
            if (m != null) Records.setBalance(m, Records.balance(m).add(Records.money(Records.text(o, "billAmount"))));
        }
    }

    /**
     * 核对支付密码 (App 传 md5). 未设置或不对时抛出; 连续输错依次为 ERROR_PW_ONE/TWO/THREE,
     * 第三次起锁定, 要找回密码 (setpaypassword) 才解锁; 对了清零.
     */
    static void checkTradePassword(Call c, String md5) {
        String stored = Records.text(c.member(), "tradePassword");
        if (stored.isEmpty()) throw refusal("HAVE_NOT_TRADEPASSWORD", "请先设置支付密码", null);
        JsonObject errors = errors(c.state);
        int count = errors.has(c.phone) ? errors.get(c.phone).getAsInt() : 0;
        if (count < MAX_ERRORS && stored.equalsIgnoreCase(md5)) {
            errors.remove(c.phone);
            return;
        }
        count = Math.min(count + 1, MAX_ERRORS);
        errors.addProperty(c.phone, count);
        throw refusal(PW_ERRORS[count - 1], count < MAX_ERRORS ? "支付密码错误,您还可以输入" + (MAX_ERRORS - count) + "次"
                : "支付密码错误次数过多,已被锁定,请找回支付密码", null);
    }

    private static JsonObject errors(State s) {
        if (!s.data.has("payPasswordErrors")) s.data.add("payPasswordErrors", new JsonObject());
        return s.data.getAsJsonObject("payPasswordErrors");
    }

    /** 拒绝: result 里是 errorCode、errorMsg (和余额不足时的 balance), 这一页先把 result 解析成对象 */
    static Call.Fail refusal(String code, String message, BigDecimal balance) {
        JsonObject r = new JsonObject();
        r.addProperty("errorCode", code);
        r.addProperty("errorMsg", message);
        if (balance != null) r.addProperty("balance", balance);
        return new Call.Fail("FAILED", message, r);
    }
}
