/*
 * Stand-in for the shop backend that the app talks to (the real one can't be had here): a small
 * working replacement on the JDK's com.sun.net.httpserver, keeping its state in memory, seeded
 * from stub-seed.json. It answers by path, whatever host the app named, in the envelopes the app
 * parses: {code, message, data} for the shop hosts and {code, message, content} for the live host
 * (paths under /api/addons/live/). Code 200 is success.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** The folder of files served at /static/ (stubs/server/data/static). */
    private static final Path STATIC = staticFolder();

    /** A request handler: returns the data of a successful answer or throws ApiError. */
    public interface Route {
        Object handle(Req req);
    }

    private final HttpServer http;
    private final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Integer> hits = new java.util.concurrent.ConcurrentHashMap<>();

    private StubServer(int port, Store store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        CommonRoutes.register(this);
        ShopRoutes.register(this);
        AccountRoutes.register(this);
        MineRoutes.register(this);
        HomeRoutes.register(this);
        GoodsRoutes.register(this);
        DetailRoutes.register(this);
        CartRoutes.register(this);
        OrderRoutes.register(this);
        PrizeRoutes.register(this);
        LiveRoutes.register(this);
    }

    /** Starts a server with fresh seed state on the given port of 127.0.0.1 (0: a free port). */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port, Store.seeded());
        server.http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** How many requests reached this path. */
    public int hits(String path) {
        return hits.getOrDefault(key(path), 0);
    }

    /** Registers a handler for a path; paths match without case and with repeated slashes folded. */
    public void route(String path, Route route) {
        routes.put(key(path), route);
    }

    static String key(String path) {
        return path.replaceAll("/+", "/").toLowerCase();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        hits.merge(key(path), 1, Integer::sum);
        boolean live = key(path).startsWith("/api/addons/live/");
        JsonObject envelope = new JsonObject();
        Route route = routes.get(key(path));
        if (route == null) {
            // Files under the data folder's static/ (on the class path beside the seed) by their path.
            Path file = path.startsWith("/static/") ? STATIC.resolve(path.substring("/static/".length())) : null;
            if (file != null && Files.isRegularFile(file)) {
                String type = URLConnection.guessContentTypeFromName(file.toString());
                send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
                return;
            }
            // Like a web server's own page for an unknown path: not the JSON envelope.
            send(exchange, 404, "text/html; charset=utf-8", "<html><body><h1>404 Not Found</h1></body></html>");
            return;
        }
        try {
            Req req = Req.parse(exchange, store);
            JsonElement data = GSON.toJsonTree(route.handle(req));
            if (store.base64Paths.contains(key(path))) {
                envelope.addProperty("code", 201);
                envelope.addProperty("message", "success");
                envelope.addProperty(live ? "content" : "data",
                        Base64.getEncoder().encodeToString(GSON.toJson(data).getBytes(StandardCharsets.UTF_8)));
            } else {
                envelope.addProperty("code", 200);
                envelope.addProperty("message", "success");
                envelope.add(live ? "content" : "data", data);
            }
        } catch (ApiError e) {
            envelope.addProperty("code", e.code);
            envelope.addProperty("message", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            envelope.addProperty("code", 500);
            envelope.addProperty("message", String.valueOf(e));
        }
        // Seed pictures live on this server: "{server}" in the data stands for its address.
        send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(envelope).replace("{server}", url()));
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        send(exchange, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Path staticFolder() {
        try {
            return Paths.get(StubServer.class.getResource("/stub-seed.json").toURI()).resolveSibling("static");
        } catch (java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the server alone: `StubServer [port]` (default 8123) until the process is stopped. */
    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8123);
        System.out.println("stub server on " + server.url() + " (set -Ddcyj.server=" + server.url() + ")");
    }
}
