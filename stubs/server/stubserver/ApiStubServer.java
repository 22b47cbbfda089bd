/*
 * STAND-IN for the app's own HTTP API (api/ApiService.kt), for tests and local runs only; it is not
 * the real service. It answers only the endpoints the app calls, from its own state (the seed data
 * below plus what it was sent): POST /api/app/{config,login,members,goods,version,feedback,order}
 * (parameters in the query string, as ApiService sends them) and GET /files/<name> (the download).
 * Login is a plain sign-in stand-in: any non-blank code gets a new session token. Order is a billing
 * stand-in: an order is created unpaid and stays unpaid unless the caller's own code marks it paid
 * with markOrderPaid(orderId); only a paid order adds membership.
 * It listens on 127.0.0.1 only.
 *
 * Start: java stubs/server/stubserver/ApiStubServer.java [port]   (default port 8080)
 * Point the app at it: system property antiwithdraw.api.baseUrl=http://127.0.0.1:<port>/
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class ApiStubServer implements AutoCloseable {

    /** One received request: path, the app_* headers and the query parameters. */
    public static final class Received {
        public final String path;
        public final Map<String, String> headers;
        public final Map<String, String> params;

        Received(String path, Map<String, String> headers, Map<String, String> params) {
            this.path = path;
            this.headers = headers;
            this.params = params;
        }
    }

    private final HttpServer server;

    /** The Config node the server answers with: a JSON object, or a JSON string holding one. */
    public volatile String configNodeJson = "{"
            + "\"configVersion\":\"stub_1\","
            + "\"trackedAppDefaults\":{\"schemaVersion\":1,\"presetApps\":["
            + "{\"packageName\":\"com.tencent.mm\",\"displayName\":\"微信\",\"badgeColor\":\"#07C160\",\"defaultEnabled\":true,\"defaultSort\":0},"
            + "{\"packageName\":\"com.tencent.mobileqq\",\"displayName\":\"QQ\",\"badgeColor\":\"#12B7F5\",\"defaultEnabled\":true,\"defaultSort\":1}]},"
            + "\"vipFeatureSettings\":{\"version\":\"1\",\"features\":["
            + feature("view_withdrawn", "查看撤回消息") + "," + feature("keyword_reminder", "关键词提醒") + ","
            + feature("flashlight_reminder", "闪光灯提醒") + "," + feature("add_custom_app", "添加自定义应用") + "]},"
            + "\"uiFeatureSwitches\":{\"freeVipEntranceEnabled\":true,\"taskCenterEnabled\":true}}";

    /** Goods: id to {type, name, amount (fen), days of membership}. */
    private final Map<String, Object[]> goods = new LinkedHashMap<>();
    /** Session token to user name. */
    private final Map<String, String> sessions = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Session token to membership end, in epoch seconds. */
    private final Map<String, Long> memberEnds = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Order id to {token, goods id, paid}. */
    private final Map<String, Object[]> orders = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Submitted feedback, each {problem, describe, appendix}. */
    public final List<Map<String, String>> feedback = Collections.synchronizedList(new ArrayList<>());
    /** Downloadable files by name. */
    public final Map<String, byte[]> files = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Every request received, in order. */
    public final List<Received> received = Collections.synchronizedList(new ArrayList<>());

    /** The version code /version answers (the app compares codes); by default the app's own, 8400: no update. */
    public volatile String latestVersion = "8400";

    public ApiStubServer(int port) throws IOException {
        goods.put("1", new Object[]{"month", "月度会员", 1800L, 31L});
        goods.put("2", new Object[]{"year", "年度会员", 9800L, 366L});
        files.put("app-release.apk", "stub apk".getBytes(StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Base URL to give the app, e.g. http://127.0.0.1:8080/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Marks an order paid (only a test's or a developer's own call does this) and extends the membership. */
    public void markOrderPaid(String orderId) {
        Object[] order = orders.get(orderId);
        if (order == null || (Boolean) order[2]) return;
        order[2] = true;
        long days = (Long) goods.get((String) order[1])[3];
        long now = System.currentTimeMillis() / 1000;
        memberEnds.merge((String) order[0], now + days * 86_400, (old, add) -> Math.max(old, now) + days * 86_400);
    }

    /** Ids of the orders created so far. */
    public List<String> orderIds() {
        synchronized (orders) {
            return new ArrayList<>(orders.keySet());
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private static String feature(String id, String name) {
        return "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"requiresVip\":true,\"enabled\":true,\"accessRules\":["
                + "{\"membershipLevel\":\"FREE\",\"mode\":\"QUOTA\",\"dailyQuota\":3,\"cooldownSeconds\":0,\"resetOffsetMinutes\":0},"
                + "{\"membershipLevel\":\"VIP\",\"mode\":\"UNLIMITED\"}]}";
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> params = query(ex.getRequestURI().getRawQuery());
        Map<String, String> headers = new LinkedHashMap<>();
        for (String name : new String[]{"app_type", "app_channel", "app_token"}) {
            String value = ex.getRequestHeaders().getFirst(name);
            if (value != null) headers.put(name, value);
        }
        received.add(new Received(path, headers, params));
        String token = headers.get("app_token");
        boolean signedIn = token != null && sessions.containsKey(token);
        long now = System.currentTimeMillis() / 1000;

        if (path.startsWith("/files/")) {
            byte[] body = files.get(path.substring("/files/".length()));
            send(ex, body == null ? 404 : 200, "application/octet-stream", body == null ? new byte[0] : body);
            return;
        }
        String result;
        switch (path) {
            case "/api/app/config":
                result = "{\"Config\":" + configNodeJson + ",\"ExtInfo\":null}";
                break;
            case "/api/app/login": {
                String code = params.getOrDefault("wxappcode", "");
                if (code.isBlank()) { fail(ex, 0, "code 为空"); return; }
                String newToken = UUID.randomUUID().toString();
                sessions.put(newToken, "wx_" + code);
                result = "{\"token\":" + str(newToken) + ",\"name\":" + str("wx_" + code) + ",\"nick\":\"微信用户\","
                        + "\"headimg\":\"\",\"sex\":0,\"create\":" + now + "}";
                break;
            }
            case "/api/app/members": {
                if (!signedIn) { fail(ex, -2, "token 非法"); return; }
                Long end = memberEnds.get(token);
                result = "{\"sign\":\"stub\",\"members\":[" + (end == null ? "" : "{\"type\":\"vip\",\"end\":" + end + "}") + "]}";
                break;
            }
            case "/api/app/goods": {
                StringBuilder sb = new StringBuilder("[");
                goods.forEach((id, g) -> sb.append(sb.length() > 1 ? "," : "").append("{\"id\":").append(str(id))
                        .append(",\"type\":").append(str((String) g[0])).append(",\"name\":").append(str((String) g[1]))
                        .append(",\"amount\":").append(g[2]).append(",\"isdefault\":").append("1".equals(id)).append("}"));
                result = sb.append("]").toString();
                break;
            }
            case "/api/app/version":
                result = "{\"version\":" + str(latestVersion) + ",\"name\":" + str(latestVersion) + ",\"min_version\":\"8400\","
                        + "\"file\":" + str(baseUrl() + "files/app-release.apk") + ",\"update\":\"0\",\"describe\":\"\"}";
                break;
            case "/api/app/feedback": {
                if (!signedIn) { fail(ex, -2, "token 非法"); return; }
                Map<String, String> entry = new LinkedHashMap<>(params);
                entry.put("user", sessions.get(token));
                feedback.add(entry);
                result = "null";
                break;
            }
            case "/api/app/order": {
                if (!signedIn) { fail(ex, -2, "token 非法"); return; }
                String goodsId = params.getOrDefault("goodsid", "");
                if (!goods.containsKey(goodsId)) { fail(ex, 0, "商品不存在"); return; }
                String orderId = "order_" + (orders.size() + 1);
                orders.put(orderId, new Object[]{token, goodsId, false});
                result = "{\"appid\":\"stub_appid\",\"partnerid\":\"stub_partner\",\"prepayid\":" + str(orderId)
                        + ",\"noncestr\":" + str(UUID.randomUUID().toString().replace("-", "")) + ",\"_package\":\"Sign=WXPay\","
                        + "\"timestamp\":" + now + ",\"sign\":\"stub\",\"sign_type\":\"MD5\",\"param\":" + str("order_id=" + orderId) + "}";
                break;
            }
            default:
                send(ex, 404, "text/plain", new byte[0]);
                return;
        }
        send(ex, 200, "application/json", ("{\"status\":1,\"error\":null,\"result\":" + result + ",\"time\":" + now + "}")
                .getBytes(StandardCharsets.UTF_8));
    }

    private void fail(HttpExchange ex, int status, String error) throws IOException {
        send(ex, 200, "application/json", ("{\"status\":" + status + ",\"error\":" + str(error) + ",\"result\":null,\"time\":"
                + System.currentTimeMillis() / 1000 + "}").getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** A JSON string literal. */
    public static String str(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        return sb.append('"').toString();
    }

    public static void main(String[] args) throws IOException {
        ApiStubServer stub = new ApiStubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in listening; point the app at it with -Dantiwithdraw.api.baseUrl=" + stub.baseUrl());
    }
}
