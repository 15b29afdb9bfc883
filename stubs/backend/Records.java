// Stand-in for the app's backend server: helpers the station, order, card and pay areas share
// (records kept in data.json's arrays, paging, money, time).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

final class Records {

    private Records() {
    }

    /** data.json 的数组 (记录就存在这里, 随调用改变); 没有就建一个空的 */
    static JsonArray list(State s, String key) {
        if (!s.data.has(key)) s.data.add(key, new JsonArray());
        return s.data.getAsJsonArray(key);
    }

    /** 数组里满足条件的记录, 按原顺序 */
    static List<JsonObject> where(State s, String key, Predicate<JsonObject> test) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : list(s, key))
            if (test.test(e.getAsJsonObject())) rows.add(e.getAsJsonObject());
        return rows;
    }

    /** 数组里 field 等于 value 的第一条, 没有为 null */
    static JsonObject find(State s, String key, String field, String value) {
        List<JsonObject> rows = where(s, key, o -> value != null && value.equals(text(o, field)));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** 字段的文本, 没有或为 null 时返回 null */
    static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** 金额 ("200.00"、200 都可), 空为 0 */
    static BigDecimal money(String text) {
        return text == null || text.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(text.trim());
    }

    static String fmt(BigDecimal money) {
        return money.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** 会员的钱包余额 (blance) */
    static BigDecimal balance(JsonObject member) {
        return money(text(member, "blance"));
    }

    static void setBalance(JsonObject member, BigDecimal balance) {
        member.addProperty("blance", fmt(balance));
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static String now() {
        return time(System.currentTimeMillis());
    }

    /** 单号: 前缀 + 时间 + 序号, 如 PB20240501120000 10023 */
    static String billNo(State s, String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + s.nextId();
    }

    /** 六位数字码 (加气码、自提码), 由序号算出 */
    static String code(State s) {
        return String.format("%06d", s.nextId() * 7919 % 1000000);
    }

    /**
     * 分页: iDisplayStart (起始行) 和 iDisplayLength (条数). 总数各页面读的地方不同, 所以
     * result 里和信封顶层都放 iTotalRecords (加气订单读小写的 itotalrecords).
     */
    static JsonObject page(Call c, List<JsonObject> rows) {
        int start = c.str("iDisplayStart") == null ? 0 : Integer.parseInt(c.str("iDisplayStart"));
        int length = c.str("iDisplayLength") == null ? 10 : Integer.parseInt(c.str("iDisplayLength"));
        JsonObject result = new JsonObject();
        result.add("list", slice(rows, start, length));
        result.addProperty("iTotalRecords", rows.size());
        result.addProperty("iTotalDisplayRecords", rows.size());
        result.addProperty("itotalrecords", rows.size());
        result.addProperty("sEcho", "");
        c.top.addProperty("iTotalRecords", rows.size());
        c.top.addProperty("itotalrecords", rows.size());
        return result;
    }

    /** 从第 start 行起的 length 行 (一页) */
    static JsonArray slice(List<JsonObject> rows, int start, int length) {
        JsonArray page = new JsonArray();
        for (int i = start; i < rows.size() && i < start + length; i++) page.add(rows.get(i));
        return page;
    }
}
