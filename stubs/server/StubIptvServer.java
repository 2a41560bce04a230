// Stand-in for the BeesTV IPTV server, used by the tests and by the start command.
// Serves login, device registration, channel list, EPG, VOD list, update info, APK download and the message
// under the prefixes /main, /backup1, /backup2. Its data is in /server/data/*.json on the classpath.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StubIptvServer {
    static final long DAY = 24L * 3600 * 1000;
    static final long HOUR = 3600 * 1000;
    static final String[] PREFIXES = {"/main", "/backup1", "/backup2"};

    // "<METHOD> <path>" of every request, in order
    public final List<String> requests = new CopyOnWriteArrayList<>();
    // the text of GET <prefix>/message; a test may change it
    public volatile String message;

    final long startTime = System.currentTimeMillis();
    final Map<String, JSONObject> services = new HashMap<>();
    final Map<String, Account> accounts = new ConcurrentHashMap<>();
    final JSONObject registration;
    final JSONArray channels;
    final JSONObject epg;
    final JSONArray vod;
    final JSONObject packages;
    HttpServer server;
    ExecutorService executor;

    // an account: password, service name, status and end of service (0 = no limit)
    static class Account {
        final String userName;
        final String password;
        final String service;
        final int status;
        final long endTime;

        Account(String userName, String password, String service, int status, long endTime) {
            this.userName = userName;
            this.password = password;
            this.service = service;
            this.status = status;
            this.endTime = endTime;
        }
    }

    public StubIptvServer() {
        JSONObject acc = load("accounts.json");
        for (Object o : acc.getJSONArray("services")) {
            JSONObject s = (JSONObject) o;
            services.put(s.getString("name"), s);
        }
        for (Object o : acc.getJSONArray("accounts")) {
            JSONObject a = (JSONObject) o;
            Account account = new Account(a.getString("user_name"), a.getString("password"),
                    a.getString("service"), a.getIntValue("user_status"), endTime(a.getInteger("days")));
            accounts.put(account.userName, account);
        }
        registration = acc.getJSONObject("registration");
        channels = load("channels.json").getJSONArray("channels");
        epg = load("epg.json");
        vod = load("vod.json").getJSONArray("vod");
        packages = load("update.json").getJSONObject("packages");
        message = load("message.json").getString("message");
    }

    static JSONObject load(String file) {
        try (InputStream in = StubIptvServer.class.getResourceAsStream("/server/data/" + file)) {
            if (in == null) {
                throw new IllegalStateException("missing resource /server/data/" + file);
            }
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            JSONObject data = JSON.parseObject(text, Feature.OrderedField);
            data.remove("_comment");
            return data;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // end of service for a number of days from server start; null = no limit (0)
    long endTime(Integer days) {
        return days == null ? 0 : startTime + days * DAY;
    }

    // binds 127.0.0.1 (port 0 = a free port) and returns the bound port
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(new DaemonThreadFactory());
        server.setExecutor(executor);
        server.createContext("/", new StubHandler(this));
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
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        StubIptvServer stub = new StubIptvServer();
        port = stub.start(port);
        System.out.println("Stub IPTV server on http://127.0.0.1:" + port);
    }

    // routes one request
    void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        requests.add(method + " " + path);
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) {
            host = "127.0.0.1:" + server.getAddress().getPort();
        }
        if (path.startsWith("/apk/") && method.equals("GET")) {
            apk(ex, path.substring(5));
            return;
        }
        String api = null;
        for (String prefix : PREFIXES) {
            if (path.startsWith(prefix + "/")) {
                api = method + " " + path.substring(prefix.length());
            }
        }
        if ("POST /login".equals(api)) {
            json(ex, login(form(ex)));
        } else if ("POST /register".equals(api)) {
            json(ex, register(form(ex).get("device")));
        } else if ("GET /channel".equals(api)) {
            json(ex, JSON.toJSONString(channels).replace("{host}", host));
        } else if ("GET /epg".equals(api)) {
            json(ex, epg(host, System.currentTimeMillis()));
        } else if ("GET /vod".equals(api)) {
            json(ex, JSON.toJSONString(vod).replace("{host}", host));
        } else if ("POST /update".equals(api)) {
            JSONObject info = packages.getJSONObject(String.valueOf(form(ex).get("package")));
            if (info == null) {
                send(ex, 404, "text/plain; charset=utf-8", "unknown package".getBytes(StandardCharsets.UTF_8));
            } else {
                json(ex, JSON.toJSONString(info).replace("{host}", host));
            }
        } else if ("GET /message".equals(api)) {
            String text = message == null ? "" : message;
            send(ex, 200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    String login(Map<String, String> form) {
        String user = form.get("username");
        String password = form.get("password");
        JSONObject out = new JSONObject(true);
        if (user == null || user.isEmpty() || password == null || password.isEmpty()) {
            out.put("code", -2);
            return out.toJSONString();
        }
        Account account = accounts.get(user);
        if (account == null) {
            out.put("code", -11);
            return out.toJSONString();
        }
        if (!account.password.equals(password)) {
            out.put("code", -10);
            return out.toJSONString();
        }
        boolean expired = account.endTime != 0 && account.endTime < System.currentTimeMillis();
        boolean ok = account.status != 0 && !expired;
        out.put("code", ok ? 0 : -12);
        out.put("service", services.get(account.service));
        JSONObject u = new JSONObject(true);
        u.put("user_name", account.userName);
        u.put("user_status", ok ? account.status : 0);
        u.put("EndTime", account.endTime);
        out.put("user", u);
        return out.toJSONString();
    }

    String register(String device) {
        JSONObject out = new JSONObject(true);
        if (device == null || device.trim().isEmpty()
                || registration.getJSONArray("blockedDevices").contains(device)) {
            out.put("code", -1);
            return out.toJSONString();
        }
        String userName = device + registration.getString("suffix");
        Account account = new Account(userName, registration.getString("password"),
                registration.getString("service"), -1,
                System.currentTimeMillis() + registration.getIntValue("days") * DAY);
        out.put("code", accounts.putIfAbsent(userName, account) == null ? 0 : -20);
        out.put("user_name", userName);
        return out.toJSONString();
    }

    // programmes every stepHours (aligned to whole steps, so to the hour) from spanHours before now to spanHours after
    String epg(String host, long now) {
        long step = epg.getIntValue("stepHours") * HOUR;
        long span = epg.getIntValue("spanHours") * HOUR;
        JSONArray names = epg.getJSONArray("names");
        JSONArray list = new JSONArray();
        for (Object id : epg.getJSONArray("channels")) {
            int chid = ((Number) id).intValue();
            boolean playback = hasPlayback(chid);
            for (long t = now / step * step - span; t < now + span; t += step) {
                JSONObject p = new JSONObject(true);
                p.put("id", chid + "-" + t);
                p.put("chid", chid);
                p.put("time", t);
                p.put("name", names.getString((int) ((t / step + chid) % names.size())));
                boolean past = t + step <= now;
                p.put("playbackUrl", playback && past
                        ? "http://" + host + "/media/catchup/" + chid + "/" + t + ".m3u8" : "");
                list.add(p);
            }
        }
        JSONObject out = new JSONObject(true);
        out.put("epg", list);
        return out.toJSONString();
    }

    boolean hasPlayback(int chid) {
        for (Object o : channels) {
            JSONObject c = (JSONObject) o;
            if (c.getIntValue("chid") == chid) {
                return c.getBooleanValue("playback");
            }
        }
        return false;
    }

    // the APKs are the files named by the update urls
    void apk(HttpExchange ex, String name) throws IOException {
        for (Object o : packages.values()) {
            String url = ((JSONObject) o).getJSONObject("release").getString("url");
            if (name.endsWith(".apk") && url.endsWith("/apk/" + name)) {
                send(ex, 200, "application/vnd.android.package-archive", apkBytes(name));
                return;
            }
        }
        send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    // a small zip (an APK is one) with a text entry, a few KB
    static byte[] apkBytes(String name) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.setLevel(0);
            zip.putNextEntry(new ZipEntry("assets/stub.txt"));
            StringBuilder text = new StringBuilder();
            while (text.length() < 4096) {
                text.append("Stand-in APK ").append(name).append(" from the BeesTV stub IPTV server.\n");
            }
            zip.write(text.toString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    // the form fields of a POST: url-encoded or multipart body, plus the query string
    static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> fields = new HashMap<>();
        parseUrlEncoded(ex.getRequestURI().getRawQuery(), fields);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data") && type.contains("boundary=")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            for (String part : body.split("--" + boundary)) {
                int nameAt = part.indexOf("name=\"");
                int valueAt = part.indexOf("\r\n\r\n");
                if (nameAt >= 0 && valueAt > nameAt) {
                    String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
                    String value = part.substring(valueAt + 4);
                    fields.put(name, value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
                }
            }
        } else {
            parseUrlEncoded(body, fields);
        }
        return fields;
    }

    static void parseUrlEncoded(String text, Map<String, String> fields) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    static void json(HttpExchange ex, String body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    // the JDK server adds the "Date" header (RFC 1123, GMT) itself
    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
