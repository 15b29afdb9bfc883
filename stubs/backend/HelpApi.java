// Stand-in for the app's backend server: the help centre and invitations (faq/list, faq/querylist,
// feedback/add, member/getinvitecode, the invitation page that the share link opens).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class HelpApi implements Api {

    /** 邀请页 (分享出去的链接) */
    static final String INVITE_PAGE = "apppages/pages/wxsharepage/invite.html";

    @Override
    public void routes(BackendServer server) {
        // 常见问题 (questionTypeId 不传为全部), 分页; 另带客服电话
        server.route("faq/list", false, false, c -> {
            String type = c.str("questionTypeId");
            JsonObject r = new JsonObject();
            r.add("list", Records.page(c, Records.where(c.state, "faqs", q -> type == null || type.equals(Records.text(q, "questionTypeId")))));
            r.add("customTelList", Records.list(c.state, "servicePhones"));
            return r;
        });
        // 搜索: 问题或回答里有这些字的
        server.route("faq/querylist", false, false, c -> {
            String word = c.str("condition") == null ? "" : c.str("condition").trim();
            if (word.isEmpty()) throw new Call.Fail("请输入要搜索的问题");
            JsonArray r = new JsonArray();
            for (JsonObject q : Records.where(c.state, "faqs", q -> Records.text(q, "question").contains(word) || Records.text(q, "answer").contains(word)))
                r.add(q);
            if (r.size() == 0) c.message = "没有找到相关问题";
            return r;
        });
        // 意见反馈: 记下内容、系统和 App 版本 (登录时还有手机号)
        server.route("feedback/add", false, false, c -> {
            String content = c.str("feedbackContent");
            if (content == null || content.trim().isEmpty()) throw new Call.Fail("请输入反馈内容");
            JsonObject f = new JsonObject();
            f.addProperty("feedbackId", "" + c.state.nextId());
            f.addProperty("mobileNo", c.phone);
            for (String k : new String[]{"feedbackContent", "osType", "osVersion", "softwareVersion"}) f.addProperty(k, c.str(k));
            f.addProperty("createTime", Records.now());
            Records.list(c.state, "feedbacks").add(f);
            c.message = "提交成功,感谢您的反馈";
            return null;
        });
        // 邀请码 (第一次要时发给会员) 和分享的文字、链接
        server.route("member/getinvitecode", true, false, c -> {
            JsonObject m = c.member(), invite = c.state.data.getAsJsonObject("invite");
            if (!m.has("inviteCode")) m.addProperty("inviteCode", Integer.toString(36 * 36 * 36 + m.get("memberId").getAsInt(), 36).toUpperCase());
            String code = m.get("inviteCode").getAsString(), url = INVITE_PAGE + "?inviteCode=" + code;
            JsonObject r = new JsonObject();
            r.addProperty("inviteCode", code);
            r.add("title", invite.get("title"));
            r.add("content", invite.get("content"));
            r.addProperty("url", url);
            r.addProperty("messageContent", invite.get("messageContent").getAsString().replace("{code}", code) + c.server.baseUrl() + url);
            return r;
        });
        // 邀请页: 谁邀请的和邀请码
        server.route(INVITE_PAGE, false, false, c -> {
            JsonObject from = c.state.member("inviteCode", c.str("inviteCode"));
            JsonObject invite = c.state.data.getAsJsonObject("invite");
            return BackendServer.Raw.html(invite.get("title").getAsString(), from == null ? "<p>邀请已失效</p>"
                    : "<h3>" + from.get("nickname").getAsString() + " 邀请您加入</h3><p>" + invite.get("content").getAsString()
                    + "</p><p>邀请码: <b>" + c.str("inviteCode") + "</b></p>");
        });
    }

    /** 收到的意见反馈 (测试用), 先收到的在前 */
    public static List<JsonObject> feedbacks(BackendServer server) {
        synchronized (server.state) {
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject f : Records.where(server.state, "feedbacks", f -> true)) r.add(f.deepCopy());
            return r;
        }
    }
}
