// Stand-in for the app's backend server: records that belong to a member (addresses, points orders,
// agency orders, rescues, coupons), kept by memberId so that they stay with the member when the
// phone number changes.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class Owned {

    private Owned() {
    }

    /** 会员的 id (文本) */
    static String id(JsonObject member) {
        return member.get("memberId").getAsString();
    }

    /**
     * 起始数据里记录的主人写的是手机号 (phoneField), 因为会员 id 启动时才发; 换成 idField = 会员 id.
     * 手机号还不是会员的, 先建成会员 (如求助的车主).
     */
    static void resolve(State s, String key, String phoneField, String idField) {
        for (JsonObject o : Records.where(s, key, o -> o.has(phoneField))) {
            String phone = o.remove(phoneField).getAsString();
            JsonObject m = s.member(phone) != null ? s.member(phone) : s.signIn(phone);
            o.add(idField, m.get("memberId"));
        }
    }

    /** 调用者在数组 key 里的记录, 新的 (后加的) 在前 */
    static List<JsonObject> of(Call c, String key) {
        String me = id(c.member());
        List<JsonObject> rows = new ArrayList<>(Records.where(c.state, key, o -> me.equals(Records.text(o, "memberId"))));
        Collections.reverse(rows);
        return rows;
    }

    /** 调用者的一条记录 (field = value), 不是他的或没有就 FAILED */
    static JsonObject one(Call c, String key, String field, String value, String missing) {
        JsonObject o = Records.find(c.state, key, field, value);
        if (o == null || !id(c.member()).equals(Records.text(o, "memberId"))) throw new Call.Fail(missing);
        return o;
    }

    /** 从数组 key 里去掉这条记录 */
    static void remove(State s, String key, JsonObject o) {
        for (int i = 0; i < Records.list(s, key).size(); i++)
            if (Records.list(s, key).get(i) == o) {
                Records.list(s, key).remove(i);
                return;
            }
    }
}
