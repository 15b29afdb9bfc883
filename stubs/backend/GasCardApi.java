// Stand-in for the app's backend server: gas cards (油卡) bound to the member, their balances,
// top-up and consumption records (member/*gascard*, bindgascard, batchunbinding, chargehistory,
// consumerhistory). A card's top-up itself is paid through apppay (PayApi, operationType 2).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class GasCardApi implements Api {

    @Override
    public void routes(BackendServer server) {
        // 我绑定的油卡; 没有卡时带一句提示 (油卡页有提示就弹出)
        server.route("member/getgascardinfolist", true, false, c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject card : Records.where(c.state, "gasCards", o -> c.phone.equals(Records.text(o, "boundTo"))))
                rows.add(view(card));
            c.message = rows.isEmpty() ? "您还没有绑定油卡" : "";
            return Records.page(c, rows);
        });
        // 按卡号查持卡人 (给任意卡充值时用)
        server.route("member/getgascardinfobycardno", true, false, c -> {
            c.message = "";
            return view(card(c, c.str("gasCardNo")));
        });
        server.route("member/getgascardbalance", true, true, c -> {
            JsonObject card = mine(c, c.str("gasCardNo"));
            JsonObject r = new JsonObject();
            r.addProperty("balance", card.get("balance").getAsDouble());
            r.addProperty("transferable", card.get("transferable").getAsDouble());
            c.message = "";
            return r;
        });
        server.route("member/bindgascard", true, true, c -> {
            JsonObject card = card(c, c.str("gasCardNo"));
            String owner = Records.text(card, "boundTo");
            if (c.phone.equals(owner)) throw new Call.Fail("您已绑定过该油卡");
            if (owner != null) throw new Call.Fail("该油卡已被其他用户绑定");
            card.addProperty("boundTo", c.phone);
            c.message = "绑定成功";
            return null;
        });
        server.route("member/batchunbinding", true, true, c -> {
            List<JsonObject> cards = new ArrayList<>();
            for (JsonElement no : c.body.getAsJsonArray("gasCardNos")) cards.add(mine(c, no.getAsString()));
            for (JsonObject card : cards) card.add("boundTo", null);
            c.message = "解绑成功";
            return null;
        });
        // 充值记录: 我绑定的卡的, 和我给别的卡充的; 新的在前
        server.route("member/chargehistory", true, false, c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject r : Records.where(c.state, "gasCardCharges", o -> c.phone.equals(Records.text(o, "mobileNo"))
                    || c.phone.equals(Records.text(card(c, Records.text(o, "gasCardNo")), "boundTo")))) {
                r = r.deepCopy();
                r.remove("mobileNo");
                rows.add(0, r);
            }
            c.message = rows.isEmpty() ? "暂无充值记录" : "";
            return Records.page(c, rows);
        });
        // 消费记录: 我绑定的卡在站上的消费
        server.route("member/consumerhistory", true, false, c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject r : Records.where(c.state, "gasCardConsumes", o -> c.phone.equals(Records.text(card(c, Records.text(o, "cardNo")), "boundTo"))))
                rows.add(0, r);
            c.message = rows.isEmpty() ? "暂无消费记录" : "";
            return Records.page(c, rows);
        });
    }

    /** 卡 (卡号 16 位, 可带 "-"), 没有时 FAILED */
    static JsonObject card(Call c, String gasCardNo) {
        JsonObject card = Records.find(c.state, "gasCards", "gasCardNo", gasCardNo == null ? null : gasCardNo.replace("-", ""));
        if (card == null) throw new Call.Fail("油卡卡号不存在");
        return card;
    }

    /** 调用者绑定的卡 */
    private static JsonObject mine(Call c, String gasCardNo) {
        JsonObject card = card(c, gasCardNo);
        if (!c.phone.equals(Records.text(card, "boundTo"))) throw new Call.Fail("您没有绑定油卡" + gasCardNo);
        return card;
    }

    static JsonObject view(JsonObject card) {
        JsonObject r = card.deepCopy();
        r.remove("boundTo");
        r.addProperty("balance", card.get("balance").getAsDouble());
        r.addProperty("transferable", card.get("transferable").getAsDouble());
        return r;
    }
}
