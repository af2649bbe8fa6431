package accountserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's account server (a sign-in and billing service), listening on loopback.
 * It gives sessions by device id, reports every user as not VIP, refuses every payment, deletes
 * users and serves the service agreement and privacy pages. Users live in memory only, so a
 * restarted server knows no session. Answers are JSON with "code" 0 (done), 401 (unknown session)
 * or 1 (refused, with "msg").
 * Run: java accountserver.AccountServer [port] (default 8769).
 */
public class AccountServer {
    private final HttpServer mServer;
    /**
     * session id to device id.
     */
    private final Map<String, String> mSessions = new ConcurrentHashMap<>();

    private AccountServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    /**
     * Starts a server on the port (0: any free port).
     */
    public static AccountServer start(int port) throws IOException {
        return new AccountServer(port);
    }

    /**
     * The address to give ADSDK.HOST.
     */
    public String host() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    public static void main(String[] args) throws IOException {
        AccountServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8769);
        System.out.println("account server at " + server.host());
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String session = query.getOrDefault("sessionID", "");
        String body;
        String type = "application/json; charset=utf-8";
        switch (exchange.getRequestURI().getPath()) {
            case "/login":
                String deviceID = query.get("deviceID");
                if (deviceID == null || deviceID.isEmpty()) {
                    body = refused("缺少设备ID");
                    break;
                }
                String newSession = UUID.randomUUID().toString();
                mSessions.put(newSession, deviceID);
                body = "{\"code\":0,\"sessionID\":\"" + newSession + "\",\"vip\":false,\"offTime\":\"\"}";
                break;
            case "/user":
                body = mSessions.containsKey(session) ? "{\"code\":0,\"vip\":false,\"offTime\":\"\"}" : offLine();
                break;
            case "/pay":
                body = mSessions.containsKey(session) ? refused("支付未完成，未开通会员") : offLine();
                break;
            case "/delUser":
                String device = mSessions.get(session);
                if (device == null) {
                    body = offLine();
                    break;
                }
                mSessions.values().removeIf(device::equals);
                body = "{\"code\":0}";
                break;
            case "/server.html":
                body = page("服务协议", "使用本应用即表示您同意本服务协议。");
                type = "text/html; charset=utf-8";
                break;
            case "/private.html":
                body = page("隐私政策", "本应用的书籍数据只保存在您的设备上。");
                type = "text/html; charset=utf-8";
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String refused(String msg) {
        return "{\"code\":1,\"msg\":\"" + msg + "\"}";
    }

    private static String offLine() {
        return "{\"code\":401,\"msg\":\"登录已过期\"}";
    }

    private static String page(String title, String text) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + text + "</p></body></html>";
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }
}
