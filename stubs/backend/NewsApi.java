// Stand-in for the app's backend server: notices and news (advertise/getpublichistory, news/list,
// the news and notice pages), the push choices (member/isacceptflow, member/unbindumeng), and a
// notice pushed to a member through the IM stand-in as the "pushnotice" peer.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class NewsApi implements Api {

    /** 推送公告的即时通讯账号 (NomalConversation/PushUtil 按它认出公告) */
    public static final String NOTICE_PEER = "pushnotice";

    @Override
    public void routes(BackendServer server) {
        // 平台公告: 正文 body 里的占位串由 img 的 ref 换成图片
        server.route("advertise/getpublichistory", true, false, c -> notice(c.state, c.str("publishId")));
        // 公告页 (推送里的 detailUrl)
        server.route("notice/*", false, false, c -> {
            JsonObject n = notice(c.state, c.path.replaceAll("\\D", ""));
            String body = n.get("body").getAsString();
            for (JsonElement e : n.getAsJsonArray("img"))
                body = body.replace(e.getAsJsonObject().get("ref").getAsString(), "<img src=\"" + e.getAsJsonObject().get("src").getAsString() + "\">");
            return BackendServer.Raw.html(n.get("title").getAsString(), "<h3>" + n.get("title").getAsString() + "</h3><p>"
                    + n.get("origin").getAsString() + " " + n.get("date").getAsString() + "</p>" + body);
        });
        // 资讯列表, 分页; params.relatedStation 时只要与这个气站有关的
        server.route("news/list", false, false, c -> {
            JsonElement params = c.body.get("params");
            String station = params != null && params.isJsonObject() && params.getAsJsonObject().has("relatedStation")
                    ? params.getAsJsonObject().get("relatedStation").getAsString() : null;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject n : Records.where(c.state, "news", n -> station == null || station.equals(Records.text(n, "relatedStation")))) {
                JsonObject row = new JsonObject();
                for (String k : new String[]{"newsId", "title", "newsAbstract", "newsPic"}) row.add(k, n.get(k));
                row.addProperty("newsUrl", c.server.baseUrl() + "news/get?newsId=" + Records.text(n, "newsId"));
                rows.add(row);
            }
            return Records.page(c, rows);
        });
        // 资讯详情页 (Nes_lsit_detail)
        server.route("news/get", false, false, c -> {
            JsonObject n = Records.find(c.state, "news", "newsId", c.str("newsId"));
            if (n == null) return BackendServer.Raw.html("资讯", "<p>该资讯不存在或已删除</p>");
            return BackendServer.Raw.html(n.get("title").getAsString(), "<h3>" + n.get("title").getAsString() + "</h3>"
                    + "<img src=\"" + n.get("newsPic").getAsString() + "\" width=\"100%\">" + n.get("body").getAsString());
        });
        // 推送的活动 (领取流量): 1 领取, 0 忽略
        server.route("member/isacceptflow", true, true, c -> {
            String accept = c.str("isAcceptFlow");
            if (!"0".equals(accept) && !"1".equals(accept)) throw new Call.Fail("参数错误");
            c.member().addProperty("isAcceptFlow", accept);
            c.message = "1".equals(accept) ? "领取成功" : "已忽略";
            return null;
        });
        // 退出登录: 不再推送到这台设备, 登录失效
        server.route("member/unbindumeng", true, true, c -> {
            ProfileApi.signOut(c.state, c.phone);
            c.message = "退出成功";
            return null;
        });
    }

    static JsonObject notice(State s, String publishId) {
        JsonObject n = Records.find(s, "notices", "publishId", publishId);
        if (n == null) throw new Call.Fail("公告不存在");
        return n;
    }

    /**
     * 给会员推一条公告 (测试用): 从 "pushnotice" 发到会员的即时通讯账号 (imUserName), 自定义消息的数据是
     * {msgBizType 1 系统消息, detail{title, summary}, detailUrl 公告页}. 会员不存在时返回 false.
     */
    public static boolean pushNotice(BackendServer server, String phone, String publishId) {
        JsonObject m = server.member(phone), n;
        synchronized (server.state) {
            n = notice(server.state, publishId);
        }
        if (m == null) return false;
        JsonObject detail = new JsonObject(), data = new JsonObject();
        detail.add("title", n.get("title"));
        detail.add("summary", n.get("summary"));
        data.addProperty("msgBizType", 1);
        data.add("detail", detail);
        data.addProperty("detailUrl", server.baseUrl() + "notice/" + publishId + ".html");
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(server.gson.toJson(data).getBytes(StandardCharsets.UTF_8));
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        TIMManager.deliver(NOTICE_PEER, m.get("imUserName").getAsString(), msg);
        return true;
    }
}
