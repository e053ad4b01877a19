/* Part of the stub shop backend (see StubServer): configuration, search hints and the cart count. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

class CommonRoutes {

    static void register(StubServer s) {
        Store store = s.store();
        s.route("/api/commonInfo/getBasicConfig", req -> store.seed.get("config"));
        // Goods names that contain the typed words, as search suggestions.
        s.route("/api/searchList/getKeywordFollow", req -> {
            String words = req.param("keyWords") == null ? "" : req.param("keyWords").trim();
            JsonArray hints = new JsonArray();
            for (JsonElement g : store.list("goods")) {
                String name = g.getAsJsonObject().get("name").getAsString();
                if (!words.isEmpty() && name.contains(words)) hints.add(name);
            }
            return hints;
        });
        // The number of rows in the user's cart, as text.
        s.route("/api/cart/getCartNum", req -> String.valueOf(req.user().cart.size()));
    }
}
