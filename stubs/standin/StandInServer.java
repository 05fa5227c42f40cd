// Stand-in for the game's servers and the sign-in service (not present here): one plain HTTP
// server on 127.0.0.1 that the app reaches as its HTTP proxy, so every URL the code names comes
// here. It answers the portal, first-run activation, the sign-in check, the user data, the
// resource update files, the app's new version and the recharge order, each computed from the
// request.
package standin;

import com.qytx.common.QYTXApi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class StandInServer {
    /** The app id and key that the platform code signs with. */
    public static final String APPID = "0";
    public volatile String appKey = "YOUR_APP_KEY";

    /** "open", "closed" (success false with a msg), "garbled" (not JSON) or "down" (503). */
    public volatile String portal = "open";
    /** 0 answers by the sign (0, or 2 for a wrong sign); another value is answered whatever the sign. */
    public volatile int loginResult = 0;
    /** The folder served below /update/ (its res.bin and the package it names), or null. */
    public volatile File updateFolder;
    /** null, "fail" (the package answers 404) or "short" (half the package is sent). */
    public volatile String updateFault;

    /** The app's new version, served at /apk, or null. */
    public volatile File apkFile;

    /** Each request seen, in order: its path and parameters. */
    public final List<Map<String, String>> seen = new CopyOnWriteArrayList<Map<String, String>>();

    private final AtomicInteger orders = new AtomicInteger();
    private HttpServer server;

    /** This server's own address, for the URLs that the app is handed rather than names. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                send(exchange, 500, ("stand-in error: " + e).getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    /** Points the JVM's default proxy, which the app's HttpUtils honours, at this server. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    /** The parameters of the requests seen on this path. */
    public List<Map<String, String>> seen(String path) {
        List<Map<String, String>> found = new ArrayList<Map<String, String>>();
        for (Map<String, String> request : seen) {
            if (path.equals(request.get(":path"))) {
                found.add(request);
            }
        }
        return found;
    }

    private void handle(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> p = new HashMap<String, String>();
        parse(exchange.getRequestURI().getRawQuery(), p);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        p.put(":path", path);
        p.put(":method", exchange.getRequestMethod());
        seen.add(p);
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
        if ("recharge".equals(p.get("serverType"))) {
            json(exchange, recharge(p));
        } else if (path.endsWith("/public.jsp")) {
            portal(exchange, p, host);
        } else if (path.equals("/passport/activation")) {
            json(exchange, new JSONObject().put("success", true));
        } else if (path.equals("/Api/Member/CheckLogin")) {
            String sign = md5(APPID + p.get("uid") + p.get("token") + p.get("sessid") + p.get("time") + appKey);
            boolean ok = sign.equals(p.get("sign")) && QYTXApi.isHandedOut(p.get("uid"), p.get("token"));
            send(exchange, 200, (ok ? "success" : "fail").getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/userdata.jsp")) {
            json(exchange, userData(p, host));
        } else if (path.equals("/apk") && apkFile != null) {
            send(exchange, 200, Files.readAllBytes(apkFile.toPath()));
        } else if (path.startsWith("/update/") && updateFolder != null) {
            update(exchange, new File(updateFolder, path.substring("/update/".length())));
        } else {
            send(exchange, 404, "not here".getBytes(StandardCharsets.UTF_8));
        }
    }

    private void portal(HttpExchange exchange, Map<String, String> p, String host) throws Exception {
        if ("garbled".equals(portal) || "down".equals(portal)) {
            send(exchange, "down".equals(portal) ? 503 : 200, "<html>502 bad gateway".getBytes(StandardCharsets.UTF_8));
            return;
        }
        boolean open = "open".equals(portal) && p.get("clientId") != null && p.get("channel") != null;
        json(exchange, new JSONObject()
                .put("success", open)
                .put("msg", open ? "" : "服务器维护中，请稍后再试")
                .put("url", open ? host + "/userdata.jsp" : "")
                .put("updateUrl", updateFolder != null ? host + "/update/" : ""));
    }

    private JSONObject userData(Map<String, String> p, String host) throws Exception {
        int result = loginResult;
        if (result == 0 && !md5(APPID + "1" + p.get("time") + p.get("uid") + "dndh5" + appKey).equals(p.get("sign"))) {
            result = 2;
        }
        boolean ok = result == 0;
        return new JSONObject()
                .put("loginResult", result)
                .put("uid", ok ? p.get("uid") : "")
                .put("pId", ok ? md5("pid" + p.get("uid")).substring(0, 12) : "")
                .put("icode", ok ? md5("icode" + p.get("uid") + p.get("time")).substring(0, 8) : "")
                .put("bg", ok ? host + "/cdn/bg.jpg" : "")
                .put("logo", ok ? host + "/cdn/logo.png" : "")
                .put("gameName", ok ? "魔法与王权" : "")
                .put("retryPrefixUrl", ok ? host + "/retry/" : "")
                .put("serverPrefix", ok ? host + "/game/" : "")
                .put("cdnPrefix", ok ? host + "/cdn/" : "")
                .put("qq", ok ? "10000" : "")
                .put("wh", false);
    }

    private JSONObject recharge(Map<String, String> p) throws Exception {
        int amount = Integer.parseInt(p.getOrDefault("amount", "0"));
        if (amount <= 0) {
            return new JSONObject().put("error", "1").put("msg", "amount must be above 0");
        }
        String orderId = p.get("channel") + "-" + p.get("playerID") + "-" + amount + "-" + orders.incrementAndGet();
        return new JSONObject().put("error", "0").put("result", new JSONObject().put("orderID", orderId));
    }

    private void update(HttpExchange exchange, File file) throws IOException {
        boolean pack = !file.getName().equals("res.bin");
        if (!file.isFile() || (pack && "fail".equals(updateFault))) {
            send(exchange, 404, "no such update file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        if (pack && "short".equals(updateFault)) {
            bytes = java.util.Arrays.copyOf(bytes, bytes.length / 2);
        }
        send(exchange, 200, bytes);
    }

    private static void parse(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static void json(HttpExchange exchange, JSONObject body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, 200, body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String md5(String s) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
