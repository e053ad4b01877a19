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
import java.util.LinkedHashSet;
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
        /** Cart rows: {id, goods_id, type (basket type), number, selected (1/0)}. */
        public final JsonArray cart = new JsonArray();
        /** Ids of the goods the user keeps as favourites, in the order added. */
        public final Set<Integer> favorites = new LinkedHashSet<>();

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

    /** A goods item of the catalogue (seed "goods"), or the server's "no such goods" answer. */
    public JsonObject goods(int id) {
        for (JsonElement g : list("goods")) {
            if (g.getAsJsonObject().get("id").getAsInt() == id) return g.getAsJsonObject();
        }
        throw new ApiError(404, "商品不存在");
    }

    /**
     * Puts goods into the user's cart: the row of the same goods and basket type grows, else a
     * new selected row is added. The quantity must be positive and stay within the stock.
     */
    public synchronized JsonObject addToCart(User user, int goodsId, double number, int type) {
        JsonObject goods = goods(goodsId);
        if (number <= 0) throw new ApiError(400, "请输入购买数量");
        JsonObject row = null;
        for (JsonElement e : user.cart) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("goods_id").getAsInt() == goodsId && r.get("type").getAsInt() == type) row = r;
        }
        double total = number + (row == null ? 0 : row.get("number").getAsDouble());
        if (total > goods.get("quantity").getAsDouble()) throw new ApiError(400, "库存不足");
        if (row == null) {
            row = new JsonObject();
            row.addProperty("id", ++cartRowIds);
            row.addProperty("goods_id", goodsId);
            row.addProperty("type", type);
            row.addProperty("selected", 1);
            user.cart.add(row);
        }
        row.addProperty("number", total);
        return row;
    }

    private int cartRowIds;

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
