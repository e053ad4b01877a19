/* Part of the stub shop backend (see StubServer): goods detail, its coupons and combination goods, flash sales. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;

/**
 * The goods page: the catalogue entry (seed "goods") projected for the user asking (favourite,
 * prices only for an approved user: authState 2, brand from "brands", the running combination
 * of goodsArea "combos"), its recommendations (seed "adPages"), instruction and the coupons on
 * offer (goodsArea "coupons", claimed ones in the user's receivedCoupons, as GoodsRoutes keeps
 * them). Flash sales: today's sessions of the home seckill floor (seed home "seckill": sessions
 * by the clock, status 0 over / 1 running / 2 to come; goods with flash price and ms_quantity),
 * buying puts goods into the cart.
 * The red-packet centre (coupon shop) and the ad positions are GoodsRoutes' and HomeRoutes'.
 */
class DetailRoutes {

    static final String TIME = "yyyy-MM-dd HH:mm:ss";
    /** Cart basket type of goods bought in a flash sale. */
    static final int SECKILL_BASKET = 2;

    static void register(StubServer s) {
        Store store = s.store();

        s.route("/api/goods/goods/getGoodsInfo", req -> detail(store, req, req.intParam("goodsId", 0)));
        // Ads of a page layout by pageName: {unitKey: {items[]}}.
        s.route("/api/goods/ad/byPage", req -> {
            JsonElement units = store.seed.getAsJsonObject("adPages").get(req.require("pageName", "请选择页面"));
            return units == null ? new JsonObject() : units;
        });
        // The instruction (rich text or a page address); "" when the goods has none.
        s.route("/api/goods/goodsInfo/instruction", req -> {
            JsonObject g = store.goods(req.intParam("id", 0));
            return g.has("instruction") ? g.get("instruction").getAsString() : "";
        });
        // Coupons on offer, page of PageResult {data}; receive 1 for those the user has.
        s.route("/api/coupon/couponList", req -> {
            JsonObject area = store.seed.getAsJsonObject("goodsArea");
            Set<Integer> mine = GoodsRoutes.idSet(store.userOf(req.token), "receivedCoupons");
            JsonArray rows = new JsonArray();
            for (JsonElement e : area.getAsJsonArray("coupons")) {
                rows.add(GoodsRoutes.coupon(area, e.getAsJsonObject().get("id").getAsInt(), mine));
            }
            JsonObject page = Page.of(rows, req.intParam("pageNumber", 1), req.intParam("pageSize", 20));
            JsonObject out = new JsonObject();
            out.add("data", page.get("data"));
            return out;
        });
        // The goods of one combination deal, {list, pageNumber, totalPage}.
        s.route("/api/api/goods/listCombinationGoods", req -> {
            JsonObject combo = combo(store, req.intParam("combinationSaleId", 0));
            JsonArray rows = new JsonArray();
            for (JsonElement it : combo.getAsJsonArray("items")) {
                JsonObject g = store.goods(it.getAsJsonObject().get("goodsId").getAsInt());
                if (!GoodsRoutes.matches(g, req.param("keywords"))) continue;
                rows.add(priced(store, req, GoodsRoutes.withUser(store, req, g)));
            }
            return GoodsRoutes.pageList(rows, req.intParam("pageNumber", 1), req.intParam("pageSize", 40));
        });

        // Today's flash-sale sessions with their goods (names containing the keyword).
        s.route("/api/promotion/flashSale/getGroupAndGoods", req -> {
            JsonObject seckill = store.seed.getAsJsonObject("home").getAsJsonObject("seckill");
            String kw = req.param("keyword");
            long now = System.currentTimeMillis();
            SimpleDateFormat fmt = new SimpleDateFormat(TIME);
            JsonArray out = new JsonArray();
            int id = 0;
            for (JsonElement e : seckill.getAsJsonArray("sessions")) {
                long[] t = sessionTimes(e.getAsJsonObject(), now);
                JsonObject item = new JsonObject();
                item.addProperty("id", ++id);
                item.addProperty("time", e.getAsJsonObject().get("start").getAsString().substring(0, 5));
                item.addProperty("startTime", fmt.format(new Date(t[0])));
                item.addProperty("endTime", fmt.format(new Date(t[1])));
                item.addProperty("now", now);
                item.addProperty("status", now > t[1] ? 0 : now > t[0] ? 1 : 2);
                JsonArray goods = new JsonArray();
                for (JsonElement sg : seckill.getAsJsonArray("goods")) {
                    JsonObject g = store.goods(sg.getAsJsonObject().get("id").getAsInt());
                    if (kw != null && !kw.trim().isEmpty() && !GoodsRoutes.str(g, "name").contains(kw.trim())) continue;
                    JsonObject row = priced(store, req, GoodsRoutes.withUser(store, req, g));
                    row.addProperty("promotionPrice", row.get("priceEnable").getAsBoolean()
                            ? sg.getAsJsonObject().get("price").getAsDouble() : 0);
                    row.addProperty("ms_quantity", msLeft(sg.getAsJsonObject(), g));
                    goods.add(row);
                }
                item.add("goods", goods);
                out.add(item);
            }
            if (out.size() == 0) throw new ApiError(200508, "暂无秒杀活动");
            return out;
        });
        // Buys flash-sale goods of a running session into the cart, within the flash stock.
        s.route("/api/promotion/flashSale/addFlashSaleBasket", req -> {
            Store.User user = req.user();
            JsonObject seckill = store.seed.getAsJsonObject("home").getAsJsonObject("seckill");
            JsonArray sessions = seckill.getAsJsonArray("sessions");
            int sid = req.intParam("flash_sale_info_id", 0);
            if (sid < 1 || sid > sessions.size()) throw new ApiError(404, "秒杀场次不存在");
            long[] t = sessionTimes(sessions.get(sid - 1).getAsJsonObject(), System.currentTimeMillis());
            long now = System.currentTimeMillis();
            if (now < t[0]) throw new ApiError(400, "秒杀尚未开始");
            if (now > t[1]) throw new ApiError(400, "秒杀已结束");
            int goodsId = req.intParam("goods_id", 0);
            int quantity = req.intParam("quantity", 0);
            if (quantity <= 0) throw new ApiError(400, "请输入购买数量");
            synchronized (seckill) {
                for (JsonElement e : seckill.getAsJsonArray("goods")) {
                    JsonObject sg = e.getAsJsonObject();
                    if (sg.get("id").getAsInt() != goodsId) continue;
                    JsonObject g = store.goods(goodsId);
                    int left = msLeft(sg, g);
                    if (quantity > left) throw new ApiError(400, left <= 0 ? "已抢光" : "仅剩" + left + "件");
                    store.addToCart(user, goodsId, quantity, SECKILL_BASKET);
                    sg.addProperty("ms_quantity", left - quantity);
                    return "抢购成功";
                }
            }
            throw new ApiError(404, "该商品不在本场秒杀中");
        });
    }

    /** The goods page of one catalogue entry for the user asking (or nobody). */
    static JsonObject detail(Store store, Req req, int id) {
        JsonObject g = priced(store, req, GoodsRoutes.withUser(store, req, store.goods(id)));
        Store.User user = store.userOf(req.token);
        if (!g.has("goodsStatus")) g.addProperty("goodsStatus", 1);
        g.addProperty("favoriteStatus", user != null && user.favorites.contains(id) ? 1 : 0);
        if (!g.has("pictures")) {
            JsonArray pictures = new JsonArray();
            JsonObject p = new JsonObject();
            p.add("watermark", g.get("img"));
            pictures.add(p);
            g.add("pictures", pictures);
        }
        for (JsonElement b : store.list("brands")) {
            JsonObject brand = b.getAsJsonObject();
            if (g.has("brandId") && brand.get("id").getAsInt() == g.get("brandId").getAsInt()) {
                g.add("brandName", brand.get("name"));
                g.add("logo", brand.get("img"));
            }
        }
        if (!g.has("desc_r")) {
            JsonArray desc = new JsonArray();
            addDesc(desc, "生产厂家", GoodsRoutes.str(g, "manufacturerName"));
            addDesc(desc, "批准文号", GoodsRoutes.str(g, "licenseNumber"));
            addDesc(desc, "医保码", GoodsRoutes.str(g, "ybm"));
            g.add("desc_r", desc);
        }
        g.remove("instruction");
        // The running combination deal the goods belongs to (label 18 marks it).
        JsonObject area = store.seed.getAsJsonObject("goodsArea");
        if (area != null && area.has("combos")) {
            for (JsonElement e : area.getAsJsonArray("combos")) {
                JsonObject c = e.getAsJsonObject();
                if (GoodsRoutes.millis(GoodsRoutes.str(c, "end_time")) < System.currentTimeMillis()) continue;
                for (JsonElement it : c.getAsJsonArray("items")) {
                    if (it.getAsJsonObject().get("goodsId").getAsInt() != id) continue;
                    JsonArray label = g.has("label") ? g.getAsJsonArray("label") : new JsonArray();
                    label.add("18");
                    g.add("label", label);
                    g.add("combinationSaleId", c.get("id"));
                    g.add("combinationSaleName", c.get("name"));
                    g.addProperty("description", GoodsRoutes.str(c, "name") + "，套餐价¥" + GoodsRoutes.str(c, "price"));
                }
            }
        }
        return g;
    }

    /**
     * Prices are for approved customers only: without a session, or until the qualification is
     * approved (authState 2), priceEnable is false and the prices are left out.
     */
    static JsonObject priced(Store store, Req req, JsonObject g) {
        Store.User user = store.userOf(req.token);
        boolean enabled = user != null && "2".equals(user.get("authState"))
                && (!g.has("priceEnable") || g.get("priceEnable").getAsBoolean());
        g.addProperty("priceEnable", enabled);
        if (!enabled) {
            g.addProperty("sellingPrice", "0");
            for (String k : new String[]{"retailPrice", "marketPrice", "after_discount_price", "tieredPricingList"}) g.remove(k);
        }
        return g;
    }

    private static void addDesc(JsonArray desc, String name, String value) {
        if (value == null || value.isEmpty()) return;
        JsonObject d = new JsonObject();
        d.addProperty("name", name);
        d.addProperty("value", value);
        desc.add(d);
    }

    static JsonObject combo(Store store, int id) {
        for (JsonElement e : store.seed.getAsJsonObject("goodsArea").getAsJsonArray("combos")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new ApiError(404, "组合套餐不存在");
    }

    /** Today's start and end (ms) of a session {start "HH:mm:ss", end "HH:mm:ss"}. */
    static long[] sessionTimes(JsonObject session, long now) {
        String day = new SimpleDateFormat("yyyy-MM-dd ").format(new Date(now));
        return new long[]{GoodsRoutes.millis(day + session.get("start").getAsString()),
                GoodsRoutes.millis(day + session.get("end").getAsString())};
    }

    /** Flash stock left: the entry's ms_quantity, at most the goods' stock. */
    static int msLeft(JsonObject seckillGoods, JsonObject goods) {
        int stock = goods.get("quantity").getAsInt();
        return seckillGoods.has("ms_quantity") ? Math.min(stock, seckillGoods.get("ms_quantity").getAsInt()) : stock;
    }
}
