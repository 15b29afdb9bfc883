// Stand-in for the app's backend server: the member's delivery addresses (member/address,
// member/addaddress, member/updateaddress, member/deleteaddress). isDefault "0" is the default one;
// a member with addresses always has exactly one.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

class AddressApi implements Api {

    static final String[] FIELDS = {"receiver", "mobile", "province", "city", "mailAddress", "zipCode"};

    @Override
    public void routes(BackendServer server) {
        Owned.resolve(server.state, "addresses", "ownerMobileNo", "memberId");
        // 收货地址, 默认的在前
        server.route("member/address", true, false, c -> {
            JsonArray r = new JsonArray();
            for (JsonObject a : Owned.of(c, "addresses")) if ("0".equals(Records.text(a, "isDefault"))) r.add(a);
            for (JsonObject a : Owned.of(c, "addresses")) if (!"0".equals(Records.text(a, "isDefault"))) r.add(a);
            return r;
        });
        // 新增: isDefault "0" 设为默认; 第一个地址总是默认的
        server.route("member/addaddress", true, true, c -> {
            JsonObject a = fields(c);
            a.addProperty("addressId", "" + c.state.nextId());
            a.add("memberId", c.member().get("memberId"));
            Records.list(c.state, "addresses").add(a);
            setDefault(c, a, "0".equals(c.str("isDefault")));
            c.message = "新增收货地址成功";
            JsonObject r = new JsonObject();
            r.add("addressId", a.get("addressId"));
            return r;
        });
        // 修改 (isDefault "0" 时设为默认)
        server.route("member/updateaddress", true, true, c -> {
            JsonObject a = Owned.one(c, "addresses", "addressId", c.str("addressId"), "收货地址不存在");
            JsonObject f = fields(c);
            for (String k : FIELDS) a.add(k, f.get(k));
            setDefault(c, a, "0".equals(c.str("isDefault")));
            c.message = "修改成功";
            return "true";
        });
        // 删除; 删的是默认地址时, 剩下的第一个成为默认
        server.route("member/deleteaddress", true, true, c -> {
            JsonObject a = Owned.one(c, "addresses", "addressId", c.str("addressId"), "收货地址不存在");
            Owned.remove(c.state, "addresses", a);
            List<JsonObject> rest = Owned.of(c, "addresses");
            if ("0".equals(Records.text(a, "isDefault")) && !rest.isEmpty()) setDefault(c, rest.get(0), true);
            c.message = "删除成功";
            return "true";
        });
    }

    /** 收件人、11 位手机号、省市和地址要有; 邮编空为 000000 */
    private static JsonObject fields(Call c) {
        JsonObject a = new JsonObject();
        for (String k : FIELDS) {
            String v = c.str(k);
            if ("zipCode".equals(k) && (v == null || v.isEmpty())) v = "000000";
            if (v == null || v.trim().isEmpty()) throw new Call.Fail("请填写完整的收货地址");
            a.addProperty(k, v.trim());
        }
        if (!a.get("mobile").getAsString().matches("1\\d{10}")) throw new Call.Fail("手机号格式不正确");
        return a;
    }

    /** 设为默认 (其他的取消), 或不设; 没有默认地址时这个就是默认的 */
    private static void setDefault(Call c, JsonObject a, boolean makeDefault) {
        boolean other = false;
        for (JsonObject x : Owned.of(c, "addresses"))
            if (x != a && "0".equals(Records.text(x, "isDefault"))) {
                if (makeDefault) x.addProperty("isDefault", "1");
                else other = true;
            }
        a.addProperty("isDefault", makeDefault || !other ? "0" : "1");
    }
}
