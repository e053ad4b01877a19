/* Part of the stub shop backend (see StubServer): configuration, search hints, the cart count and the
 * logged-in user's details. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
        // The session user's details (XUserBean): account, manager, licences, contact and assets.
        s.route("/api/userInfo/details", req -> details(req.user()));
    }

    static JsonObject details(Store.User user) {
        JsonObject info = new JsonObject();
        info.addProperty("username", user.get("username"));
        info.addProperty("business_name", user.get("business_name"));
        info.add("type", user.data.get("type"));
        info.addProperty("mobile", user.get("mobile"));
        JsonObject manager = new JsonObject();
        manager.addProperty("mobile", user.get("manager_mobile"));
        JsonObject contact = new JsonObject();
        contact.addProperty("username", user.get("username"));
        contact.addProperty("bind_mobile", user.get("bind_mobile") != null ? user.get("bind_mobile") : user.get("mobile"));
        contact.addProperty("email", user.get("email"));
        contact.addProperty("qq", user.get("qq"));
        JsonObject assets = new JsonObject();
        assets.addProperty("balance", user.data.has("balance") ? user.data.get("balance").getAsDouble() : 0);
        assets.addProperty("point", user.data.has("point") ? user.data.get("point").getAsDouble() : 0);
        JsonObject details = new JsonObject();
        details.add("user_info", info);
        details.add("manager_user", manager);
        details.add("licence", user.data.has("licence") ? user.data.get("licence") : new JsonArray());
        details.add("contact_info", contact);
        details.add("assets", assets);
        return details;
    }
}
