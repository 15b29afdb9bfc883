// Stand-in for the app's backend server: what the start and home screens call (advertise/start,
// system/version), the pages under BAS_URL, the pictures and the APK offered for download.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Map;

class HomeApi implements Api {

    @Override
    public void routes(BackendServer server) {
        // 启动广告: 只用第一条, 空数组则不显示
        server.route("advertise/start", false, false, c -> c.state.data.get("adverts"));
        // 最新版本: internalVersionNo 大于 App 的 versionCode 时提示下载 updateUrl
        server.route("system/version", false, false, c -> c.state.data.get("version"));
        // data.json 的 pages: 路径 -> {title, body}
        for (Map.Entry<String, JsonElement> page : server.state.data.getAsJsonObject("pages").entrySet()) {
            JsonObject p = page.getValue().getAsJsonObject();
            server.route(page.getKey(), false, false, c -> BackendServer.Raw.html(p.get("title").getAsString(), p.get("body").getAsString()));
        }
        server.route("images/*", false, false, c -> BackendServer.Raw.png(c.path));
        // 安装包: 一些字节代替
        server.route("download/*", false, false, c -> {
            byte[] apk = new byte[64 * 1024];
            Arrays.fill(apk, (byte) 0x2e);
            apk[0] = 'P';
            apk[1] = 'K';
            return new BackendServer.Raw("application/vnd.android.package-archive", apk);
        });
    }
}
