/* Part of the stub shop backend (see StubServer): its in-memory state, seeded from stub-seed.json. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Store {

    /** A shop user: the seed's fields plus what the app changes. */
    public static class User {
        public final int id;
        public final JsonObject data;
        /** Cart rows: {goods_id, number, selected}. */
        public final JsonArray cart = new JsonArray();

        User(JsonObject data) {
            this.data = data;
            this.id = data.get("id").getAsInt();
        }

        public String get(String name) {
            JsonElement e = data.get(name);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }
    }

    /** The seed as loaded; areas read their lists from it and change them in place. */
    public final JsonObject seed;
    public final List<User> users = new ArrayList<>();
    final Set<String> base64Paths = new HashSet<>();
    private final Map<String, Integer> sessions = new ConcurrentHashMap<>();

    private Store(JsonObject seed) {
        this.seed = seed;
        for (JsonElement u : seed.getAsJsonArray("users")) {
            users.add(new User(u.getAsJsonObject()));
        }
        for (JsonElement p : seed.getAsJsonArray("base64Paths")) {
            base64Paths.add(StubServer.key(p.getAsString()));
        }
    }

    static Store seeded() {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("/stub-seed.json"), StandardCharsets.UTF_8)) {
            return new Store(JsonParser.parseReader(in).getAsJsonObject());
        } catch (java.io.IOException e) {
            throw new IllegalStateException("stub-seed.json unreadable", e);
        }
    }

    public JsonArray list(String name) {
        return seed.getAsJsonArray(name);
    }

    public User userById(int id) {
        for (User u : users) if (u.id == id) return u;
        return null;
    }

    /** The user whose account name or phone is given. */
    public User userByAccount(String account) {
        for (User u : users) {
            if (account != null && (account.equals(u.get("username")) || account.equals(u.get("mobile")))) return u;
        }
        return null;
    }

    /**
     * Opens a session and returns its raw credential "id:secret". Requests carry the credential
     * in Base64, which is the session token.
     */
    public String login(User user) {
        String raw = user.id + ":" + UUID.randomUUID().toString().replace("-", "");
        sessions.put(tokenOf(raw), user.id);
        return raw;
    }

    public static String tokenOf(String raw) {
        return Base64.getEncoder().encodeToString(raw.getBytes(StandardCharsets.UTF_8));
    }

    public void logout(String token) {
        if (token != null) sessions.remove(token);
    }

    public User userOf(String token) {
        Integer id = token == null ? null : sessions.get(token);
        return id == null ? null : userById(id);
    }
}
