/* Part of the stub shop backend (see StubServer): the home tab and categories. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The home page (seed "home"): its payload, ad positions, activity floors built from the seed
 * goods (seckill sessions by the clock), brand floor, recommended goods packages (paged), the
 * red-packet float; the category tree (seed "categories") and the brand hall (seed "brands").
 */
class HomeRoutes {

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    static void register(StubServer s) {
        Store store = s.store();
        // A: the home payload.
        s.route("/api/goods/ad/adIndexByApp", req -> {
            JsonObject home = home(store);
            JsonObject out = new JsonObject();
            for (String key : new String[]{"show_service", "banner", "Broadcast", "app_entry", "app_entry_num"}) {
                out.add(key, home.get(key));
            }
            out.add("index_under_item", new JsonArray());
            out.add("middle_diy", new JsonArray());
            JsonObject brand = new JsonObject();
            brand.addProperty("title", home.getAsJsonObject("brandFloor").get("title").getAsString());
            brand.add("list", brands(store, home.getAsJsonObject("brandFloor").getAsJsonArray("brands")));
            out.add("brand", brand);
            return out;
        });
        // B: the ads of one position, a page of them as {list, pageNumber, totalPage}.
        s.route("/api/promotion/ad/adIndexByPosition", req -> {
            String position = req.require("position", "请选择广告位");
            JsonElement ads = home(store).getAsJsonObject("ads").get(position);
            return pageList(ads == null ? new JsonArray() : ads.getAsJsonArray(), req.intParam("pageNumber", 1), req.intParam("pageSize", 20));
        });
        // A: ad units by position name: {unitKey: {items[]}}.
        s.route("/api/ad/position", req -> {
            JsonElement units = home(store).getAsJsonObject("adPosition").get(req.require("position", "请选择广告位"));
            return units == null ? new JsonObject() : units;
        });
        // B: the activity floors. The seckill floor is the running session, else the next one.
        s.route("/api/index/floor/all_activities", req -> {
            JsonObject home = home(store);
            JsonObject out = new JsonObject();
            out.add("seckillData", seckill(store, home.getAsJsonObject("seckill")));
            out.add("teamBuyData", floor(store, home.getAsJsonObject("teamBuy")));
            out.add("specialDate", floor(store, home.getAsJsonObject("special")));
            out.add("mzhgDate", floor(store, home.getAsJsonObject("mzhg")));
            return out;
        });
        s.route("/api/index/floor/custom", req -> floors(store, home(store).getAsJsonArray("custom")));
        s.route("/api/index/floor/customV2", req -> floors(store, home(store).getAsJsonArray("customV2")));
        s.route("/api/index/floor/brand", req -> {
            JsonObject seed = home(store).getAsJsonObject("brandFloor");
            JsonObject out = new JsonObject();
            for (String key : new String[]{"title", "img_backdrop", "color_backdrop", "txt_color", "brandBanner"}) {
                out.add(key, seed.get(key));
            }
            out.add("brand", brands(store, seed.getAsJsonArray("brands")));
            return out;
        });
        s.route("/api/index/floor/recommended_get_package_id", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement p : home(store).getAsJsonArray("packages")) {
                JsonObject tab = new JsonObject();
                tab.add("name", p.getAsJsonObject().get("name"));
                tab.add("goods_package_id", p.getAsJsonObject().get("goods_package_id"));
                out.add(tab);
            }
            return out;
        });
        // B: one page of a package's goods as {data, pageNumber, totalPage}, with the user's cart count.
        s.route("/api/index/floor/recommended_get_goods", req -> {
            int id = req.intParam("goods_package_id", 0);
            JsonObject pack = null;
            for (JsonElement p : home(store).getAsJsonArray("packages")) {
                if (p.getAsJsonObject().get("goods_package_id").getAsInt() == id) pack = p.getAsJsonObject();
            }
            if (pack == null) throw new ApiError(404, "推荐栏目不存在");
            Store.User user = store.userOf(req.token);
            JsonArray rows = new JsonArray();
            JsonElement ids = pack.get("goods");
            if (ids.isJsonArray()) {
                for (JsonElement g : ids.getAsJsonArray()) rows.add(withCart(store.goods(g.getAsInt()), user));
            } else {
                for (JsonElement g : store.list("goods")) rows.add(withCart(g.getAsJsonObject(), user));
            }
            JsonObject page = Page.of(rows, req.intParam("pageNumber", 1), req.intParam("pageSize", 20));
            JsonObject out = new JsonObject();
            out.add("data", page.get("data"));
            out.add("pageNumber", page.get("current_page"));
            out.add("totalPage", page.get("last_page"));
            return out;
        });
        // B: the float offering the red packets the user can still claim in the red-packet centre (GoodsRoutes).
        s.route("/api/promotion/coupon/notReceivedHongbaoPop", req -> {
            Store.User user = req.user();
            JsonArray left = new JsonArray();
            for (JsonObject packet : GoodsRoutes.claimableHongbao(store.seed.getAsJsonObject("goodsArea"), user)) left.add(packet);
            JsonObject out = new JsonObject();
            out.add("img", home(store).getAsJsonObject("hongbaoPop").get("img"));
            out.add("hongbao", left);
            return out;
        });
        // A: the category tree (or the children of parentId), with each category's level and parent.
        s.route("/api/GoodsCate/cateLabel", req -> {
            int parent = req.intParam("parentId", 0);
            JsonArray tree = cates(store.list("categories"), 1, 0);
            if (parent == 0) return tree;
            for (JsonElement c : tree) {
                if (c.getAsJsonObject().get("id").getAsInt() == parent) return c.getAsJsonObject().get("children");
            }
            throw new ApiError(404, "分类不存在");
        });
        // A: the brand hall: brands whose name holds keyWords, as {list, pageNumber, totalPage}.
        s.route("/api/goods/brandArea/brandByCondition", req -> {
            String words = req.param("keyWords") == null ? "" : req.param("keyWords").trim();
            JsonArray rows = new JsonArray();
            for (JsonElement b : store.list("brands")) {
                if (b.getAsJsonObject().get("name").getAsString().contains(words)) rows.add(b);
            }
            return pageList(rows, req.intParam("pageNumber", 1), req.intParam("pageSize", 20));
        });
    }

    private static JsonObject home(Store store) {
        return store.seed.getAsJsonObject("home");
    }

    static JsonObject pageList(JsonArray rows, int page, int size) {
        JsonObject p = Page.of(rows, page, size);
        JsonObject out = new JsonObject();
        out.add("list", p.get("data"));
        out.add("pageNumber", p.get("current_page"));
        out.add("totalPage", p.get("last_page"));
        return out;
    }

    private static JsonArray brands(Store store, JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            for (JsonElement b : store.list("brands")) {
                if (b.getAsJsonObject().get("id").equals(id)) out.add(b);
            }
        }
        return out;
    }

    private static JsonArray cates(JsonArray list, int level, int parentId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("level", level);
            c.addProperty("parentId", parentId);
            JsonElement children = c.get("children");
            c.add("children", children == null ? new JsonArray() : cates(children.getAsJsonArray(), level + 1, c.get("id").getAsInt()));
            out.add(c);
        }
        return out;
    }

    private static JsonObject withCart(JsonObject goods, Store.User user) {
        JsonObject g = goods.deepCopy();
        double inCart = 0;
        if (user != null) {
            for (JsonElement r : user.cart) {
                if (r.getAsJsonObject().get("goods_id").getAsInt() == g.get("id").getAsInt()) inCart += r.getAsJsonObject().get("number").getAsDouble();
            }
        }
        g.addProperty("cartBasketNum", inCart);
        return g;
    }

    /** A floor (HomeXActTitle) from its seed: the decoration, and goods as HomeXGoods. */
    private static JsonObject floor(Store store, JsonObject seed) {
        JsonObject out = new JsonObject();
        JsonArray list = new JsonArray();
        for (String key : seed.keySet()) {
            if (key.equals("goods")) {
                for (JsonElement g : seed.getAsJsonArray("goods")) {
                    list.add(g.isJsonObject() ? floorGoods(store, g.getAsJsonObject().get("id").getAsInt(), g.getAsJsonObject().get("price").getAsString())
                            : floorGoods(store, g.getAsInt(), null));
                }
            } else if (!key.equals("sessions")) {
                out.add(key, seed.get(key));
            }
        }
        out.add("list", list);
        return out;
    }

    private static JsonArray floors(Store store, JsonArray seeds) {
        JsonArray out = new JsonArray();
        for (JsonElement f : seeds) out.add(floor(store, f.getAsJsonObject()));
        return out;
    }

    /** price null: the goods' own price, nothing crossed out. */
    private static JsonObject floorGoods(Store store, int id, String price) {
        JsonObject g = store.goods(id);
        JsonObject out = new JsonObject();
        out.addProperty("id", id);
        out.add("name", g.get("name"));
        out.add("pic", g.get("img"));
        out.add("specification", g.get("specification"));
        out.addProperty("price", price == null ? g.get("sellingPrice").getAsString() : price);
        out.addProperty("crossed_price", price == null ? "" : g.get("sellingPrice").getAsString());
        out.add("priceEnable", g.get("priceEnable"));
        out.add("manufacturer_name", g.get("manufacturerName"));
        return out;
    }

    /**
     * The seckill floor: the session running now, else the next to start (today, else tomorrow's
     * first). A session's start/end is a time of day "HH:mm:ss" or a full "yyyy-MM-dd HH:mm:ss".
     */
    private static JsonObject seckill(Store store, JsonObject seed) {
        long now = System.currentTimeMillis();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd ");
        long[] best = null;
        for (int d = 0; d < 2 && best == null; d++) {
            String date = day.format(new Date(now + d * 86400000L));
            for (JsonElement e : seed.getAsJsonArray("sessions")) {
                long start = time(date, e.getAsJsonObject().get("start").getAsString());
                long end = time(date, e.getAsJsonObject().get("end").getAsString());
                if (end > now && (best == null || start < best[0])) best = new long[]{start, end};
            }
        }
        JsonObject out = floor(store, seed);
        SimpleDateFormat fmt = new SimpleDateFormat(TIME);
        if (best != null) {
            out.addProperty("startTime", fmt.format(new Date(best[0])));
            out.addProperty("endTime", fmt.format(new Date(best[1])));
        } else {
            out.add("list", new JsonArray());
        }
        out.addProperty("now", fmt.format(new Date(now)));
        return out;
    }

    private static long time(String date, String value) {
        try {
            return new SimpleDateFormat(TIME).parse(value.length() > 8 ? value : date + value).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalStateException("bad session time " + value, e);
        }
    }
}
