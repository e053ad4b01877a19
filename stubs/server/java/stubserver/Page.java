/* Part of the stub shop backend (see StubServer): one page of a list, as the app's XPageData reads it. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class Page {

    /** Page `page` (from 1) of `size` rows: {data, current_page, last_page, total, per_page}. */
    public static JsonObject of(JsonArray rows, int page, int size) {
        int current = Math.max(page, 1);
        int per = size > 0 ? size : 20;
        int last = Math.max(1, (rows.size() + per - 1) / per);
        JsonArray data = new JsonArray();
        for (int i = (current - 1) * per; i < Math.min(rows.size(), current * per); i++) {
            data.add(rows.get(i));
        }
        JsonObject out = new JsonObject();
        out.add("data", data);
        out.addProperty("current_page", current);
        out.addProperty("last_page", last);
        out.addProperty("total", rows.size());
        out.addProperty("per_page", per);
        return out;
    }
}
