// Stand-in for the app's backend server (HttpConstant.BAS_URL): an HTTP server on 127.0.0.1 that
// answers the app's calls in the envelope it reads, keeps its state in memory and starts from data.json.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class BackendServer {
    /** 各接口区域, 每个区域一个文件 (one entry per area) */
    static final Api[] AREAS = {new MemberApi(), new HomeApi(), new StationApi(), new GasOrderApi(), new GasCardApi(), new PayApi(),
            new ShopApi(), new AddressApi(), new PointsOrderApi(), new AgencyApi(), new RescueApi(), new NewsApi(), new ProfileApi(), new HelpApi()};

    /** 设置名: 后台地址 (HttpConstant.BAS_URL 取它) 和端口 (不设则用空闲端口) */
    public static final String BASE_URL = "ecez.baseUrl", PORT = "ecez.port";

    private static BackendServer running;

    public final State state;
    final Gson gson = new GsonBuilder().serializeNulls().create();
    private final HttpServer http;
    private final String baseUrl;
    private final Map<String, Route> routes = new HashMap<>();

    private static class Route {
        final boolean needToken, needSubmitToken;
        final Api.Handler handler;

        Route(boolean needToken, boolean needSubmitToken, Api.Handler handler) {
            this.needToken = needToken;
            this.needSubmitToken = needSubmitToken;
            this.handler = handler;
        }
    }

    /**
     * Starts the server once per process (later calls return the running one) and points
     * ecez.baseUrl at it, unless the caller has set it. Call it before HttpConstant loads.
     */
    public static synchronized BackendServer start() {
        if (running == null) {
            try {
                running = new BackendServer();
            } catch (IOException e) {
                throw new IllegalStateException("后台替身启动失败", e);
            }
            // 没设过, 或是之前的后台替身设的, 就指向这一个
            String set = System.getProperty(BASE_URL);
            if (set == null || set.equals(System.getProperty("ecez.backend"))) {
                System.setProperty(BASE_URL, running.baseUrl);
                System.setProperty("ecez.backend", running.baseUrl);
                // 地图云图的站点列表 (PurchaseGasActivity) 也由这里回答
                System.setProperty("ecez.yuntuUrl", running.baseUrl);
                // 驾驶证图像识别 (DrivingLicence_Activity) 也发到这里
                System.setProperty("ecez.ocrUrl", running.baseUrl + ProfileApi.OCR);
            }
        }
        return running;
    }

    private BackendServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.getInteger(PORT, 0)), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        state = new State(gson.fromJson(readFile("data.json").replace("{base}", baseUrl), JsonObject.class));
        for (Api area : AREAS) area.routes(this);
        http.createContext("/", this::serve);
        http.start();
        System.out.println("[backend] " + baseUrl);
    }

    /** 地址, 如 http://127.0.0.1:12345/ (以 "/" 结尾, 同 BAS_URL) */
    public String baseUrl() {
        return baseUrl;
    }

    /** 最后发给这个手机号的验证码 */
    public String smsCode(String phone) {
        return state.smsCode(phone);
    }

    /** 这个手机号的会员 (Gson 对象, 键同 login 的 member), 没有为 null */
    public JsonObject member(String phone) {
        return state.member(phone);
    }

    /**
     * 登记一个路径 (不带开头的 "/"; 以 "*" 结尾的是前缀). needToken: 要有效的 OPERATOR_TOKEN;
     * needSubmitToken: 还要当前的 Submit_token (用过即换).
     */
    public void route(String path, boolean needToken, boolean needSubmitToken, Api.Handler handler) {
        routes.put(path, new Route(needToken, needSubmitToken, handler));
    }

    private Route find(String path) {
        if (routes.containsKey(path)) return routes.get(path);
        String best = null;
        for (String p : routes.keySet())
            if (p.endsWith("*") && path.startsWith(p.substring(0, p.length() - 1)) && (best == null || p.length() > best.length()))
                best = p;
        return best == null ? null : routes.get(best);
    }

    private void serve(HttpExchange ex) throws IOException {
        // "//member/x" 与 "/member/x" 是同一路径 (URI 会把 "//member" 当成主机, 所以用原文)
        String[] target = ex.getRequestURI().toString().split("\\?", 2);
        String path = target[0].replaceAll("/+", "/").substring(1);
        Call c = new Call(this, path, params(ex, target.length > 1 ? target[1] : null));
        Route r = find(path);
        if (r == null) {
            System.out.println("[backend] 没有这个接口: " + path);
            send(ex, 404, "application/json; charset=UTF-8", envelope(c, "FAILED", "没有这个接口: " + path, null));
            return;
        }
        String type = "SUCCESS";
        Object result;
        try {
            String user = ex.getRequestHeaders().getFirst("OPERATOR_TOKEN");
            c.phone = state.caller(user);
            if (r.needToken && c.phone == null)
                throw state.replaced(user) ? new Call.Fail("MULTI_LOGIN", "您的账号已在其他设备登录", null)
                        : new Call.Fail("Unauthenticated", "登录已失效,请重新登录", null);
            if (r.needSubmitToken && !state.useSubmitToken(c.phone, ex.getRequestHeaders().getFirst("Submit_token")))
                throw new Call.Fail("INVALID_TOKEN", "请勿重复提交", null);
            result = r.handler.handle(c);
        } catch (Call.Fail f) {
            type = f.type;
            c.message = f.getMessage();
            result = f.result;
        } catch (Exception e) {
            e.printStackTrace();
            type = "EXCEPTION";
            c.message = e.toString();
            result = null;
        }
        if (result instanceof Raw)
            send(ex, 200, ((Raw) result).type, ((Raw) result).bytes);
        else
            send(ex, 200, "application/json; charset=UTF-8", envelope(c, type, c.message, result));
    }

    /** 信封: resultType, resultMessage, result, token (调用者当前的 Submit_token; 未登录为 "") */
    private byte[] envelope(Call c, String type, String message, Object result) {
        JsonObject env = new JsonObject();
        env.addProperty("resultType", type);
        env.addProperty("resultMessage", message);
        env.add("result", gson.toJsonTree(result));
        String token = c.phone == null ? null : state.submitToken(c.phone);
        env.addProperty("token", token == null ? "" : token);
        for (Map.Entry<String, JsonElement> e : c.top.entrySet()) env.add(e.getKey(), e.getValue());
        return gson.toJson(env).getBytes(StandardCharsets.UTF_8);
    }

    /** POST 的 JSON 体或表单体, 加上查询参数 */
    private JsonObject params(HttpExchange ex, String query) throws IOException {
        String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
        JsonObject body = text.startsWith("{") ? gson.fromJson(text, JsonObject.class) : new JsonObject();
        if (!text.startsWith("{")) query = query == null ? text : text + "&" + query;
        if (query != null)
            for (String pair : query.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) body.addProperty(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        return body;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** backend 的文件 (data.json、rsa_private_key.txt): 类路径上的, 否则项目里 stubs/backend/ 下的 */
    static String readFile(String name) throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream(name);
        if (in == null) in = new FileInputStream(new File(System.getProperty("basedir", "."), "stubs/backend/" + name));
        return new String(readAll(in), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    /** An answer sent as it is (a page, a picture, a file), not in the envelope. */
    public static class Raw {
        public final String type;
        public final byte[] bytes;

        public Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }

        /** 一个简单的网页 */
        public static Raw html(String title, String body) throws IOException {
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                    + "<title>" + title + "</title></head><body>" + body + "</body></html>";
            return new Raw("text/html; charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
        }

        /** 一张纯色 PNG, 颜色随名字而定 */
        public static Raw png(String name) throws IOException {
            BufferedImage img = new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
            int rgb = 0x4e77c9 ^ (name.hashCode() & 0x7f7f7f);
            for (int y = 0; y < img.getHeight(); y++)
                for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return new Raw("image/png", out.toByteArray());
        }
    }
}
