/* Part of the stub shop backend (see StubServer): lucky-draw prizes the user has won. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

class PrizeRoutes {

    static void register(StubServer s) {
        Store store = s.store();
        // The session user's win records, newest first, paged.
        s.route("/api/draw/my_award", req -> {
            Store.User user = req.user();
            JsonArray mine = new JsonArray();
            for (JsonElement a : store.list("awards")) {
                if (a.getAsJsonObject().get("user_id").getAsInt() == user.id) mine.add(a);
            }
            return Page.of(mine, req.intParam("page", 1), req.intParam("pageSize", 20));
        });
    }
}
