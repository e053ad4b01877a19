/* Part of the stub shop backend (see StubServer): goods lists, search, zones, red packets. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The goods area keeps its own seed under "goodsArea": facts about goods (sales, dosage form,
 * labels, listing date), the list posters, hot words, special districts, new-customer prices, red
 * packets, the promotion page, zones (menus, chips, special-price and gift goods, custom labels,
 * group-buy sessions, coupons, combinations, full-gift combinations) and past purchases. What a
 * user claims is kept in the seed user (receivedCoupons, receivedHongbao, groupOrders).
 */
class GoodsRoutes {

    static final String TIME = "yyyy-MM-dd HH:mm:ss";

    static void register(StubServer s) {
        Store store = s.store();
        JsonObject area = store.seed.getAsJsonObject("goodsArea");

        // ---------------------------------------------------------------- goods list and search
        s.route("/api/searchList/getGoodsIds", req -> {
            List<JsonObject> rows = search(store, area, req, null);
            JsonArray ids = new JsonArray();
            for (JsonObject g : rows) ids.add(g.get("id").getAsString());
            return pageList(ids, req.intParam("pageNumber", 1), req.intParam("pageSize", 40));
        });
        s.route("/api/searchList/getGoodsByIds", req -> {
            JsonArray out = new JsonArray();
            for (String id : texts(req.require("goodsIdList", "请选择商品"))) {
                out.add(withUser(store, req, store.goods(Integer.parseInt(id.trim()))));
            }
            return out;
        });
        s.route("/api/searchList/getManufacturers", req -> distinct(search(store, area, req, "manufacturer"), g -> str(g, "manufacturerName")));
        s.route("/api/goods/search/dosageForm", req -> distinct(search(store, area, req, "dosageForm"), g -> str(facts(area, g), "dosageForm")));
        s.route("/api/searchList/getSpecification", req -> distinct(search(store, area, req, "specification"), g -> str(g, "specification")));
        s.route("/api/searchList/getHotKeyword", req -> area.get("hotKeywords"));
        // The poster above a goods list, by page_name (the list's columnType); none: no data.
        s.route("/api/ad/index", req -> {
            JsonElement poster = area.getAsJsonObject("posters").get(String.valueOf(req.intParam("page_name", 0)));
            if (poster == null) return JsonNull.INSTANCE;
            JsonObject out = new JsonObject();
            out.add("specialPoster", poster);
            return out;
        });

        // ---------------------------------------------------------------- special districts (diy)
        s.route("/api/promotion/specialDistrictChildList", req -> {
            JsonObject d = district(area, req.intParam("specialDistrictId", 0));
            JsonArray out = new JsonArray();
            for (JsonElement c : d.getAsJsonArray("children")) {
                JsonObject o = new JsonObject();
                o.add("id", c.getAsJsonObject().get("id"));
                o.add("name", c.getAsJsonObject().get("name"));
                out.add(o);
            }
            return out;
        });
        // The id is a district or one of its sub-tabs; the answer carries the district's look.
        s.route("/api/promotion/specialDistrictList", req -> {
            int id = req.intParam("specialDistrictId", 0);
            JsonObject d = null;
            JsonObject child = null;
            for (JsonElement e : area.getAsJsonArray("districts")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("id").getAsInt() == id) d = o;
                for (JsonElement c : o.getAsJsonArray("children")) {
                    if (c.getAsJsonObject().get("id").getAsInt() == id) {
                        d = o;
                        child = c.getAsJsonObject();
                    }
                }
            }
            if (d == null) throw new ApiError(404, "专区不存在");
            Set<Integer> ids = new LinkedHashSet<>();
            for (JsonElement c : d.getAsJsonArray("children")) {
                if (child == null || child == c) for (JsonElement g : c.getAsJsonObject().getAsJsonArray("goods")) ids.add(g.getAsInt());
            }
            JsonArray rows = new JsonArray();
            String kw = req.param("keyWords");
            for (int gid : ids) {
                JsonObject g = store.goods(gid);
                if (matches(g, kw)) rows.add(withUser(store, req, g));
            }
            JsonObject page = pageList(rows, req.intParam("pageNumber", 1), req.intParam("pageSize", 30));
            for (String k : new String[]{"appBanner", "appColor", "appBackGround", "name"}) page.add(k, d.get(k));
            return page;
        });

        // ---------------------------------------------------------------- new customers, promotion page
        s.route("/api/goods/goodsInfo/newPersonList", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : area.getAsJsonArray("newPerson")) {
                JsonObject np = e.getAsJsonObject();
                JsonObject g = withUser(store, req, store.goods(np.get("goodsId").getAsInt()));
                g.add("retailPrice", g.get("sellingPrice"));
                g.add("sellingPrice", np.get("price"));
                out.add(g);
            }
            return out;
        });
        s.route("/api/promotion/ad/adPromotion", req -> {
            JsonObject p = area.getAsJsonObject("promotion").deepCopy();
            JsonArray coupons = new JsonArray();
            Set<Integer> mine = idSet(optUser(store, req), "receivedCoupons");
            for (JsonElement id : p.getAsJsonArray("promotionalCoupon")) coupons.add(coupon(area, id.getAsInt(), mine));
            p.add("promotionalCoupon", coupons);
            return p;
        });

        // ---------------------------------------------------------------- red packets
        s.route("/api/promotion/coupon/getHongbaoList", req -> {
            Store.User user = req.user();
            Set<Integer> mine = idSet(user, "receivedHongbao");
            List<JsonElement> groups = new ArrayList<>();
            for (JsonElement e : area.getAsJsonArray("redPackets")) {
                JsonObject grp = e.getAsJsonObject().deepCopy();
                long end = millis(str(grp, "end_time"));
                if (end < System.currentTimeMillis()) continue;
                boolean running = millis(str(grp, "start_time")) <= System.currentTimeMillis();
                grp.addProperty("end_time_stamp", end / 1000);
                grp.addProperty("start_time_stamp", millis(str(grp, "start_time")) / 1000);
                grp.addProperty("current_time_stamp", System.currentTimeMillis() / 1000);
                grp.addProperty("status", running ? 1 : 0);
                for (JsonElement h : grp.getAsJsonArray("hongbao")) {
                    JsonObject o = h.getAsJsonObject();
                    boolean got = mine.contains(o.get("id").getAsInt());
                    o.addProperty("hongbao_status", got ? 1 : 0);
                    o.addProperty("can_receive", running && !got && o.get("number").getAsInt() > 0 ? 1 : 0);
                }
                groups.add(grp);
            }
            int size = req.intParam("pageSize", 40);
            int page = Math.max(1, req.intParam("pageNumber", 1));
            JsonArray out = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(groups.size(), page * size); i++) out.add(groups.get(i));
            return out;
        });
        // Claims every packet the user can still have: running groups, not claimed, some left.
        s.route("/api/promotion/coupon/receiveHongbaoByList", req -> {
            Store.User user = req.user();
            JsonArray mine = idArray(user, "receivedHongbao");
            int n = 0;
            synchronized (area) {
                for (JsonObject o : claimableHongbao(area, user)) {
                    o.addProperty("number", o.get("number").getAsInt() - 1);
                    mine.add(o.get("id"));
                    n++;
                }
            }
            if (n == 0) throw new ApiError(400, "暂无可领取的红包");
            return "成功领取" + n + "个红包";
        });

        // ---------------------------------------------------------------- zones hub and lists
        s.route("/api/promotion/background", req -> area.get("zoneBackground"));
        s.route("/api/promotion/getMenus", req -> area.get("zoneMenus"));
        s.route("/api/promotion/getMenusById", req -> {
            JsonElement chips = area.getAsJsonObject("zoneChips").get(req.require("groupId", "参数错误"));
            return chips == null ? new JsonArray() : chips;
        });
        s.route("/api/cxzq/tjList", req -> zoneGoods(store, area, req, "specialGoods", "SpecialType"));
        s.route("/api/cxzq/zpList", req -> zoneGoods(store, area, req, "giftGoods", "GiftType"));
        s.route("/api/cxzq/customZone", req -> {
            JsonElement ids = area.getAsJsonObject("customZones").get(String.valueOf(req.intParam("tag_id", 0)));
            JsonArray rows = new JsonArray();
            if (ids != null) {
                for (JsonElement id : ids.getAsJsonArray()) {
                    JsonObject g = store.goods(id.getAsInt());
                    if (matches(g, req.param("keyWords"))) rows.add(withUser(store, req, g));
                }
            }
            return pageList(rows, req.intParam("pageNumber", 1), req.intParam("pageSize", 30));
        });

        // ---------------------------------------------------------------- group buy
        s.route("/api/cxzq/ptList", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : area.getAsJsonArray("groupSessions")) {
                JsonObject o = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                for (String k : new String[]{"id", "title", "start_time", "end_time"}) row.add(k, o.get(k));
                row.addProperty("status", status(o));
                out.add(row);
            }
            return out;
        });
        s.route("/api/promotion/groupPurchase/listGoodsNew", req -> {
            JsonObject session = session(area, req.intParam("id", 0));
            JsonArray rows = new JsonArray();
            String kw = req.param("keywords");
            for (JsonElement e : session.getAsJsonArray("goods")) {
                JsonObject pg = e.getAsJsonObject();
                JsonObject g = store.goods(pg.get("goodsId").getAsInt());
                if (!matches(g, kw)) continue;
                JsonObject row = pg.deepCopy();
                row.remove("goodsId");
                row.add("name", g.get("name"));
                row.add("picture", g.get("img"));
                row.add("manufacturer_name", g.get("manufacturerName"));
                row.add("specification", g.get("specification"));
                row.add("expiration_date", g.get("expirationDate"));
                row.add("selling_price", g.get("sellingPrice"));
                rows.add(row);
            }
            return Page.of(rows, req.intParam("page", 1), req.intParam("page_size", 30));
        });
        // Joins a running session's goods: a quantity within min..max (a multiple of the minimum
        // when doubling), within what is left; the user gets a group order to pay.
        s.route("/api/promotion/groupPurchase/joinGroup", req -> {
            Store.User user = req.user();
            int pgId = req.intParam("group_purchase_goods_id", 0);
            int number = req.intParam("number", 0);
            synchronized (area) {
                for (JsonElement se : area.getAsJsonArray("groupSessions")) {
                    for (JsonElement e : se.getAsJsonObject().getAsJsonArray("goods")) {
                        JsonObject pg = e.getAsJsonObject();
                        if (pg.get("group_purchase_goods_id").getAsInt() != pgId) continue;
                        int st = status(se.getAsJsonObject());
                        if (st == 2) throw new ApiError(400, "团购尚未开始");
                        if (st == 3) throw new ApiError(400, "团购已结束");
                        int min = pg.get("minimum").getAsInt();
                        int max = pg.get("maximum").getAsInt();
                        if (number < min) throw new ApiError(400, "最少购买" + min + "件");
                        if (max > 0 && number > max) throw new ApiError(400, "最多购买" + max + "件");
                        if (pg.get("is_doubling").getAsInt() == 1 && number % min != 0) throw new ApiError(400, "购买数量须为" + min + "的倍数");
                        int left = pg.get("quantity_virtual").getAsInt() - pg.get("buy_number_actual").getAsInt();
                        if (number > left) throw new ApiError(400, "库存不足");
                        pg.addProperty("buy_number_actual", pg.get("buy_number_actual").getAsInt() + number);
                        pg.addProperty("people_number_actual", pg.get("people_number_actual").getAsInt() + 1);
                        JsonObject order = new JsonObject();
                        order.addProperty("group_purchase_goods_id", pgId);
                        order.add("goods_id", pg.get("goodsId"));
                        order.addProperty("number", number);
                        order.add("price", pg.get("price"));
                        order.addProperty("status", 0);
                        idArray(user, "groupOrders").add(order);
                        JsonObject ok = new JsonObject();
                        ok.addProperty("group_purchase_goods_id", pgId);
                        ok.addProperty("number", number);
                        return ok;
                    }
                }
            }
            throw new ApiError(404, "团购商品不存在");
        });

        // ---------------------------------------------------------------- coupons
        s.route("/api/cxzq/CouponList", req -> {
            Set<Integer> mine = idSet(optUser(store, req), "receivedCoupons");
            JsonArray out = new JsonArray();
            for (JsonElement e : area.getAsJsonArray("coupons")) out.add(coupon(area, e.getAsJsonObject().get("id").getAsInt(), mine));
            return out;
        });
        s.route("/api/coupon/receiveCouponByIds", req -> {
            Store.User user = req.user();
            List<String> ids = texts(req.require("couponId", "请选择优惠券"));
            Set<Integer> got = idSet(user, "receivedCoupons");
            // Claims those still open to the user; none left: the first one's reason.
            synchronized (area) {
                List<JsonObject> open = new ArrayList<>();
                String reason = null;
                for (String id : ids) {
                    JsonObject c = couponSeed(area, Integer.parseInt(id.trim()));
                    if (got.contains(c.get("id").getAsInt())) {
                        if (reason == null) reason = "您已领取过" + str(c, "name");
                    } else if (c.get("stock").getAsInt() <= 0) {
                        if (reason == null) reason = str(c, "name") + "已领完";
                    } else {
                        open.add(c);
                    }
                }
                if (open.isEmpty()) throw new ApiError(400, reason);
                for (JsonObject c : open) {
                    c.addProperty("stock", c.get("stock").getAsInt() - 1);
                    idArray(user, "receivedCoupons").add(c.get("id").getAsInt());
                }
            }
            return "领取成功";
        });
        // My coupons (status 0, usable): those the user claimed, in the order claimed, still in time; page of PageResult {data}.
        s.route("/api/property/CouponList", req -> {
            Set<Integer> mine = idSet(req.user(), "receivedCoupons");
            JsonArray rows = new JsonArray();
            for (int id : mine) {
                if (CartRoutes.inTime(couponSeed(area, id))) rows.add(coupon(area, id, mine));
            }
            return Page.of(rows, req.intParam("pageNumber", 1), req.intParam("pageSize", 20));
        });
        // Goods a claimed coupon can be used on (the coupon's goods, or all goods).
        s.route("/api/cxzq/canUseCouponGoodsList", req -> {
            Set<Integer> mine = idSet(optUser(store, req), "receivedCoupons");
            Set<Integer> ids = new LinkedHashSet<>();
            for (JsonElement e : area.getAsJsonArray("coupons")) {
                JsonObject c = e.getAsJsonObject();
                if (!mine.contains(c.get("id").getAsInt())) continue;
                if (c.has("goods")) for (JsonElement g : c.getAsJsonArray("goods")) ids.add(g.getAsInt());
                else for (JsonElement g : store.list("goods")) ids.add(g.getAsJsonObject().get("id").getAsInt());
            }
            JsonArray rows = new JsonArray();
            for (int id : ids) rows.add(withUser(store, req, store.goods(id)));
            return pageList(rows, req.intParam("pageNumber", 1), req.intParam("pageSize", 20));
        });

        // ---------------------------------------------------------------- combinations
        s.route("/api/cxzq/groupBuyList", req -> {
            JsonArray rows = new JsonArray();
            String kw = req.param("keywords");
            for (JsonElement e : area.getAsJsonArray("combos")) {
                JsonObject c = e.getAsJsonObject();
                if (millis(str(c, "end_time")) < System.currentTimeMillis()) continue;
                JsonObject row = c.deepCopy();
                JsonArray items = new JsonArray();
                double origin = 0;
                boolean hit = kw == null || kw.trim().isEmpty() || str(c, "name").contains(kw.trim());
                for (JsonElement it : c.getAsJsonArray("items")) {
                    JsonObject g = withUser(store, req, store.goods(it.getAsJsonObject().get("goodsId").getAsInt()));
                    g.add("fixed_buy", it.getAsJsonObject().get("fixed_buy"));
                    origin += Double.parseDouble(str(g, "sellingPrice")) * it.getAsJsonObject().get("fixed_buy").getAsDouble();
                    hit |= matches(g, kw);
                    items.add(g);
                }
                if (!hit) continue;
                row.add("items", items);
                row.addProperty("origin_price", Math.round(origin * 100) / 100.0);
                row.addProperty("diff_price", String.format("%.2f", origin - c.get("price").getAsDouble()));
                rows.add(row);
            }
            return pageList(rows, req.intParam("pageNumber", 1), req.intParam("pageSize", 5));
        });
        s.route("/api/promotion/fullCombinationList", req -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : area.getAsJsonArray("fullCombos")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                if (millis(str(c, "end_time")) < System.currentTimeMillis()) continue;
                c.remove("goods");
                rows.add(c);
            }
            return Page.of(rows, req.intParam("pageNumber", 1), req.intParam("pageSize", 5));
        });
        s.route("/api/promotion/fullCombinationInfo", req -> {
            int id = req.intParam("id", 0);
            for (JsonElement e : area.getAsJsonArray("fullCombos")) {
                if (e.getAsJsonObject().get("id").getAsInt() != id) continue;
                JsonArray rows = new JsonArray();
                for (JsonElement g : e.getAsJsonObject().getAsJsonArray("goods")) rows.add(withUser(store, req, store.goods(g.getAsInt())));
                return Page.of(rows, req.intParam("pageNumber", 1), req.intParam("pageSize", 40));
            }
            throw new ApiError(404, "活动不存在");
        });

        // ---------------------------------------------------------------- mine tab lists
        // Goods the user bought most often (by times bought, then quantity).
        s.route("/api/user/transaction/frequentPurchase", req -> {
            Store.User user = req.user();
            Map<Integer, double[]> count = new LinkedHashMap<>();
            for (JsonElement e : area.getAsJsonArray("purchases")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("userId").getAsInt() != user.id) continue;
                double[] c = count.computeIfAbsent(p.get("goodsId").getAsInt(), k -> new double[2]);
                c[0]++;
                c[1] += p.get("number").getAsDouble();
            }
            List<Integer> ids = new ArrayList<>(count.keySet());
            ids.sort(Comparator.<Integer>comparingDouble(i -> -count.get(i)[0]).thenComparingDouble(i -> -count.get(i)[1]));
            JsonArray rows = new JsonArray();
            for (int id : ids) rows.add(withUser(store, req, store.goods(id)));
            return pageList(rows, req.intParam("pageNumber", 1), req.intParam("pageSize", 40));
        });
        // The user's favourites, newest first.
        s.route("/api/userInfo/collectionList", req -> {
            Store.User user = req.user();
            List<Integer> ids = new ArrayList<>(user.favorites);
            JsonArray rows = new JsonArray();
            for (int i = ids.size() - 1; i >= 0; i--) rows.add(withUser(store, req, store.goods(ids.get(i))));
            return pageList(rows, req.intParam("pageNumber", 1), req.intParam("pageSize", 40));
        });
    }

    // -------------------------------------------------------------------- helpers

    /** Catalogue goods matching the request's words (all but the one named by `except`), sorted. */
    static List<JsonObject> search(Store store, JsonObject area, Req req, String except) {
        List<JsonObject> out = new ArrayList<>();
        String kw = req.param("keyWords");
        boolean byMaker = req.intParam("searchType", 0) == 1;
        int cate = req.intParam("pharmaCategoryId", -1);
        int label = req.intParam("newCategoryLabelId", -1);
        int custom = req.intParam("customizedLabel", 0);
        for (JsonElement e : store.list("goods")) {
            JsonObject g = e.getAsJsonObject();
            JsonObject f = facts(area, g);
            if (kw != null && !kw.trim().isEmpty() && !str(g, byMaker ? "manufacturerName" : "name").contains(kw.trim())) continue;
            if (!in(req.param("brandId"), str(g, "brandId"))) continue;
            if (!"manufacturer".equals(except) && !in(req.param("manufacturer"), str(g, "manufacturerName"))) continue;
            if (!"dosageForm".equals(except) && !in(req.param("dosageForm"), str(f, "dosageForm"))) continue;
            if (!"specification".equals(except) && !in(req.param("specification"), str(g, "specification"))) continue;
            if (cate >= 0 && cate != g.get("categoryId").getAsInt() && cate != parentOf(store, g.get("categoryId").getAsInt())) continue;
            if (label >= 0 && !has(f.getAsJsonArray("labels"), label)) continue;
            if (custom > 0 && !has(f.getAsJsonArray("labels"), custom)) continue;
            if ("1".equals(req.param("preferential")) && !isSpecial(area, g)) continue;
            out.add(g);
        }
        int type = req.intParam("sortType", 0);
        Comparator<JsonObject> by = null;
        if (type == 1) by = Comparator.comparingDouble(g -> facts(area, g).get("sales").getAsDouble());
        else if (type == 2) by = Comparator.comparingInt(g -> g.get("id").getAsInt());
        else if (type == 3) by = Comparator.comparingDouble(g -> Double.parseDouble(str(g, "sellingPrice")));
        else if (type == 6) by = Comparator.comparing(g -> str(facts(area, g), "listed"));
        if (by != null) out.sort(req.intParam("sortOrder", 0) == 1 ? by.reversed() : by);
        return out;
    }

    /** Special-price or gift goods of a zone, by chip type and keyword. */
    static JsonObject zoneGoods(Store store, JsonObject area, Req req, String key, String typeParam) {
        String type = req.param(typeParam);
        JsonArray rows = new JsonArray();
        for (JsonElement e : area.getAsJsonArray(key)) {
            JsonObject z = e.getAsJsonObject();
            if (type != null && !type.isEmpty() && !type.equals(str(z, "type"))) continue;
            JsonObject g = store.goods(z.get("goodsId").getAsInt());
            if (!matches(g, req.param("keyWords"))) continue;
            JsonObject row = withUser(store, req, g);
            if (z.has("price")) {
                row.add("retailPrice", g.get("sellingPrice"));
                row.add("sellingPrice", z.get("price"));
            }
            if (z.has("giftDesc")) row.add("giftDesc", z.get("giftDesc"));
            rows.add(row);
        }
        return pageList(rows, req.intParam("pageNumber", 1), req.intParam("pageSize", 30));
    }

    static boolean isSpecial(JsonObject area, JsonObject g) {
        for (JsonElement e : area.getAsJsonArray("specialGoods")) {
            if (e.getAsJsonObject().get("goodsId").getAsInt() == g.get("id").getAsInt()) return true;
        }
        return false;
    }

    /** A copy of the goods for one user: cartBasketNum is what the user's cart holds of it. */
    static JsonObject withUser(Store store, Req req, JsonObject goods) {
        JsonObject g = goods.deepCopy();
        Store.User user = optUser(store, req);
        double n = 0;
        if (user != null) {
            for (JsonElement r : user.cart) {
                if (r.getAsJsonObject().get("goods_id").getAsInt() == g.get("id").getAsInt()) n += r.getAsJsonObject().get("number").getAsDouble();
            }
        }
        g.addProperty("cartBasketNum", n);
        return g;
    }

    static Store.User optUser(Store store, Req req) {
        return store.userOf(req.token);
    }

    static boolean matches(JsonObject g, String kw) {
        return kw == null || kw.trim().isEmpty() || str(g, "name").contains(kw.trim()) || str(g, "manufacturerName").contains(kw.trim());
    }

    /** A filter of comma-separated values: empty matches all. */
    static boolean in(String filter, String value) {
        if (filter == null || filter.trim().isEmpty()) return true;
        return Arrays.asList(filter.split(",")).contains(value);
    }

    static boolean has(JsonArray arr, int v) {
        if (arr != null) for (JsonElement e : arr) if (e.getAsInt() == v) return true;
        return false;
    }

    static int parentOf(Store store, int cateId) {
        for (JsonElement c : store.list("categories")) {
            for (JsonElement k : c.getAsJsonObject().getAsJsonArray("children")) {
                if (k.getAsJsonObject().get("id").getAsInt() == cateId) return c.getAsJsonObject().get("id").getAsInt();
            }
        }
        return -1;
    }

    static JsonObject facts(JsonObject area, JsonObject g) {
        JsonElement f = area.getAsJsonObject("facts").get(g.get("id").getAsString());
        return f == null ? new JsonObject() : f.getAsJsonObject();
    }

    interface Field {
        String of(JsonObject g);
    }

    static JsonArray distinct(List<JsonObject> rows, Field field) {
        Set<String> seen = new LinkedHashSet<>();
        for (JsonObject g : rows) {
            String v = field.of(g);
            if (v != null && !v.isEmpty()) seen.add(v);
        }
        JsonArray out = new JsonArray();
        for (String v : seen) out.add(v);
        return out;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A list parameter: JSON array text, or comma-separated. */
    static List<String> texts(String raw) {
        List<String> out = new ArrayList<>();
        if (raw.trim().startsWith("[")) {
            for (JsonElement e : JsonParser.parseString(raw).getAsJsonArray()) out.add(e.getAsString());
        } else {
            out.addAll(Arrays.asList(raw.split(",")));
        }
        return out;
    }

    /** XPageList shape: {list, pageNumber, totalPage} (pages from 1). */
    static JsonObject pageList(JsonArray rows, int page, int size) {
        JsonObject p = Page.of(rows, page, size);
        JsonObject out = new JsonObject();
        out.add("list", p.get("data"));
        out.add("pageNumber", p.get("current_page"));
        out.add("totalPage", p.get("last_page"));
        return out;
    }

    static JsonObject district(JsonObject area, int id) {
        for (JsonElement e : area.getAsJsonArray("districts")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new ApiError(404, "专区不存在");
    }

    static JsonObject session(JsonObject area, int id) {
        for (JsonElement e : area.getAsJsonArray("groupSessions")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new ApiError(404, "团购场次不存在");
    }

    /** 1 running, 2 not started, 3 ended, by the session's times and now. */
    static int status(JsonObject session) {
        long now = System.currentTimeMillis();
        if (millis(str(session, "start_time")) > now) return 2;
        return millis(str(session, "end_time")) < now ? 3 : 1;
    }

    static JsonObject couponSeed(JsonObject area, int id) {
        for (JsonElement e : area.getAsJsonArray("coupons")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new ApiError(404, "优惠券不存在");
    }

    /** The red packets the user can claim now: in running groups, not yet claimed (receivedHongbao), some left. */
    static List<JsonObject> claimableHongbao(JsonObject area, Store.User user) {
        Set<Integer> got = idSet(user, "receivedHongbao");
        long now = System.currentTimeMillis();
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : area.getAsJsonArray("redPackets")) {
            JsonObject grp = e.getAsJsonObject();
            if (millis(str(grp, "start_time")) > now || millis(str(grp, "end_time")) < now) continue;
            for (JsonElement h : grp.getAsJsonArray("hongbao")) {
                JsonObject o = h.getAsJsonObject();
                if (!got.contains(o.get("id").getAsInt()) && o.get("number").getAsInt() > 0) out.add(o);
            }
        }
        return out;
    }

    /** A coupon as the app reads it: receive 1 once this user has it. */
    static JsonObject coupon(JsonObject area, int id, Set<Integer> mine) {
        JsonObject c = couponSeed(area, id).deepCopy();
        c.remove("goods");
        c.addProperty("receive", mine.contains(id) ? 1 : 0);
        return c;
    }

    /** The user's list of ids (or rows) under the name, created on first use. */
    static JsonArray idArray(Store.User user, String name) {
        if (!user.data.has(name)) user.data.add(name, new JsonArray());
        return user.data.getAsJsonArray(name);
    }

    static Set<Integer> idSet(Store.User user, String name) {
        Set<Integer> out = new LinkedHashSet<>();
        if (user != null && user.data.has(name)) for (JsonElement e : user.data.getAsJsonArray(name)) out.add(e.getAsInt());
        return out;
    }

    static long millis(String time) {
        try {
            return new SimpleDateFormat(TIME).parse(time).getTime();
        } catch (ParseException e) {
            throw new ApiError(500, "时间格式错误: " + time);
        }
    }
}
