// Stand-in for the app's backend server: points and the points shop (member/sign, advertise/list,
// product/condition, product/list, product/get, product/assessmentpage, product/pickstation,
// product/createorder).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class ShopApi implements Api {

    /** 每日签到送的积分 */
    static final int SIGN_BONUS = 5;
    /** 积分区间 "7": 我能兑换的 (积分不超过会员的积分, 要登录) */
    static final String AFFORDABLE = "7";

    @Override
    public void routes(BackendServer server) {
        // 每日签到: 一天一次, 送积分
        server.route("member/sign", true, true, c -> {
            JsonObject m = c.member();
            String today = Records.now().substring(0, 10);
            if (today.equals(Records.text(m, "signDate"))) throw new Call.Fail("今天已经签到过了");
            m.addProperty("signDate", today);
            m.addProperty("bonus", m.get("bonus").getAsInt() + SIGN_BONUS);
            JsonObject r = new JsonObject();
            r.addProperty("bonusChange", "" + SIGN_BONUS);
            r.add("bonus", m.get("bonus"));
            c.message = "签到成功";
            return r;
        });
        // 积分商城的轮播广告: 不限城市的和所在城市的
        server.route("advertise/list", false, false, c -> {
            JsonArray ads = new JsonArray();
            for (JsonObject a : Records.where(c.state, "shopAdverts", a -> Records.text(a, "cityName") == null
                    || Records.text(a, "cityName").equals(c.str("cityName")))) ads.add(a);
            return ads;
        });
        // 筛选条件: 积分区间和商品分类 (第一项都是 "全部", id "0")
        server.route("product/condition", false, false, c -> {
            JsonObject r = new JsonObject();
            r.add("boundsList", Records.list(c.state, "bonusTypes"));
            r.add("productTypeList", Records.list(c.state, "productTypes"));
            return r;
        });
        // 商品列表: 按名称 (搜索)、分类 productGroupId、积分区间 bounsType, 分页
        server.route("product/list", false, false, c -> {
            String name = c.str("name"), group = c.str("productGroupId"), bonus = c.str("bounsType");
            JsonObject range = bonus == null || "0".equals(bonus) ? null : Records.find(c.state, "bonusTypes", "bonusTypeId", bonus);
            if (AFFORDABLE.equals(bonus) && c.phone == null) throw new Call.Fail("Unauthenticated", "请先登录", null);
            int min = range != null && range.has("min") ? range.get("min").getAsInt() : 0;
            int max = AFFORDABLE.equals(bonus) ? c.member().get("bonus").getAsInt()
                    : range != null && range.has("max") ? range.get("max").getAsInt() : Integer.MAX_VALUE;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : Records.where(c.state, "products", p -> (name == null || p.get("name").getAsString().contains(name))
                    && (group == null || "0".equals(group) || group.equals(Records.text(p, "productGroupId")))
                    && p.get("exchangeBouns").getAsInt() >= min && p.get("exchangeBouns").getAsInt() <= max)) {
                JsonObject row = new JsonObject();
                for (String k : new String[]{"productId", "name", "picUrl", "exchangeBouns", "suggestPrice"}) row.add(k, p.get(k));
                rows.add(row);
            }
            if (rows.isEmpty()) c.message = "没有找到相关商品";
            return Records.page(c, rows);
        });
        // 商品详情和最新的两条评价
        server.route("product/get", false, false, c -> {
            JsonObject r = product(c).deepCopy();
            JsonArray comments = (JsonArray) r.remove("comments"), latest = new JsonArray();
            for (int i = comments.size() - 1; i >= 0 && latest.size() < 2; i--) latest.add(comments.get(i));
            r.addProperty("commentCount", comments.size());
            r.add("commentList", latest);
            return r;
        });
        // 全部评价, 新的在前, 分页
        server.route("product/assessmentpage", false, false, c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : product(c).getAsJsonArray("comments")) rows.add(0, e.getAsJsonObject());
            return Records.page(c, rows);
        });
        // 自提点 (按城市): 自提库存不够这次兑换的数量时没有
        server.route("product/pickstation", true, false, c -> {
            JsonObject p = product(c);
            int count = Integer.parseInt(c.str("productNum"));
            boolean enough = "0".equals(Records.text(p, "isPickSelf")) && p.get("selfPickStock").getAsInt() >= count;
            return enough ? Records.list(c.state, "pickStations") : new JsonArray();
        });
        // 兑换: 邮寄 (deliveryType 0) 或自提 (1); 扣积分和库存各一次, 订单为已支付 (1)
        server.route("product/createorder", true, true, c -> {
            JsonObject p = product(c), m = c.member();
            int count = Integer.parseInt(c.str("changeCount"));
            boolean mail = "0".equals(c.str("deliveryType"));
            String stock = mail ? "productStock" : "selfPickStock";
            if (count < 1) throw new Call.Fail("兑换数量不正确");
            if (!"0".equals(Records.text(p, mail ? "isPost" : "isPickSelf")))
                throw new Call.Fail(mail ? "该商品不支持邮寄" : "该商品不支持自提");
            if (p.get(stock).getAsInt() < count) throw new Call.Fail("商品库存不足");
            int total = p.get("exchangeBouns").getAsInt() * count;
            if (m.get("bonus").getAsInt() < total) throw new Call.Fail("积分不足");
            JsonObject station = mail ? null : pickStation(c.state, c.str("stationId"));
            if (!mail && (station == null || c.str("pickupTime") == null)) throw new Call.Fail("请选择自提点和自提时间");
            if (mail) for (String k : new String[]{"receiver", "pickPhone", "province", "city", "mailAddress"})
                if (c.str(k) == null || c.str(k).isEmpty()) throw new Call.Fail("请填写完整的收货地址");
            m.addProperty("bonus", m.get("bonus").getAsInt() - total);
            p.addProperty(stock, p.get(stock).getAsInt() - count);
            p.addProperty("accountOfChange", p.get("accountOfChange").getAsInt() + count);
            JsonObject o = new JsonObject();
            o.addProperty("orderId", "" + c.state.nextId());
            o.addProperty("orderNo", Records.billNo(c.state, "JF"));
            o.add("memberId", m.get("memberId"));
            o.add("productId", p.get("productId"));
            o.add("productName", p.get("name"));
            o.add("productListPic", p.get("picUrl"));
            o.add("productBonus", p.get("exchangeBouns"));
            o.add("suggestPrice", p.get("suggestPrice"));
            o.addProperty("changeCount", count);
            o.addProperty("totalBonus", total);
            o.addProperty("deliveryType", mail ? 0 : 1);
            o.addProperty("orderStatus", 1);
            o.addProperty("commentFlag", 1);
            for (String k : new String[]{"receiver", "pickPhone", "province", "city", "mailAddress", "zipCode", "stationId", "pickupTime"})
                o.addProperty(k, c.str(k));
            o.add("stationName", station == null ? null : station.get("stationName"));
            o.addProperty("pickselfNo", mail ? null : Records.code(c.state));
            o.addProperty("createTime", Records.now());
            Records.list(c.state, "pointsOrders").add(o);
            c.message = "兑换成功";
            JsonObject r = new JsonObject();
            r.add("orderId", o.get("orderId"));
            r.add("orderNo", o.get("orderNo"));
            r.addProperty("totalBonus", total);
            r.add("bonus", m.get("bonus"));
            return r;
        });
    }

    static JsonObject product(Call c) {
        JsonObject p = Records.find(c.state, "products", "productId", c.str("productId"));
        if (p == null) throw new Call.Fail("商品不存在或已下架");
        return p;
    }

    /** 自提点 (pickStations 各城市的 pickselfList 里), 没有为 null */
    static JsonObject pickStation(State s, String stationId) {
        for (JsonObject city : Records.where(s, "pickStations", x -> true))
            for (JsonElement e : city.getAsJsonArray("pickselfList"))
                if (e.getAsJsonObject().get("stationId").getAsString().equals(stationId)) return e.getAsJsonObject();
        return null;
    }
}
