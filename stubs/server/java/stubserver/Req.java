/* Part of the stub shop backend (see StubServer): one parsed request and its session. */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Req {
    public final String method;
    public final String path;
    /** Query, form, multipart text fields and the top level of a JSON body, by name. */
    public final Map<String, String> params = new HashMap<>();
    /** The JSON body, or null. */
    public final JsonElement json;
    /** Uploaded files by field name (the last one of a name). */
    public final Map<String, byte[]> files = new HashMap<>();
    /** Every uploaded file by field name, in the order sent (several may share a name, e.g. image[]). */
    public final Map<String, java.util.List<byte[]>> uploads = new HashMap<>();
    public final String token;
    private final Store store;

    private Req(String method, String path, JsonElement json, String token, Store store) {
        this.method = method;
        this.path = path;
        this.json = json;
        this.token = token;
        this.store = store;
    }

    static Req parse(HttpExchange ex, Store store) throws IOException {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        byte[] body = readAll(ex.getRequestBody());
        JsonElement json = null;
        if (type.contains("json") && body.length > 0) {
            json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        }
        String token = ex.getRequestHeaders().getFirst("hesytoken");
        Req req = new Req(ex.getRequestMethod(), ex.getRequestURI().getPath(), json, token, store);
        req.putPairs(ex.getRequestURI().getRawQuery());
        if (type.contains("application/x-www-form-urlencoded")) {
            req.putPairs(new String(body, StandardCharsets.UTF_8));
        } else if (type.contains("multipart/form-data")) {
            req.putMultipart(body, type.substring(type.indexOf("boundary=") + 9));
        } else if (json != null && json.isJsonObject()) {
            json.getAsJsonObject().entrySet().forEach(e -> req.params.put(e.getKey(),
                    e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
        }
        return req;
    }

    private void putPairs(String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private void putMultipart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            String value = part.substring(headEnd + 4, Math.max(headEnd + 4, part.length() - 2));
            String name = between(head, "name=\"", "\"");
            if (name == null) continue;
            if (head.contains("filename=\"")) {
                byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
                files.put(name, bytes);
                uploads.computeIfAbsent(name, k -> new java.util.ArrayList<>()).add(bytes);
            } else {
                params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String between(String s, String start, String end) {
        int a = s.indexOf(start);
        if (a < 0) return null;
        int b = s.indexOf(end, a + start.length());
        return b < 0 ? null : s.substring(a + start.length(), b);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    public String param(String name) {
        return params.get(name);
    }

    /** The named parameter as a required non-empty text, else the server's message. */
    public String require(String name, String message) {
        String value = params.get(name);
        if (value == null || value.trim().isEmpty()) throw new ApiError(400, message);
        return value.trim();
    }

    public int intParam(String name, int def) {
        String value = params.get(name);
        try {
            return value == null || value.isEmpty() ? def : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The logged-in user of this request's token, or the server's "not logged in" answer. */
    public Store.User user() {
        Store.User user = store.userOf(token);
        if (user == null) throw new ApiError(401, "请先登录");
        return user;
    }
}
