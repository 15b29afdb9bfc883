// Stand-in for the app's backend server: rescue requests, 救援/求助 (rescue/getmyhelplist,
// rescue/getmyrescuerlist, rescue/getrescue, rescue/startrescue, rescue/finishrescue,
// rescue/cancelrescue, rescue/reviewsrescue, member/getreviewstemplet). The app has no screen that
// asks for help, so the requests come from data.json. serviceState: 1 待响应, 2 服务中, 3 待评价,
// 4 求救方已取消, 5 服务方取消, 6 已关闭, 7 已完成.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

class RescueApi implements Api {

    @Override
    public void routes(BackendServer server) {
        State s = server.state;
        // 求助的其他会员 (车主等)
        s.seed(Records.list(s, "rescueMembers"));
        Owned.resolve(s, "rescues", "ownerMobileNo", "ownerId");
        Owned.resolve(s, "rescues", "rescuerMobileNo", "rescuerId");
        // 我的求助
        server.route("rescue/getmyhelplist", true, false, c -> list(c, false));
        // 我的救援: 我在帮的, 和别人待响应的求助 (可以去帮)
        server.route("rescue/getmyrescuerlist", true, false, c -> list(c, true));
        // 求助详情. 没有 helpId 时: 取这个车主最近的一条与我有关的, 或待响应的
        server.route("rescue/getrescue", true, false, c -> {
            String me = Owned.id(c.member()), owner = c.str("ownerId");
            JsonObject h = c.str("helpId") != null ? Records.find(c.state, "rescues", "helpId", c.str("helpId")) : null;
            if (c.str("helpId") == null) {
                List<JsonObject> his = Records.where(c.state, "rescues", x -> Records.text(x, "ownerId").equals(owner));
                for (JsonObject x : his) if (me.equals(owner) || me.equals(Records.text(x, "rescuerId"))) h = x;
                if (h == null) for (JsonObject x : his) if (open(x)) h = x;
            }
            if (h == null || !me.equals(Records.text(h, "ownerId")) && !me.equals(Records.text(h, "rescuerId")) && !open(h))
                throw new Call.Fail("求助信息不存在");
            return view(c.state, h);
        });
        // 确认帮忙: 别人的待响应求助, 我成为救援方
        server.route("rescue/startrescue", true, true, c -> {
            JsonObject h = rescue(c), me = c.member();
            if (Owned.id(me).equals(Records.text(h, "ownerId"))) throw refusal(h, "不能响应自己的求助");
            if (!open(h)) throw refusal(h, "该求助已有人响应或已结束");
            h.add("rescuerId", me.get("memberId"));
            h.addProperty("rescuerStartTime", Records.now());
            h.addProperty("serviceState", "2");
            c.message = "已确认帮忙,请尽快前往";
            return state(c.state, h);
        });
        // 确认完成: 车主在服务中确认
        server.route("rescue/finishrescue", true, true, c -> {
            JsonObject h = rescue(c);
            if (!Owned.id(c.member()).equals(Records.text(h, "ownerId")) || !"2".equals(Records.text(h, "serviceState")))
                throw refusal(h, "当前状态不能确认完成");
            h.addProperty("rescuerEndTime", Records.now());
            h.addProperty("serviceState", "3");
            c.message = "救援已完成,请评价";
            return state(c.state, h);
        });
        // 取消: 车主在待响应或服务中取消 (4), 救援方在服务中取消 (5)
        server.route("rescue/cancelrescue", true, true, c -> {
            JsonObject h = rescue(c);
            String me = Owned.id(c.member()), st = Records.text(h, "serviceState");
            if (me.equals(Records.text(h, "ownerId")) && ("1".equals(st) || "2".equals(st))) h.addProperty("serviceState", "4");
            else if (me.equals(Records.text(h, "rescuerId")) && "2".equals(st)) h.addProperty("serviceState", "5");
            else throw refusal(h, "当前状态不能取消");
            c.message = "已取消";
            return state(c.state, h);
        });
        server.route("member/getreviewstemplet", true, false, c -> Records.list(c.state, "reviewTemplets"));
        // 评价 (待评价时, 双方各一次): 车主评救援方为 publish*, 救援方评车主为 rescuer*; 都评了为已完成 (7)
        server.route("rescue/reviewsrescue", true, true, c -> {
            JsonObject h = rescue(c);
            String me = Owned.id(c.member());
            String side = me.equals(Records.text(h, "ownerId")) ? "publish" : me.equals(Records.text(h, "rescuerId")) ? "rescuer" : null;
            if (side == null || !"3".equals(Records.text(h, "serviceState"))) throw new Call.Fail("当前状态不能评价");
            if (h.has(side + "ReviewsScore") && !h.get(side + "ReviewsScore").isJsonNull()) throw new Call.Fail("您已评价过");
            int score = c.body.get("score").getAsInt();
            if (score < 2 || score > 10 || score % 2 != 0) throw new Call.Fail("请选择评分");
            JsonArray contents = new JsonArray();
            for (JsonElement e : c.body.getAsJsonArray("reviewContent")) contents.add(e.getAsJsonObject().get("content"));
            if (contents.size() == 0 || contents.size() > 3) throw new Call.Fail("请选择1到3个评价标签");
            h.addProperty(side + "ReviewsScore", score);
            h.add(side + "ReviewsContents", contents);
            if (h.has("publishReviewsScore") && h.has("rescuerReviewsScore")
                    && !h.get("publishReviewsScore").isJsonNull() && !h.get("rescuerReviewsScore").isJsonNull())
                h.addProperty("serviceState", "7");
            c.message = "评价成功";
            return view(c.state, h);
        });
    }

    private static boolean open(JsonObject h) {
        return "1".equals(Records.text(h, "serviceState"));
    }

    private static JsonObject rescue(Call c) {
        JsonObject h = Records.find(c.state, "rescues", "helpId", c.str("helpId"));
        if (h == null) throw new Call.Fail("求助信息不存在");
        return h;
    }

    /** 只有 serviceState (和车主的即时通讯账号) 的结果; 操作失败时也带上 */
    private static JsonObject state(State s, JsonObject h) {
        JsonObject r = new JsonObject();
        r.add("serviceState", h.get("serviceState"));
        r.add("ownerImName", s.member("memberId", Records.text(h, "ownerId")).get("imUserName"));
        return r;
    }

    private static Call.Fail refusal(JsonObject h, String message) {
        JsonObject r = new JsonObject();
        r.add("serviceState", h.get("serviceState"));
        return new Call.Fail("FAILED", message, r);
    }

    /** 列表 (HelpListBean): 我的求助, 或我的救援 (rescuer) */
    private static JsonArray list(Call c, boolean rescuer) {
        String me = Owned.id(c.member());
        List<JsonObject> rows = Records.where(c.state, "rescues", h -> rescuer
                ? me.equals(Records.text(h, "rescuerId")) || open(h) && !me.equals(Records.text(h, "ownerId"))
                : me.equals(Records.text(h, "ownerId")));
        JsonArray r = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject v = view(c.state, rows.get(i));
            v.add("nickname", v.get("ownerName"));
            v.add("imUserName", rescuer ? v.get("ownerImName") : v.get("rescuerImName"));
            v.addProperty("publishReviewsContent", join(v.get("publishReviewsContents")));
            v.addProperty("rescuerReviewsContent", join(v.get("rescuerReviewsContents")));
            v.remove("publishReviewsContents");
            v.remove("rescuerReviewsContents");
            r.add(v);
        }
        return r;
    }

    private static String join(JsonElement contents) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement e : contents.getAsJsonArray()) sb.append(sb.length() > 0 ? "," : "").append(e.getAsString());
        return sb.toString();
    }

    /** 求助详情: 车主和救援方的资料取自会员 */
    private static JsonObject view(State s, JsonObject h) {
        JsonObject r = h.deepCopy();
        for (String k : new String[]{"rescuerId", "endTime", "rescuerStartTime", "rescuerEndTime", "publishReviewsScore", "rescuerReviewsScore"})
            if (!r.has(k)) r.add(k, null);
        for (String k : new String[]{"publishReviewsContents", "rescuerReviewsContents"})
            if (!r.has(k)) r.add(k, new JsonArray());
        for (String side : new String[]{"owner", "rescuer"}) {
            JsonObject m = s.member("memberId", Records.text(h, side + "Id"));
            r.add(side + "Name", m == null ? null : m.get("nickname"));
            r.add(side + "Pic", m == null ? null : m.get("memberPic"));
            r.add(side + "Phone", m == null ? null : m.get("mobileNo"));
            r.add(side + "ImName", m == null ? null : m.get("imUserName"));
        }
        return r;
    }
}
