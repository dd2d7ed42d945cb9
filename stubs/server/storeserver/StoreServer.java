// Stand-in for the store's server, written for this project (not the real server).
// It serves the small data set in stubs/server/data so the app can be run and tested locally.
package storeserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

public class StoreServer {
    private static final Path DATA_DIR = Paths.get("stubs", "server", "data");

    private final HttpServer server;
    private final ExecutorService pool;
    private final JsonObject data;

    private StoreServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
        this.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "store-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/api/", this::handleApi);
        server.createContext("/appstore/recommend", this::handleRecommend);
        server.createContext("/files/", this::handleFile);
    }

    public static StoreServer start(int port) throws IOException {
        String json = new String(Files.readAllBytes(DATA_DIR.resolve("store.json")), StandardCharsets.UTF_8);
        JsonObject data = new JsonParser().parse(json).getAsJsonObject();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StoreServer s = new StoreServer(http, data);
        http.start();
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        StoreServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.url());
    }

    private void handleApi(HttpExchange ex) throws IOException {
        JsonObject body;
        try (InputStream in = ex.getRequestBody()) {
            body = new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            body = null;
        }
        if (body == null || !body.has("sign") || !sign(body).equals(body.get("sign").getAsString())) {
            sendJson(ex, 403, error("bad sign"));
            return;
        }
        String base = root(ex) + "files/";
        JsonObject out = new JsonObject();
        switch (str(body, "type", "")) {
            case "app" -> out.add("data", apps(a -> num(a, "recommend") == 1, base));
            case "head" -> {
                JsonArray titles = new JsonArray();
                for (JsonObject c : activeSorted("columns")) {
                    JsonObject t = new JsonObject();
                    for (String k : new String[]{"id", "name", "active", "display_order"}) t.add(k, c.get(k));
                    titles.add(t);
                }
                out.add("titlelist", titles);
                out.add("applist", apps(a -> num(a, "alert_recommend") == 1, base));
            }
            case "appByCategory" -> {
                int cat = Integer.parseInt(str(body, "category_id", "0"));
                int page = Math.max(1, Integer.parseInt(str(body, "page", "1")));
                int size = Math.max(1, Integer.parseInt(str(body, "pagesize", "10")));
                JsonArray all = apps(a -> num(a, "category") == cat, base);
                int minId = 0;
                for (JsonElement e : data.getAsJsonArray("apps")) {
                    JsonObject a = e.getAsJsonObject();
                    if (num(a, "category") == cat && (minId == 0 || num(a, "id") < minId)) minId = num(a, "id");
                }
                JsonArray list = new JsonArray();
                for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) list.add(all.get(i));
                out.addProperty("page", page);
                out.addProperty("min_id", minId);
                out.add("applist", list);
            }
            case "version" -> {
                JsonObject v = data.getAsJsonObject("version");
                out.addProperty("status", 1);
                out.add("version", v.get("version"));
                out.addProperty("url", base + v.get("file").getAsString());
            }
            case "ryurl" -> out.addProperty("url", root(ex));
            default -> {
                sendJson(ex, 404, error("unknown type"));
                return;
            }
        }
        sendJson(ex, 200, out);
    }

    /** The recommended apps; this request is not signed. */
    private void handleRecommend(HttpExchange ex) throws IOException {
        JsonObject out = new JsonObject();
        out.add("data", apps(a -> num(a, "recommend") == 1, root(ex) + "files/"));
        sendJson(ex, 200, out);
    }

    /** The store's base URL as the client reached it. */
    private String root(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + server.getAddress().getPort()) + "/";
    }

    private void handleFile(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        Path file = DATA_DIR.resolve("files").resolve(name);
        if (name.isEmpty() || name.contains("/") || name.contains("..") || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : "application/vnd.android.package-archive";
        send(ex, 200, type, Files.readAllBytes(file));
    }

    /** The app's sign rule: sorted non-empty "name=value" pairs joined by "&", wrapped in key/secret, MD5. */
    private String sign(JsonObject body) {
        List<String> pairs = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (e.getKey().equals("sign") || e.getValue().isJsonNull()) continue;
            JsonElement v = e.getValue();
            String s = v.isJsonPrimitive() ? v.getAsString() : v.toString();
            if (!s.isEmpty()) pairs.add(e.getKey() + "=" + s);
        }
        pairs.sort(null);
        String text = data.get("key").getAsString() + String.join("&", pairs) + data.get("secret").getAsString();
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new java.math.BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Active apps matching the filter, ordered by display_order, with file names turned into URLs. */
    private JsonArray apps(Predicate<JsonObject> filter, String base) {
        JsonArray out = new JsonArray();
        for (JsonObject a : activeSorted("apps")) {
            if (!filter.test(a)) continue;
            JsonObject c = a.deepCopy();
            c.remove("category");
            c.addProperty("tup", base + a.get("tup").getAsString());
            c.addProperty("url", base + a.get("url").getAsString());
            out.add(c);
        }
        return out;
    }

    private List<JsonObject> activeSorted(String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(name)) {
            if (num(e.getAsJsonObject(), "active") == 1) list.add(e.getAsJsonObject());
        }
        list.sort(Comparator.comparingInt(o -> num(o, "display_order")));
        return list;
    }

    private static int num(JsonObject o, String k) {
        return o.has(k) ? o.get(k).getAsInt() : 0;
    }

    private static String str(JsonObject o, String k, String def) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? def : e.getAsString();
    }

    private static JsonObject error(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("msg", msg);
        return o;
    }

    private static void sendJson(HttpExchange ex, int code, JsonObject body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
