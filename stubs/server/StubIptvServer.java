// Stand-in for the BeesTV IPTV server, used by the tests and by the start command; its data is in data/*.json.
package server;

import com.alibaba.fastjson.*;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.util.*;
import java.util.concurrent.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubIptvServer {
    static final long HOUR = 3600 * 1000;
    static final String TEXT = "text/plain; charset=utf-8";

    // "<METHOD> <path>" of every request, in order
    public final List<String> requests = new CopyOnWriteArrayList<>();
    // the text of GET <prefix>/message; a test may change it
    public volatile String message = load("message.json").getString("message");

    final JSONObject data = load("accounts.json");
    final Map<String, JSONObject> accounts = new ConcurrentHashMap<>();
    final JSONArray channels = load("channels.json").getJSONArray("channels");
    final JSONObject epg = load("epg.json");
    final JSONArray vod = load("vod.json").getJSONArray("vod");
    final JSONObject packages = load("update.json").getJSONObject("packages");
    HttpServer server;
    ExecutorService executor;

    public StubIptvServer() throws IOException {
        long now = System.currentTimeMillis();
        for (Object account : data.getJSONArray("accounts")) {
            addAccount((JSONObject) account, now);
        }
    }

    static JSONObject load(String file) throws IOException {
        try (InputStream in = StubIptvServer.class.getResourceAsStream("data/" + file)) {
            return JSON.parseObject(in, JSONObject.class, Feature.OrderedField);
        }
    }

    // "days" of service from a time: null = no limit (EndTime 0), negative = expired
    boolean addAccount(JSONObject account, long from) {
        Integer days = account.getInteger("days");
        account.put("EndTime", days == null ? 0 : from + days * 24 * HOUR);
        return accounts.putIfAbsent(account.getString("user_name"), account) == null;
    }

    // binds 127.0.0.1 (port 0 = a free port) and returns the bound port
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(executor = Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = new StubIptvServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Stub IPTV server on http://127.0.0.1:" + port);
    }

    void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        requests.add(method + " " + path);
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) {
            host = "127.0.0.1:" + server.getAddress().getPort();
        }
        String api = path.matches("/(main|backup1|backup2)/.*")
                ? method + " " + path.substring(path.indexOf('/', 1)) : "";
        Object reply = switch (api) {
            case "POST /login" -> login(form(ex));
            case "POST /register" -> register(form(ex).get("device"));
            case "GET /channel" -> channels;
            case "GET /epg" -> epg();
            case "GET /vod" -> vod;
            case "POST /update" -> packages.get(form(ex).get("package"));
            case "GET /message" -> Objects.toString(message, "");
            default -> null;
        };
        if (reply instanceof String text) {
            send(ex, 200, TEXT, text);
        } else if (reply != null) {
            // "{host}" in the data becomes the Host of the request
            send(ex, 200, "application/json; charset=utf-8", JSON.toJSONString(reply).replace("{host}", host));
        } else if (api.equals("POST /update")) {
            send(ex, 404, TEXT, "unknown package");
        } else if (method.equals("GET") && path.startsWith("/apk/") && isApk(path.substring(5))) {
            send(ex, 200, "application/vnd.android.package-archive",
                    ("Stand-in APK " + path.substring(5) + " from the BeesTV stub IPTV server.\n").repeat(8));
        } else {
            send(ex, 404, TEXT, "not found");
        }
    }

    JSONObject login(Map<String, String> form) {
        String user = form.getOrDefault("username", "");
        String password = form.getOrDefault("password", "");
        JSONObject account = accounts.get(user);
        int error = user.isEmpty() || password.isEmpty() ? -2
                : account == null ? -11
                : !password.equals(account.getString("password")) ? -10 : 0;
        if (error != 0) {
            return new JSONObject(Map.of("code", error));
        }
        // an expired account has status 0
        long endTime = account.getLongValue("EndTime");
        int status = endTime != 0 && endTime < System.currentTimeMillis() ? 0 : account.getIntValue("user_status");
        return new JSONObject(true).fluentPut("code", status != 0 ? 0 : -12)
                .fluentPut("service", data.getJSONObject("services").get(account.getString("service")))
                .fluentPut("user", new JSONObject(true).fluentPut("user_name", user)
                        .fluentPut("user_status", status).fluentPut("EndTime", endTime));
    }

    JSONObject register(String device) {
        JSONObject registration = data.getJSONObject("registration");
        if (device == null || device.isBlank() || registration.getJSONArray("blockedDevices").contains(device)) {
            return new JSONObject(Map.of("code", -1));
        }
        String userName = device + registration.getString("suffix");
        JSONObject account = new JSONObject(new HashMap<>(registration.getJSONObject("account")))
                .fluentPut("user_name", userName);
        return new JSONObject(true).fluentPut("code", addAccount(account, System.currentTimeMillis()) ? 0 : -20)
                .fluentPut("user_name", userName);
    }

    // programmes every stepHours (aligned to whole steps) from spanHours before now to spanHours after
    JSONObject epg() {
        long now = System.currentTimeMillis();
        long step = epg.getIntValue("stepHours") * HOUR;
        long span = epg.getIntValue("spanHours") * HOUR;
        JSONArray names = epg.getJSONArray("names");
        JSONArray list = new JSONArray();
        for (Object id : epg.getJSONArray("channels")) {
            int chid = (Integer) id;
            boolean playback = channels.stream().map(c -> (JSONObject) c)
                    .anyMatch(c -> c.getIntValue("chid") == chid && c.getBooleanValue("playback"));
            for (long t = now / step * step - span; t < now + span; t += step) {
                list.add(new JSONObject(true).fluentPut("id", chid + "-" + t).fluentPut("chid", chid)
                        .fluentPut("time", t).fluentPut("name", names.getString((int) ((t / step + chid) % names.size())))
                        .fluentPut("playbackUrl", playback && t + step <= now
                                ? "http://{host}/media/catchup/" + chid + "/" + t + ".m3u8" : ""));
            }
        }
        return new JSONObject(Map.of("epg", list));
    }

    // the APKs are the files named by the update urls
    boolean isApk(String name) {
        return name.endsWith(".apk") && packages.values().stream().map(p -> (JSONObject) p)
                .anyMatch(p -> p.getJSONObject("release").getString("url").endsWith("/apk/" + name));
    }

    static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> fields = new HashMap<>();
        for (String field : new String(ex.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            String[] keyValue = field.split("=", 2);
            fields.put(URLDecoder.decode(keyValue[0], UTF_8),
                    keyValue.length < 2 ? "" : URLDecoder.decode(keyValue[1], UTF_8));
        }
        return fields;
    }

    static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
