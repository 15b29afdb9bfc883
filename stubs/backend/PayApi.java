// Stand-in for the app's backend server: payments (apppay/*: pay bills for a wallet top-up, a
// scanned order, a gas card top-up or a station payment, and their checks), the wallet's records,
// coupons for a scanned order and points codes (member/scanbonus).
package backend;

import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;

/**
 * 扫码的内容 (CaptureActivity 按前缀分开; 起始数据见 data.json):
 * <ul>
 * <li>气款二维码 (站上开的待付订单 scanOrders): {@code ecez://pay?orderNo=<orderNo>}
 * → Scan_PayOrBouns, source "pay", result = orderNo</li>
 * <li>气站二维码 (stations.guid): {@code ecez://station?guid=<guid>} → station/getbyguid {guid};
 * 整个回答作 InflatedPayBean, 连同 guid 交给 Inflated_Payment_Activity</li>
 * <li>积分二维码 (bonusCodes): {@code ecez://bonus?recordId=<recordId>&cardType=<cardType>}
 * → Scan_PayOrBouns, source "bonus", recordId, cardType</li>
 * </ul>
 * 微信、支付宝付的单子要等支付平台通知才算已付: 这里由测试调用 {@link #markPaid} 代替;
 * 查单 (checkorder / zfbcheckorder) 时才入账, 只入一次.
 */
public class PayApi implements Api {

    /** 支付方式 */
    static final int WX = 1, ALIPAY = 2, WALLET = 8;

    @Override
    public void routes(BackendServer server) {
        for (JsonObject m : server.state.members.values()) syncCoupons(server.state, Records.text(m, "mobileNo"));
        // 下单: operationType 0 钱包充值, 1 扫码订单, 2 油卡充值, 3 气站付款; 余额付 (8) 只用于 3, 当场扣款入账
        route(server, "apppay/unifiedorder", true, true, c -> {
            String op = c.str("operationType");
            int payType = Integer.parseInt(c.str("payType"));
            if (payType != WX && payType != ALIPAY && payType != WALLET) throw new Call.Fail("不支持的支付方式");
            if (payType == WALLET && !"3".equals(op)) throw new Call.Fail("该业务不支持余额支付");
            JsonObject bill = new JsonObject();
            bill.addProperty("billNo", Records.billNo(c.state, "PB"));
            bill.addProperty("mobileNo", c.phone);
            bill.addProperty("operationType", op);
            bill.addProperty("payType", payType);
            BigDecimal amount = Records.money(c.str("orderMoney"));
            String subject;
            if ("0".equals(op)) {
                subject = "钱包充值";
            } else if ("2".equals(op)) {
                JsonObject card = GasCardApi.card(c, c.str("gasCardNo"));
                String allow = Records.text(card, "allowChargeType");
                if ("1".equals(allow) && payType != WX || "2".equals(allow) && payType != ALIPAY)
                    throw new Call.Fail("该油卡只支持" + ("1".equals(allow) ? "微信" : "支付宝") + "充值");
                bill.add("gasCardNo", card.get("gasCardNo"));
                subject = "油卡充值";
            } else if ("1".equals(op)) {
                JsonObject order = scanOrder(c, c.str("orderNo"));
                amount = Records.money(Records.text(order, "amount"));
                JsonObject coupon = coupon(c, c.str("myCouponId"), amount);
                BigDecimal off = off(coupon, amount);
                amount = amount.subtract(off);
                bill.add("orderNo", order.get("orderNo"));
                bill.addProperty("couponId", coupon == null ? "" : Records.text(coupon, "id"));
                bill.addProperty("offMoney", Records.fmt(off));
                subject = "气款支付";
            } else if ("3".equals(op)) {
                JsonObject station = Records.find(c.state, "stations", "guid", c.str("stationGuid"));
                if (station == null) throw new Call.Fail("无效的气站二维码");
                if (!StationApi.supportTypes(station).contains(c.body.get("bizType"))) throw new Call.Fail("该气站不支持" + c.str("bizType"));
                bill.add("stationId", station.get("stationId"));
                bill.add("bizType", c.body.get("bizType"));
                subject = "气站付款";
            } else {
                throw new Call.Fail("不支持的业务类型");
            }
            if (amount.signum() <= 0) throw new Call.Fail("支付金额不正确");
            bill.addProperty("amount", Records.fmt(amount));
            bill.addProperty("createTime", Records.now());
            bill.addProperty("paid", false);
            bill.addProperty("credited", false);
            JsonObject r = new JsonObject();
            r.add("billNo", bill.get("billNo"));
            if (payType == WALLET) {
                GasOrderApi.checkTradePassword(c, c.str("tradePassword"));
                JsonObject m = c.member();
                if (Records.balance(m).compareTo(amount) < 0) throw new Call.Fail("余额不足,请先充值");
                Records.setBalance(m, Records.balance(m).subtract(amount));
                bill.addProperty("paid", true);
                Records.list(c.state, "payBills").add(bill);
                settle(c.state, bill);
                r.addProperty("balance", Records.balance(m));
                c.message = "支付成功";
            } else if (payType == ALIPAY) {
                Records.list(c.state, "payBills").add(bill);
                String order = "out_trade_no=\"" + Records.text(bill, "billNo") + "\"&subject=\"" + subject + "\"&total_fee=\""
                        + Records.text(bill, "amount") + "\"&service=\"mobile.securitypay.pay\"&_input_charset=\"utf-8\"";
                r.addProperty("packagevalue", order + "&sign=\"" + BinaryUtil.md5(order) + "\"&sign_type=\"MD5\"");
            } else {
                Records.list(c.state, "payBills").add(bill);
                // The app id is a fixed text in this stub, unlike the real WeChat Pay flow, where
                // the app id must be the one registered with WeChat or the payment cannot start.
                r.addProperty("appid", "WX_APP_ID_PLACEHOLDER");
                r.addProperty("partnerid", "1900000109");
                // The prepay id here is made from the bill number, unlike WeChat Pay, where the
                // prepay id comes back from WeChat's own unified-order call, so this bill can only
                // be marked paid through markPaid.
                r.addProperty("prepayid", "wx" + Records.text(bill, "billNo"));
                r.addProperty("packagevalue", "Sign=WXPay");
                r.addProperty("noncestr", BinaryUtil.md5(Records.text(bill, "billNo") + System.nanoTime()));
                r.addProperty("timestamp", "" + System.currentTimeMillis() / 1000);
                // The sign is the upper-case MD5 of this JSON text with no merchant key. In WeChat
                // Pay, the sign is computed over the parameters sorted as key=value pairs with the
                // merchant API key appended.
                r.addProperty("sign", BinaryUtil.md5(r.toString()).toUpperCase());
            }
            return r;
        });
        // 查单: 未付回 resultCode 0; 已付则入账 (只一次) 回 resultCode 1, 油卡充值还带卡的余额
        Api.Handler check = c -> {
            JsonObject bill = Records.find(c.state, "payBills", "billNo", c.str("billNo"));
            if (bill == null || !c.phone.equals(Records.text(bill, "mobileNo"))) throw new Call.Fail("订单不存在");
            JsonObject r = new JsonObject();
            boolean paid = bill.get("paid").getAsBoolean();
            if (paid) settle(c.state, bill);
            r.addProperty("resultCode", paid ? 1 : 0);
            r.addProperty("resultMsg", paid ? "支付成功" : "订单未支付");
            r.add("member", c.member().deepCopy());
            if (paid && bill.has("gasCardNo")) {
                JsonObject card = GasCardApi.card(c, Records.text(bill, "gasCardNo"));
                for (String k : new String[]{"cardType", "cardLevel", "transferable"}) r.add(k, card.get(k));
                r.add("cardBlance", card.get("balance"));
                r.add("chargeMoney", bill.get("amount"));
                // 卡的充值活动 (data.json 的 rechargePromotion): 1 按充值金额送积分, 2 按充值金额返现; 没有则 0
                JsonObject promotion = card.has("rechargePromotion") ? card.getAsJsonObject("rechargePromotion") : new JsonObject();
                int activeType = promotion.has("activeType") ? promotion.get("activeType").getAsInt() : 0;
                BigDecimal gained = activeType == 0 ? BigDecimal.ZERO
                        : Records.money(Records.text(bill, "amount")).multiply(promotion.get("activeRuleValue").getAsBigDecimal());
                r.addProperty("activeType", activeType);
                r.addProperty("gainedBonus", activeType == 1 ? gained.setScale(0, RoundingMode.DOWN).toPlainString() : "0");
                r.addProperty("rebateMoney", activeType == 2 ? Records.fmt(gained) : "0.00");
            }
            return r;
        };
        route(server, "apppay/zfbcheckorder", true, true, check);
        route(server, "apppay/checkorder", true, true, check);

        // 扫码订单用余额付: 密码用公钥 RSA 加密 (明文 6 位数字), 减去优惠券后从钱包扣一次
        route(server, "apppay/walletpay", true, true, c -> {
            JsonObject order = scanOrder(c, c.str("orderNo"));
            String pin;
            try {
                pin = decrypt(c.body.getAsJsonArray("tradePassword"));
            } catch (Exception e) {
                throw new Call.Fail("支付密码无法识别");
            }
            GasOrderApi.checkTradePassword(c, BinaryUtil.md5(pin));
            BigDecimal amount = Records.money(Records.text(order, "amount"));
            JsonObject coupon = coupon(c, c.str("couponId"), amount);
            BigDecimal off = off(coupon, amount), pay = amount.subtract(off);
            JsonObject m = c.member();
            if (Records.balance(m).compareTo(pay) < 0) throw new Call.Fail("余额不足,请先充值");
            Records.setBalance(m, Records.balance(m).subtract(pay));
            paid(c.state, order, c.phone, WALLET, pay, off, coupon);
            c.message = "支付成功";
            JsonObject r = new JsonObject();
            r.addProperty("balance", Records.balance(m));
            return r;
        });
        // 扫到的气款订单 (扫过的会员才能付, 也记在他的订单里)
        route(server, "apppay/getorder", true, false, c -> {
            JsonObject order = scanOrder(c, c.str("orderNo"));
            BigDecimal amount = Records.money(Records.text(order, "amount"));
            JsonObject r = new JsonObject();
            r.addProperty("amount", amount);
            for (String k : new String[]{"stationName", "machineId", "pipeId", "createTime"}) r.add(k, order.get(k));
            r.addProperty("balance", Records.balance(c.member()));
            r.addProperty("availableCouponCounts", coupons(c, amount).size());
            return r;
        });
        // 这笔金额能用的优惠券
        route(server, "apppay/selectcoupon", true, false, c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject coupon : coupons(c, Records.money(c.str("amount")))) {
                JsonObject r = coupon.deepCopy();
                r.remove("mobileNo");
                r.remove("used");
                rows.add(r);
            }
            return Records.page(c, rows);
        });
        // 扫码订单历史 (含未付、已取消), 新的在前
        route(server, "apppay/gethistory", true, false, c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : Records.where(c.state, "scanOrders", o -> c.phone.equals(Records.text(o, "mobileNo")))) {
                JsonObject r = new JsonObject();
                r.add("consumeId", o.get("orderNo"));
                r.addProperty("money", Records.money(Records.text(o, "amount")));
                boolean unpaid = "-1".equals(Records.text(o, "payStatus"));
                r.addProperty("isUsedCoupon", unpaid ? "0" : Records.text(o, "isUsedCoupon"));
                r.addProperty("couponId", unpaid ? "" : Records.text(o, "couponId"));
                r.addProperty("couponName", unpaid ? "" : Records.text(o, "couponName"));
                r.addProperty("offMoney", Records.money(unpaid ? null : Records.text(o, "offMoney")));
                r.addProperty("payMoney", Records.money(Records.text(o, unpaid ? "amount" : "payMoney")));
                r.addProperty("payType", unpaid ? "" : Records.text(o, "payType"));
                r.add("payStatus", o.get("payStatus"));
                r.add("createTime", o.get("createTime"));
                rows.add(r);
            }
            rows.sort((a, b) -> Records.text(b, "createTime").compareTo(Records.text(a, "createTime")));
            return Records.page(c, rows);
        });
        route(server, "apppay/cancel", true, true, c -> {
            JsonObject o = Records.find(c.state, "scanOrders", "orderNo", c.str("consumeId"));
            if (o == null || !c.phone.equals(Records.text(o, "mobileNo"))) throw new Call.Fail("订单不存在");
            if (!"-1".equals(Records.text(o, "payStatus"))) throw new Call.Fail("只能取消未支付的订单");
            o.addProperty("payStatus", "2");
            c.message = "订单已取消";
            return null;
        });
        // 扫码支付记录: 付过的扫码订单和气站付款, 新的在前
        route(server, "member/walletconsumhistory", true, false, c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : Records.where(c.state, "scanOrders", o -> c.phone.equals(Records.text(o, "mobileNo"))
                    && "0".equals(Records.text(o, "payStatus")))) {
                JsonObject r = new JsonObject();
                for (String k : new String[]{"payType", "consumeTime", "stationName"}) r.add(k, o.get(k));
                r.addProperty("money", Records.money(Records.text(o, "amount")));
                r.addProperty("payMoney", Records.money(Records.text(o, "payMoney")));
                rows.add(r);
            }
            rows.sort((a, b) -> Records.text(b, "consumeTime").compareTo(Records.text(a, "consumeTime")));
            return Records.page(c, rows);
        });
        // 钱包充值明细, 新的在前
        route(server, "member/getbalancehistorydetaillist", true, false, c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : Records.where(c.state, "balanceHistory", o -> c.phone.equals(Records.text(o, "mobileNo")))) {
                JsonObject r = o.deepCopy();
                r.remove("mobileNo");
                rows.add(0, r);
            }
            return Records.page(c, rows);
        });
        // 积分二维码: 每个码只能领一次, result 为得到的积分
        route(server, "member/scanbonus", true, true, c -> {
            JsonObject code = Records.find(c.state, "bonusCodes", "recordId", c.str("recordId"));
            if (code == null || !Records.text(code, "cardType").equals(c.str("cardType"))) throw new Call.Fail("无效的积分二维码");
            if (Records.text(code, "mobileNo") != null) throw new Call.Fail("该二维码的积分已被领取");
            int bonus = code.get("bonus").getAsInt();
            JsonObject m = c.member();
            m.addProperty("bonus", m.get("bonus").getAsInt() + bonus);
            code.addProperty("mobileNo", c.phone);
            code.addProperty("scanTime", Records.now());
            c.message = "获得" + bonus + "积分";
            return bonus;
        });
    }

    /**
     * 测试用, 代替支付平台的到账通知: 把这张支付单记为已付 (查单时才入账). 没有这张单子返回 false.
     */
    public static boolean markPaid(String billNo) {
        State s = BackendServer.start().state;
        synchronized (s) {
            JsonObject bill = Records.find(s, "payBills", "billNo", billNo);
            if (bill != null) bill.addProperty("paid", true);
            return bill != null;
        }
    }

    /** 测试用: 这个手机号最近下的支付单的单号, 没有为 null */
    public static String lastBillNo(String phone) {
        State s = BackendServer.start().state;
        synchronized (s) {
            List<JsonObject> bills = Records.where(s, "payBills", o -> phone.equals(Records.text(o, "mobileNo")));
            return bills.isEmpty() ? null : Records.text(bills.get(bills.size() - 1), "billNo");
        }
    }

    /** 本区域的调用和测试的调用 (markPaid) 不同时改状态 */
    private static void route(BackendServer server, String path, boolean needToken, boolean needSubmitToken, Api.Handler handler) {
        server.route(path, needToken, needSubmitToken, c -> {
            synchronized (c.state) {
                return handler.handle(c);
            }
        });
    }

    /** 已付的单子入账, 只一次: 0 钱包加钱, 1 扫码订单已付, 2 油卡加钱并记充值, 3 记一笔气站消费 */
    private static void settle(State s, JsonObject bill) {
        if (bill.get("credited").getAsBoolean()) return;
        bill.addProperty("credited", true);
        String phone = Records.text(bill, "mobileNo"), op = Records.text(bill, "operationType");
        int payType = bill.get("payType").getAsInt();
        BigDecimal amount = Records.money(Records.text(bill, "amount"));
        if ("0".equals(op)) {
            JsonObject m = s.member(phone);
            Records.setBalance(m, Records.balance(m).add(amount));
            JsonObject h = new JsonObject();
            h.addProperty("mobileNo", phone);
            h.addProperty("title", "钱包充值");
            h.addProperty("showTime", Records.now());
            h.addProperty("money", Records.fmt(amount));
            h.addProperty("type", payType == WX ? "微信充值" : "支付宝充值");
            Records.list(s, "balanceHistory").add(h);
        } else if ("2".equals(op)) {
            JsonObject card = Records.find(s, "gasCards", "gasCardNo", Records.text(bill, "gasCardNo"));
            card.addProperty("balance", Records.fmt(Records.money(Records.text(card, "balance")).add(amount)));
            JsonObject h = new JsonObject();
            h.addProperty("mobileNo", phone);
            h.add("gasCardNo", card.get("gasCardNo"));
            h.addProperty("chargeTime", Records.now());
            h.addProperty("cardRange", "1");
            h.addProperty("giveMoney", "0");
            h.addProperty("gainMoney", Records.fmt(amount));
            h.addProperty("chargeMoney", Records.fmt(amount));
            h.addProperty("payTypeName", payType == WX ? "微信" : "支付宝");
            Records.list(s, "gasCardCharges").add(h);
        } else if ("1".equals(op)) {
            JsonObject order = Records.find(s, "scanOrders", "orderNo", Records.text(bill, "orderNo"));
            JsonObject coupon = Records.find(s, "payCoupons", "id", Records.text(bill, "couponId"));
            paid(s, order, phone, payType, amount, Records.money(Records.text(bill, "offMoney")), coupon);
        } else {
            JsonObject station = Records.find(s, "stations", "stationId", Records.text(bill, "stationId"));
            JsonObject o = new JsonObject();
            o.add("orderNo", bill.get("billNo"));
            o.add("stationName", station.get("stationName"));
            o.add("machineId", null);
            o.add("pipeId", null);
            o.add("amount", bill.get("amount"));
            o.add("createTime", bill.get("createTime"));
            o.addProperty("payStatus", "-1");
            o.add("bizType", bill.get("bizType"));
            Records.list(s, "scanOrders").add(o);
            paid(s, o, phone, payType, amount, BigDecimal.ZERO, null);
        }
    }

    /** 扫码订单已付 (payStatus 0), 优惠券用掉 */
    private static void paid(State s, JsonObject order, String phone, int payType, BigDecimal pay, BigDecimal off, JsonObject coupon) {
        order.addProperty("mobileNo", phone);
        order.addProperty("payStatus", "0");
        order.addProperty("payType", "" + payType);
        order.addProperty("payMoney", Records.fmt(pay));
        order.addProperty("offMoney", Records.fmt(off));
        order.addProperty("isUsedCoupon", coupon == null ? "0" : "1");
        order.addProperty("couponId", coupon == null ? "" : Records.text(coupon, "id"));
        order.addProperty("couponName", coupon == null ? "" : Records.text(coupon, "useRule"));
        order.addProperty("consumeTime", Records.now());
        if (coupon != null) {
            coupon.addProperty("used", true);
            syncCoupons(s, phone);
        }
    }

    /** 待付的扫码订单; 第一个扫它的会员认领 */
    private static JsonObject scanOrder(Call c, String orderNo) {
        JsonObject order = Records.find(c.state, "scanOrders", "orderNo", orderNo);
        String owner = order == null ? null : Records.text(order, "mobileNo");
        if (order == null || owner != null && !owner.equals(c.phone)) throw new Call.Fail("订单不存在");
        if ("0".equals(Records.text(order, "payStatus"))) throw new Call.Fail("该订单已支付");
        if ("2".equals(Records.text(order, "payStatus"))) throw new Call.Fail("该订单已取消");
        order.addProperty("mobileNo", c.phone);
        return order;
    }

    /** 会员未用、未过期的券 */
    private static List<JsonObject> valid(State s, String phone) {
        String today = Records.now().substring(0, 10);
        return Records.where(s, "payCoupons", o -> phone.equals(Records.text(o, "mobileNo")) && !o.get("used").getAsBoolean()
                && Records.text(o, "validDate").compareTo(today) >= 0);
    }

    /** 会员这笔金额能用的券: 未用、未过期, 满抵券 (useType 1) 要满 full 元 */
    private static List<JsonObject> coupons(Call c, BigDecimal amount) {
        List<JsonObject> rows = valid(c.state, c.phone);
        rows.removeIf(o -> "1".equals(Records.text(o, "useType")) && amount.compareTo(Records.money(Records.text(o, "full"))) < 0);
        return rows;
    }

    /** 选的券 (id 为空或 "0" 是不用券), 不能用时 FAILED */
    private static JsonObject coupon(Call c, String id, BigDecimal amount) {
        if (id == null || id.isEmpty() || "0".equals(id)) return null;
        for (JsonObject o : coupons(c, amount))
            if (id.equals(Records.text(o, "id"))) return o;
        throw new Call.Fail("该优惠券不可用");
    }

    /** 券抵的钱: 折扣券 (3) 按折扣, 其余按面额, 不超过订单金额 */
    private static BigDecimal off(JsonObject coupon, BigDecimal amount) {
        if (coupon == null) return BigDecimal.ZERO;
        BigDecimal off = "3".equals(Records.text(coupon, "useType"))
                ? amount.multiply(BigDecimal.ONE.subtract(Records.money(Records.text(coupon, "discount"))))
                : Records.money(Records.text(coupon, "amount"));
        return new BigDecimal(Records.fmt(off.min(amount)));
    }

    /** 会员的可用券数 (enableCoupon) */
    private static void syncCoupons(State s, String phone) {
        JsonObject m = s.member(phone);
        if (m != null) m.addProperty("enableCoupon", "" + valid(s, phone).size());
    }

    /** 余额支付的密码: App 用公钥加密的字节 (RSA/ECB/PKCS1Padding), 用 rsa_private_key.txt 解开 */
    private static String decrypt(JsonArray bytes) throws Exception {
        byte[] data = new byte[bytes.size()];
        for (int i = 0; i < data.length; i++) data[i] = bytes.get(i).getAsByte();
        String pem = BackendServer.readFile("rsa_private_key.txt").replaceAll("-----[A-Z ]+-----|\\s", "");
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
    }
}
