// Stand-in for the app's backend server: stations, cities and the member's favourites
// (station/*, city/list, member/*collection*), and the map cloud's station list (云图
// datamanage/data/list), answered from the same stations.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class StationApi implements Api {

    /** 收藏的业务类型: 5 为气站 */
    static final String BIZ_STATION = "5";

    @Override
    public void routes(BackendServer server) {
        // 全国气站 (云图本地检索): city 为 "全国" 时不限城市, keywords 要在站名或地址里
        server.route("station/getallstations", false, false, c -> cloud(c, nearby(c, null)));
        // 周边气站 (云图周边检索): center "经度,纬度" 周围 radius 米以内, 由近到远
        server.route("station/getlocationstaions", false, false, c -> {
            String[] center = c.str("center").split(",");
            double lng = Double.parseDouble(center[0]), lat = Double.parseDouble(center[1]);
            return cloud(c, nearby(c, new double[]{lat, lng, Double.parseDouble(c.str("radius"))}));
        });
        // 云图数据列表 (购气的支持站点): filter "字段:值+字段:值", 直接回云图的 JSON, 不套信封
        server.route("datamanage/data/list", false, false, c -> {
            // Like the other cloud-map routes here, this one ignores the key and tableid
            // parameters, which the AMap cloud map service requires on every request.
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : nearby(c, null)) {
                boolean match = true;
                if (c.str("filter") != null)
                    for (String f : c.str("filter").split("\\+")) {
                        String[] kv = f.split(":", 2);
                        match &= kv.length == 2 && kv[1].equals(Records.text(d, kv[0]));
                    }
                if (match) rows.add(d);
            }
            return new BackendServer.Raw("application/json; charset=UTF-8",
                    c.server.gson.toJson(cloud(c, rows)).getBytes(StandardCharsets.UTF_8));
        });
        server.route("city/list", false, false, c -> Records.list(c.state, "cities"));
        // 气站详情: 价格、图片、服务
        server.route("station/get", false, false, c -> view(station(c.state, c.str("stationId"))));
        // 扫气站二维码 (内容见 data.json 的 stations.guid): 站名和支持的气种
        server.route("station/getbyguid", true, false, c -> {
            JsonObject s = Records.find(c.state, "stations", "guid", c.str("guid"));
            if (s == null) throw new Call.Fail("无效的气站二维码");
            JsonObject r = new JsonObject();
            r.add("stationId", s.get("stationId"));
            r.add("stationName", s.get("stationName"));
            r.add("guid", s.get("guid"));
            r.add("supportTypeList", supportTypes(s));
            return r;
        });

        server.route("member/iscollection", true, false, c -> {
            JsonObject r = new JsonObject();
            JsonObject col = collection(c, c.str("bizId"), c.str("bizRecodeId"));
            r.add("collectionId", col == null ? null : col.get("collectionId"));
            return r;
        });
        server.route("member/insertmembercollectioninfo", true, true, c -> {
            if (BIZ_STATION.equals(c.str("bizId"))) station(c.state, c.str("bizRecodeId"));
            if (collection(c, c.str("bizId"), c.str("bizRecodeId")) != null) throw new Call.Fail("您已收藏过了");
            JsonObject col = new JsonObject();
            col.addProperty("collectionId", "" + c.state.nextId());
            col.addProperty("mobileNo", c.phone);
            col.addProperty("bizId", c.str("bizId"));
            col.addProperty("bizRecodeId", c.str("bizRecodeId"));
            col.addProperty("createTime", Records.now());
            Records.list(c.state, "collections").add(col);
            c.message = "收藏成功";
            JsonObject r = new JsonObject();
            r.add("collectionId", col.get("collectionId"));
            return r;
        });
        // 详情页带 bizId、bizRecodeId 和 collectionId, 我的收藏 (//member/...) 只带 collectionId
        server.route("member/deletemembercollectioninfo", true, true, c -> {
            JsonObject col = Records.find(c.state, "collections", "collectionId", c.str("collectionId"));
            if (col == null || !c.phone.equals(Records.text(col, "mobileNo"))) throw new Call.Fail("收藏不存在或已取消");
            Records.list(c.state, "collections").remove(col);
            c.message = "已取消收藏";
            return null;
        });
        // 我的收藏: 新的在前; 气站 (bizId 5) 带上价格和坐标
        server.route("member/getmembercollectioninfolist", true, false, c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject col : Records.where(c.state, "collections", o -> c.phone.equals(Records.text(o, "mobileNo")))) {
                JsonObject r = col.deepCopy();
                r.remove("mobileNo");
                r.add("memberId", c.member().get("memberId"));
                JsonObject s = Records.find(c.state, "stations", "stationId", Records.text(col, "bizRecodeId"));
                if (s != null) {
                    r.add("title", s.get("stationName"));
                    r.add("info", s.get("stationAddress"));
                    JsonArray pics = s.getAsJsonArray("stationPicList");
                    r.add("picUrl", pics.size() > 0 ? pics.get(0).getAsJsonObject().get("picUrl") : null);
                    for (String k : new String[]{"lngPrice", "cngPrice", "gasPrice92", "dervPrice0", "latitude", "longitude"})
                        r.add(k, s.get(k));
                }
                r.addProperty("distance", "");
                rows.add(0, r);
            }
            return Records.page(c, rows);
        });
    }

    /** 气站, 没有时 FAILED */
    static JsonObject station(State s, String stationId) {
        JsonObject st = Records.find(s, "stations", "stationId", stationId);
        if (st == null) throw new Call.Fail("气站不存在");
        return st;
    }

    /** 气站支持的气种: LNG、CNG, 合建站两种都有 */
    static JsonArray supportTypes(JsonObject station) {
        JsonArray types = new JsonArray();
        String type = Records.text(station, "stationType");
        if (!"CNG".equals(type)) types.add("LNG");
        if (!"LNG".equals(type)) types.add("CNG");
        return types;
    }

    private static JsonObject view(JsonObject station) {
        JsonObject r = station.deepCopy();
        r.remove("guid");
        return r;
    }

    private static JsonObject collection(Call c, String bizId, String bizRecodeId) {
        List<JsonObject> rows = Records.where(c.state, "collections", o -> c.phone.equals(Records.text(o, "mobileNo"))
                && bizId != null && bizId.equals(Records.text(o, "bizId")) && bizRecodeId != null && bizRecodeId.equals(Records.text(o, "bizRecodeId")));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * 云图格式的气站 (_name, _location "经度,纬度", _distance 米...). within = {纬度, 经度, 半径米}
     * 时只要半径内的, 按距离排序; 否则按 city/keywords 过滤.
     */
    private static List<JsonObject> nearby(Call c, double[] within) {
        List<JsonObject> rows = new ArrayList<>();
        String city = c.str("city"), keywords = c.str("keywords");
        for (JsonElement e : Records.list(c.state, "stations")) {
            JsonObject s = e.getAsJsonObject();
            double lat = s.get("latitude").getAsDouble(), lng = s.get("longitude").getAsDouble();
            long distance = within == null ? -1 : Math.round(distance(within[0], within[1], lat, lng));
            if (within != null && distance > within[2]) continue;
            if (within == null && city != null && !city.isEmpty() && !"全国".equals(city)
                    && !city.replace("市", "").equals(Records.text(s, "city"))) continue;
            if (keywords != null && !keywords.isEmpty() && !Records.text(s, "stationName").contains(keywords)
                    && !Records.text(s, "stationAddress").contains(keywords)) continue;
            JsonObject d = new JsonObject();
            d.add("_id", s.get("stationId"));
            d.add("_name", s.get("stationName"));
            d.addProperty("_location", lng + "," + lat);
            d.add("_address", s.get("stationAddress"));
            d.addProperty("_distance", distance < 0 ? "" : "" + distance);
            d.addProperty("biz_id", Records.text(s, "stationId"));
            d.add("station_type", s.get("stationType"));
            d.add("support_charge", s.get("supportCharge"));
            rows.add(d);
        }
        if (within != null) rows.sort(Comparator.comparingLong(d -> Long.parseLong(Records.text(d, "_distance"))));
        return rows;
    }

    /** 云图的回答: status 1, count, datas (第 page 页, 每页 limit 条) */
    private static JsonObject cloud(Call c, List<JsonObject> rows) {
        int limit = c.str("limit") == null ? 100 : Integer.parseInt(c.str("limit"));
        int page = c.str("page") == null ? 1 : Integer.parseInt(c.str("page"));
        JsonObject r = new JsonObject();
        r.addProperty("status", 1);
        r.addProperty("info", "OK");
        r.addProperty("count", rows.size());
        r.add("datas", Records.slice(rows, (page - 1) * limit, limit));
        return r;
    }

    /** 两点间的球面距离 (米, haversine) */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }
}
