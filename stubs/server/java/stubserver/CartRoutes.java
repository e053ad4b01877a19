/*
 * Part of the stub shop backend (see StubServer): the cart.
 *
 * For OrderRoutes (placing an order from the cart, /api/user/order/submitOrder): call
 * CartRoutes.confirmation(store, user, lines, paymentMethod, activityDiscount, giftSelect) for the
 * money of the order (the same answer /api/cart/confirmOrder gives; moneyDetail.orderAmount is
 * payAmount plus the chosen exchange items), then CartRoutes.removeLines(user, lines) to take the
 * ordered lines out of the cart.
 *
 * The cart's rules are the seed's "cart" key: minimum order (threshold), free shipping and freight,
 * buy-with-gift goods (gifts), combination groups (combinations: the goodsArea "fullCombos" by id,
 * with a condition amount and gifts, discountType 3 = pick one gift, 4 = a gift pool the user opens
 * or closes), and the order's invoice / pay-method / activity-discount choices. Unit prices come
 * from the goods (sellingPrice, or its tieredPricingList tier reached by the quantity). Coupons are
 * goodsArea "coupons" (the amount in useCondition is the threshold; "goods" limits them), claimed
 * ones in the user's receivedCoupons (claimed through GoodsRoutes' /api/coupon/receiveCouponByIds).
 * Per user the cart keeps, besides the rows: the row's gift choice (gift_select), and in the seed
 * user cartComboGifts {fullComboId: discountId} and cartGiftPools {fullComboId: openStatus}.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

class CartRoutes {

    /** Code of a coupon hint that carries its text in the message (as the app reads it). */
    static final int TIP = 200926;
    /** Code of the coupon banner that only leads to the user's coupons. */
    static final int TIP_MINE = 200986;

    static void register(StubServer s) {
        Store store = s.store();
        s.route("/api/cart/getCartList", req -> cartList(store, req.user()));
        s.route("/api/goods/cart/freightInfo", req -> {
            JsonObject out = new JsonObject();
            out.addProperty("THRESHOLD", money(rules(store).get("threshold").getAsDouble()));
            out.addProperty("FREE_SHIPPING_AMOUNT", money(rules(store).get("freeShipping").getAsDouble()));
            return out;
        });
        s.route("/api/cart/updateCartStatus", req -> {
            Store.User user = req.user();
            synchronized (user.cart) {
                for (JsonElement e : list(req, "list")) {
                    JsonObject c = e.getAsJsonObject();
                    row(user, c).addProperty("selected", c.get("selection").getAsInt() == 1 ? 1 : 0);
                }
            }
            return true;
        });
        s.route("/api/goods/cart/updateGoodsCart", req -> {
            Store.User user = req.user();
            int goodsId = req.intParam("goodsId", 0);
            int oldType = req.intParam("oldBasketType", req.intParam("type", 1));
            double number = Double.parseDouble(req.require("number", "请输入购买数量"));
            JsonObject goods = store.goods(goodsId);
            synchronized (user.cart) {
                JsonObject row = null;
                for (JsonElement e : user.cart) {
                    JsonObject r = e.getAsJsonObject();
                    if (r.get("goods_id").getAsInt() == goodsId && r.get("type").getAsInt() == oldType) row = r;
                }
                if (row == null) throw new ApiError(400, "购物车中没有该商品");
                checkNumber(goods, number);
                row.addProperty("number", number);
                row.addProperty("type", req.intParam("type", oldType));
            }
            return true;
        });
        s.route("/api/cart/delCart", req -> {
            Store.User user = req.user();
            JsonArray lines = list(req, "list");
            if (lines.size() == 0) throw new ApiError(400, "请选择要删除的商品");
            synchronized (user.cart) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement e : lines) rows.add(row(user, e.getAsJsonObject()));
                for (JsonObject r : rows) user.cart.remove(r);
            }
            return true;
        });
        s.route("/api/goods/cart/updateGiftSelect", req -> {
            Store.User user = req.user();
            JsonObject c = new JsonObject();
            c.addProperty("basketId", req.require("basketId", "请选择商品"));
            int select = req.intParam("gift_select", 1) == 1 ? 1 : 0;
            synchronized (user.cart) {
                JsonObject row = row(user, c);
                if (gift(store, row.get("goods_id").getAsInt()) == null) throw new ApiError(400, "该商品没有赠品活动");
                row.addProperty("gift_select", select);
            }
            return true;
        });
        s.route("/api/goods/combinations/addDiscountGift", req -> {
            Store.User user = req.user();
            JsonObject combo = combination(store, req.intParam("combinationId", 0));
            if (combo.get("discountType").getAsInt() != 3) throw new ApiError(400, "该组合没有优惠赠品");
            int discountId = req.intParam("discountId", 0);
            JsonObject gift = null;
            for (JsonElement g : combo.getAsJsonArray("gifts")) {
                if (g.getAsJsonObject().get("discountId").getAsInt() == discountId) gift = g.getAsJsonObject();
            }
            if (gift == null) throw new ApiError(404, "赠品不存在");
            double gap = combo.get("condition").getAsDouble() - comboAmount(store, user, combo);
            if (gap > 0) throw new ApiError(400, "还差¥" + money(gap) + "才能添加赠品");
            userMap(user, "cartComboGifts").addProperty(combo.get("fullComboId").getAsString(), discountId);
            return true;
        });
        s.route("/api/goods/combinations/open", req -> {
            Store.User user = req.user();
            JsonObject combo = combination(store, req.intParam("combinationId", 0));
            if (combo.get("discountType").getAsInt() != 4) throw new ApiError(400, "该组合没有赠品池");
            userMap(user, "cartGiftPools").addProperty(combo.get("fullComboId").getAsString(),
                    req.intParam("status", 0) == 1 ? 1 : 0);
            return true;
        });
        // The cart banner: coupons left to claim (their count), else the user's own coupons, else none.
        s.route("/api/coupon/ReceivedCouponMsg", req -> {
            Store.User user = req.user();
            JsonArray open = claimable(store, user);
            if (open.size() > 0) throw new ApiError(TIP, "您有" + open.size() + "张优惠券可领取，领取后结算更优惠");
            if (GoodsRoutes.idSet(user, "receivedCoupons").size() > 0) throw new ApiError(TIP_MINE, "查看我的优惠券");
            return true;
        });
        // Before checking out: unclaimed coupons the selected goods could use, and what they would take off.
        s.route("/api/promotion/coupon/orderNotReceivedTips", req -> {
            Store.User user = req.user();
            List<Line> lines = new ArrayList<>();
            for (Line l : lines(store, user)) if (l.valid && l.selected()) lines.add(l);
            double mine = bestCoupon(store, user, lines, false);
            double all = bestCoupon(store, user, lines, true);
            if (all > mine) {
                throw new ApiError(TIP, "您有可用的优惠券还未领取，领取后本单可再减¥" + money(all - mine) + "，是否先去领取？");
            }
            return false;
        });
        s.route("/api/coupon/notReceivedCoupon", req -> {
            JsonObject out = new JsonObject();
            out.add("data", claimable(store, req.user()));
            return out;
        });
        s.route("/api/cart/confirmOrder", req -> {
            Store.User user = req.user();
            JsonArray select = req.json != null && req.json.getAsJsonObject().get("full_combination_gift_select") instanceof JsonArray
                    ? req.json.getAsJsonObject().getAsJsonArray("full_combination_gift_select") : new JsonArray();
            return confirmation(store, user, list(req, "list"), req.intParam("paymentMethod", 1),
                    req.intParam("activityDiscount", 0), select);
        });
    }

    // ------------------------------------------------------------------ the cart list

    /** One cart row with its goods and its price at its quantity. */
    static class Line {
        final JsonObject row;
        final JsonObject goods;
        final double number;
        final boolean valid;

        Line(JsonObject row, JsonObject goods) {
            this.row = row;
            this.goods = goods;
            this.number = row.get("number").getAsDouble();
            double stock = goods.get("quantity").getAsDouble();
            boolean onSale = !goods.has("goodsStatus") || goods.get("goodsStatus").getAsInt() == 1;
            this.valid = onSale && stock > 0 && stock >= Math.max(1, num(goods, "minimum"));
        }

        int goodsId() {
            return goods.get("id").getAsInt();
        }

        boolean selected() {
            return row.get("selected").getAsInt() == 1;
        }

        /** Unit price at this quantity: the highest tier reached, else sellingPrice. */
        double unitPrice() {
            double price = Double.parseDouble(goods.get("sellingPrice").getAsString());
            double reached = -1;
            if (goods.has("tieredPricingList")) {
                for (JsonElement t : goods.getAsJsonArray("tieredPricingList")) {
                    double from = Double.parseDouble(t.getAsJsonObject().get("quantity").getAsString());
                    if (from <= number && from > reached) {
                        reached = from;
                        price = t.getAsJsonObject().get("price").getAsDouble();
                    }
                }
            }
            return price;
        }

        double amount() {
            return round(unitPrice() * number);
        }

        boolean couponEnabled() {
            return !goods.has("couponEnabled") || goods.get("couponEnabled").getAsBoolean();
        }
    }

    static List<Line> lines(Store store, Store.User user) {
        List<Line> out = new ArrayList<>();
        synchronized (user.cart) {
            for (JsonElement e : user.cart) {
                JsonObject row = e.getAsJsonObject();
                out.add(new Line(row, store.goods(row.get("goods_id").getAsInt())));
            }
        }
        return out;
    }

    /** CartRoot: {coupon, threshold_hint, list of groups}. */
    static JsonObject cartList(Store store, Store.User user) {
        List<Line> lines = lines(store, user);
        JsonArray groups = new JsonArray();
        JsonArray plain = new JsonArray();
        JsonArray invalid = new JsonArray();
        List<JsonObject> combos = new ArrayList<>();
        List<JsonArray> comboGoods = new ArrayList<>();
        for (JsonElement c : rules(store).getAsJsonArray("combinations")) {
            combos.add(c.getAsJsonObject());
            comboGoods.add(new JsonArray());
        }
        List<Line> selected = new ArrayList<>();
        for (Line l : lines) {
            if (!l.valid) {
                invalid.add(cartGoods(store, l));
                continue;
            }
            if (l.selected()) selected.add(l);
            int combo = l.row.get("type").getAsInt() == 1 ? comboOf(store, combos, l.goodsId()) : -1;
            (combo < 0 ? plain : comboGoods.get(combo)).add(cartGoods(store, l));
        }
        if (plain.size() > 0) groups.add(group("普通商品", "", 1, plain));
        for (int i = 0; i < combos.size(); i++) {
            if (comboGoods.get(i).size() > 0) groups.add(comboGroup(store, user, combos.get(i), comboGoods.get(i)));
        }
        if (invalid.size() > 0) groups.add(group("失效", "以下商品已失效，无法购买", 1, invalid));

        double total = 0;
        for (Line l : selected) total += l.amount();
        total = round(total);
        JsonObject root = new JsonObject();
        root.add("coupon", couponSummary(store, user, selected));
        root.addProperty("threshold_hint", lines.isEmpty() ? "" : thresholdHint(store, total));
        root.add("list", groups);
        return root;
    }

    static JsonObject group(String tag, String msg, int type, JsonArray goods) {
        JsonObject g = new JsonObject();
        g.addProperty("tag", tag);
        g.addProperty("msg", msg);
        g.addProperty("type", type);
        g.add("list", goods);
        return g;
    }

    /** A combination group (type 2): its rule, how far the selected goods are, its gifts or gift pool. */
    static JsonObject comboGroup(Store store, Store.User user, JsonObject combo, JsonArray goods) {
        JsonObject full = fullCombo(store, combo.get("fullComboId").getAsInt());
        String id = combo.get("fullComboId").getAsString();
        String msg = GoodsRoutes.str(full, "remark");
        JsonObject chosen = userMap(user, "cartComboGifts");
        JsonArray gifts = new JsonArray();
        for (JsonElement e : combo.getAsJsonArray("gifts")) {
            JsonObject g = e.getAsJsonObject();
            JsonObject gift = new JsonObject();
            gift.addProperty("combinationId", combo.get("fullComboId").getAsInt());
            gift.addProperty("discountId", g.get("discountId").getAsInt());
            gift.addProperty("goodsId", g.get("goodsId").getAsInt());
            gift.addProperty("discountType", combo.get("discountType").getAsInt());
            gift.addProperty("name", store.goods(g.get("goodsId").getAsInt()).get("name").getAsString());
            gift.add("number", g.get("number"));
            gift.add("giftPrice", g.get("giftPrice"));
            gifts.add(gift);
            if (chosen.has(id) && chosen.get(id).getAsInt() == g.get("discountId").getAsInt()) {
                msg += "（已添加赠品：" + gift.get("name").getAsString() + " x" + money(g.get("number").getAsDouble()) + "）";
            }
        }
        JsonObject g = group(GoodsRoutes.str(full, "name"), msg, 2, goods);
        g.addProperty("combinationId", combo.get("fullComboId").getAsInt());
        g.addProperty("discountType", combo.get("discountType").getAsInt());
        double gap = round(combo.get("condition").getAsDouble() - comboAmount(store, user, combo));
        g.addProperty("limitTip", gap > 0 ? "已选商品还差¥" + money(gap) + "可享赠品" : "已满足赠品条件");
        if (combo.get("discountType").getAsInt() == 3) {
            g.add("giftList", gifts);
        } else {
            JsonObject pool = new JsonObject();
            JsonObject open = userMap(user, "cartGiftPools");
            pool.addProperty("openStatus", open.has(id) ? open.get(id).getAsInt() : 0);
            pool.add("list", gifts);
            g.add("giftPool", pool);
        }
        return g;
    }

    /** A cart line as CartGoods reads it. */
    static JsonObject cartGoods(Store store, Line l) {
        JsonObject g = l.goods;
        JsonObject c = new JsonObject();
        c.addProperty("id", l.goodsId());
        c.addProperty("cartGoodsId", l.goodsId());
        c.addProperty("basketId", l.row.get("id").getAsString());
        c.addProperty("basketType", l.row.get("type").getAsInt());
        c.addProperty("selection", l.valid && l.selected() ? 1 : 0);
        c.addProperty("isUpdateNumber", l.valid ? 1 : 0);
        c.addProperty("cartNumber", l.number);
        c.addProperty("price", Double.parseDouble(g.get("sellingPrice").getAsString()));
        if (g.has("tieredPricingList")) c.add("tieredPricingList", g.get("tieredPricingList"));
        c.addProperty("unit", GoodsRoutes.str(g, "unit"));
        c.addProperty("thumbnail", GoodsRoutes.str(g, "img"));
        c.addProperty("name", GoodsRoutes.str(g, "name"));
        c.addProperty("manufacturerName", GoodsRoutes.str(g, "manufacturerName"));
        c.addProperty("specification", GoodsRoutes.str(g, "specification"));
        c.addProperty("packages", num(g, "packages"));
        c.addProperty("expirationDate", GoodsRoutes.str(g, "expirationDate"));
        c.addProperty("couponEnabled", l.couponEnabled());
        c.addProperty("restrictBuyNumber", Math.max(0, num(g, "maximum")));
        c.addProperty("stock", num(g, "quantity"));
        c.addProperty("minimum", num(g, "minimum"));
        c.addProperty("stepValue", num(g, "stepValue"));
        c.addProperty("is_double", (int) num(g, "is_double"));
        c.addProperty("is_zbz", (int) num(g, "is_zbz"));
        c.addProperty("ac_type", (int) num(g, "ac_type"));
        // Fixed in this stub: every line reports its price as shown (priceEnable true) and as
        // outside any group purchase (group_purchase_sale_id 0), whatever the user or goods.
        c.addProperty("priceEnable", true);
        c.addProperty("msg", l.valid ? "" : "商品已售罄");
        c.addProperty("group_purchase_sale_id", 0);
        JsonArray labels = new JsonArray();
        JsonArray gifts = new JsonArray();
        JsonObject gift = l.valid ? giftView(store, l) : null;
        if (gift != null) {
            JsonObject label = new JsonObject();
            label.addProperty("type", 4);
            labels.add(label);
            gifts.add(gift);
        }
        c.add("goodsLabels", labels);
        c.add("giftGoodsViews", gifts);
        c.addProperty("gift_select", giftSelect(l.row));
        return c;
    }

    /** The line's gift (PlaceGoods.GiftGoods): every `per` bought gives `giveaway` of the gift goods. */
    static JsonObject giftView(Store store, Line l) {
        JsonObject rule = gift(store, l.goodsId());
        if (rule == null) return null;
        JsonObject giftGoods = store.goods(rule.get("giftId").getAsInt());
        JsonObject v = new JsonObject();
        v.addProperty("goodsId", l.goodsId());
        v.addProperty("giftId", giftGoods.get("id").getAsInt());
        v.addProperty("name", GoodsRoutes.str(giftGoods, "name"));
        v.addProperty("giveawayQuantity", Math.floor(l.number / rule.get("per").getAsDouble()) * rule.get("giveaway").getAsDouble());
        v.addProperty("giftPrice", Double.parseDouble(giftGoods.get("sellingPrice").getAsString()));
        v.addProperty("specification", GoodsRoutes.str(giftGoods, "specification"));
        v.addProperty("expiration_date", GoodsRoutes.str(giftGoods, "expirationDate"));
        v.addProperty("manufacturer_name", GoodsRoutes.str(giftGoods, "manufacturerName"));
        v.addProperty("remark", GoodsRoutes.str(rule, "remark"));
        return v;
    }

    static int giftSelect(JsonObject row) {
        return row.has("gift_select") ? row.get("gift_select").getAsInt() : 1;
    }

    // ------------------------------------------------------------------ totals, coupons, thresholds

    /** CartCoupon: what claimed coupons take off the selected goods, what claiming more would add, and the next coupon to reach. */
    static JsonObject couponSummary(Store store, Store.User user, List<Line> selected) {
        double mine = bestCoupon(store, user, selected, false);
        double all = bestCoupon(store, user, selected, true);
        String msg = "";
        double nextGap = Double.MAX_VALUE;
        if (!selected.isEmpty()) {
            for (JsonElement e : coupons(store)) {
                JsonObject c = e.getAsJsonObject();
                if (!usableByUser(user, c)) continue;
                double base = couponBase(c, selected);
                double gap = round(threshold(c) - base);
                if (base > 0 && gap > 0 && gap < nextGap) {
                    nextGap = gap;
                    msg = "再买¥" + money(gap) + "可用「" + GoodsRoutes.str(c, "name") + "」";
                }
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("couponAmount", mine);
        out.addProperty("unCouponAmount", round(all - mine));
        out.addProperty("msg", msg);
        return out;
    }

    /** The largest coupon the lines reach: among the claimed ones, or also among those still to claim. */
    static double bestCoupon(Store store, Store.User user, List<Line> lines, boolean withUnclaimed) {
        Set<Integer> mine = GoodsRoutes.idSet(user, "receivedCoupons");
        double best = 0;
        for (JsonElement e : coupons(store)) {
            JsonObject c = e.getAsJsonObject();
            boolean have = mine.contains(c.get("id").getAsInt());
            if (!have && !(withUnclaimed && claimable(c))) continue;
            if (!inTime(c)) continue;
            double base = couponBase(c, lines);
            if (base > 0 && base >= threshold(c)) best = Math.max(best, Double.parseDouble(c.get("denomination").getAsString()));
        }
        return best;
    }

    /** Amount of the lines the coupon applies to (its goods, or all; not goods that refuse coupons). */
    static double couponBase(JsonObject coupon, List<Line> lines) {
        double base = 0;
        for (Line l : lines) {
            if (!l.couponEnabled()) continue;
            if (coupon.has("goods") && !GoodsRoutes.has(coupon.getAsJsonArray("goods"), l.goodsId())) continue;
            base += l.amount();
        }
        return round(base);
    }

    /** The coupon's threshold: its useCondition, an amount ("100"); "0" or "" is none. */
    static double threshold(JsonObject coupon) {
        String amount = GoodsRoutes.str(coupon, "useCondition");
        return amount.isEmpty() ? 0 : Double.parseDouble(amount);
    }

    static boolean inTime(JsonObject coupon) {
        String today = LocalDate.now().toString();
        String start = GoodsRoutes.str(coupon, "startTime");
        String end = GoodsRoutes.str(coupon, "endTime");
        return (start.isEmpty() || start.compareTo(today) <= 0) && (end.isEmpty() || end.compareTo(today) >= 0);
    }

    static boolean claimable(JsonObject coupon) {
        return inTime(coupon) && (!coupon.has("stock") || coupon.get("stock").getAsInt() > 0);
    }

    static boolean usableByUser(Store.User user, JsonObject coupon) {
        return GoodsRoutes.idSet(user, "receivedCoupons").contains(coupon.get("id").getAsInt()) || claimable(coupon);
    }

    /** The coupons the user can still claim, as CouponItem (receive 0). */
    static JsonArray claimable(Store store, Store.User user) {
        Set<Integer> mine = GoodsRoutes.idSet(user, "receivedCoupons");
        JsonArray out = new JsonArray();
        for (JsonElement e : coupons(store)) {
            JsonObject c = e.getAsJsonObject();
            if (!mine.contains(c.get("id").getAsInt()) && claimable(c)) {
                out.add(GoodsRoutes.coupon(area(store), c.get("id").getAsInt(), mine));
            }
        }
        return out;
    }

    /** HTML hint under the list: what the selection lacks for the minimum order, else for free shipping. */
    static String thresholdHint(Store store, double total) {
        double threshold = rules(store).get("threshold").getAsDouble();
        double free = rules(store).get("freeShipping").getAsDouble();
        if (total < threshold) {
            return "满¥" + money(threshold) + "起购，还差<font color='#FF4D4F'>¥" + money(threshold - total) + "</font>";
        }
        if (total < free) {
            return "还差<font color='#FF4D4F'>¥" + money(free - total) + "</font>包邮";
        }
        return "";
    }

    // ------------------------------------------------------------------ the order confirmation

    /**
     * PlaceSureData for the chosen cart lines ({basketId, goodsId, type, …} as the app sends them):
     * {list: PlaceGoods, moneyDetail: PlaceAmount (+ exchangeAmount, orderAmount), full_combination_gift_r}.
     * Quantities are the cart's. Fails (ApiError) for a line no longer in the cart, sold out or short
     * of stock, an order under the minimum, an unknown pay method, a credit-term payment the user
     * has not opened, or an exchange item that is not offered.
     */
    static JsonObject confirmation(Store store, Store.User user, JsonArray choice, int paymentMethod,
                                   int activityDiscount, JsonArray giftSelect) {
        if (choice == null || choice.size() == 0) throw new ApiError(400, "暂无选择商品");
        JsonObject rules = rules(store);
        List<Line> lines = new ArrayList<>();
        JsonArray goods = new JsonArray();
        double total = 0;
        synchronized (user.cart) {
            for (JsonElement e : choice) {
                JsonObject row = row(user, e.getAsJsonObject());
                Line l = new Line(row, store.goods(row.get("goods_id").getAsInt()));
                String name = GoodsRoutes.str(l.goods, "name");
                if (!l.valid) throw new ApiError(400, name + "已失效，请删除后再结算");
                if (l.number > l.goods.get("quantity").getAsDouble()) throw new ApiError(400, name + "库存不足");
                lines.add(l);
                total += l.amount();
                JsonObject p = new JsonObject();
                p.addProperty("goodsId", l.goodsId());
                p.addProperty("name", name);
                p.addProperty("thumbnail", GoodsRoutes.str(l.goods, "img"));
                p.addProperty("manufacturerName", GoodsRoutes.str(l.goods, "manufacturerName"));
                p.addProperty("specification", GoodsRoutes.str(l.goods, "specification"));
                p.addProperty("expirationDate", GoodsRoutes.str(l.goods, "expirationDate"));
                p.addProperty("unit", GoodsRoutes.str(l.goods, "unit"));
                p.addProperty("price", l.unitPrice());
                p.addProperty("number", l.number);
                JsonArray gifts = new JsonArray();
                JsonObject gift = giftView(store, l);
                if (gift != null && giftSelect(row) == 1 && gift.get("giveawayQuantity").getAsDouble() > 0) gifts.add(gift);
                p.add("giftGoodsViews", gifts);
                goods.add(p);
            }
        }
        total = round(total);
        double threshold = rules.get("threshold").getAsDouble();
        if (total < threshold) throw new ApiError(400, "满¥" + money(threshold) + "起购，还差¥" + money(threshold - total));
        JsonObject pay = option(rules.getAsJsonArray("paymentMethods"), paymentMethod);
        if (pay == null) throw new ApiError(400, "不支持的支付方式");
        int creditStatus = user.data.has("creditStatus") ? user.data.get("creditStatus").getAsInt() : 0;
        if (paymentMethod == 4 && creditStatus != 1) throw new ApiError(400, "您还未开通账期支付");
        double coupon = bestCoupon(store, user, lines, false);
        JsonObject activity = option(rules.getAsJsonArray("activityDiscounts"), activityDiscount);
        if (activity == null) activity = rules.getAsJsonArray("activityDiscounts").get(0).getAsJsonObject();
        double discount = activity.has("over") && total >= activity.get("over").getAsDouble() ? activity.get("minus").getAsDouble() : 0;
        double freight = total >= rules.get("freeShipping").getAsDouble() ? 0 : rules.get("freight").getAsDouble();

        // Exchange items of the combinations the chosen goods reach.
        JsonArray offers = new JsonArray();
        for (JsonElement c : rules.getAsJsonArray("combinations")) {
            JsonObject combo = c.getAsJsonObject();
            JsonArray ids = fullCombo(store, combo.get("fullComboId").getAsInt()).getAsJsonArray("goods");
            double amount = 0;
            for (Line l : lines) if (l.row.get("type").getAsInt() == 1 && GoodsRoutes.has(ids, l.goodsId())) amount += l.amount();
            if (amount < combo.get("condition").getAsDouble()) continue;
            for (JsonElement ge : combo.getAsJsonArray("gifts")) {
                JsonObject g = ge.getAsJsonObject();
                JsonObject giftGoods = store.goods(g.get("goodsId").getAsInt());
                JsonObject o = new JsonObject();
                o.addProperty("combinationId", combo.get("fullComboId").getAsInt());
                o.addProperty("goodsId", g.get("goodsId").getAsInt());
                o.addProperty("name", GoodsRoutes.str(giftGoods, "name"));
                o.addProperty("specification", GoodsRoutes.str(giftGoods, "specification"));
                o.add("giftPrice", g.get("giftPrice"));
                o.add("number", g.get("number"));
                offers.add(o);
            }
        }
        double exchange = 0;
        for (JsonElement e : giftSelect == null ? new JsonArray() : giftSelect) {
            JsonObject s = e.getAsJsonObject();
            JsonObject hit = null;
            for (JsonElement o : offers) {
                JsonObject of = o.getAsJsonObject();
                if (of.get("combinationId").getAsInt() == s.get("combinationId").getAsInt()
                        && of.get("goodsId").getAsInt() == s.get("goodsId").getAsInt()) hit = of;
            }
            if (hit == null) throw new ApiError(400, "换购商品不可选");
            exchange += hit.get("giftPrice").getAsDouble() * hit.get("number").getAsDouble();
        }

        double payAmount = round(total - coupon - discount + freight);
        JsonObject money = new JsonObject();
        money.addProperty("totalAmount", total);
        money.addProperty("couponAmount", coupon);
        money.addProperty("preferentialAmount", round(coupon + discount));
        // Always 0 here: combination goods are summed at their own unit prices, and nothing for a
        // combination sale is taken off payAmount, which is total minus coupon and activity
        // discount plus freight.
        money.addProperty("combinationSaleAmount", 0);
        money.addProperty("discountAmount", discount);
        money.addProperty("freightAmount", freight);
        money.addProperty("payAmount", payAmount);
        money.addProperty("exchangeAmount", round(exchange));
        money.addProperty("orderAmount", round(payAmount + exchange));
        // The chosen invoice is always answered as 0. The seed's invoice options are passed
        // through as invoiceList, but none of them changes any amount.
        money.addProperty("invoice", 0);
        money.add("invoiceList", rules.get("invoices"));
        money.addProperty("paymentMethod", paymentMethod);
        money.add("paymentMethodList", rules.get("paymentMethods"));
        money.addProperty("creditStatus", creditStatus);
        money.addProperty("activityDiscount", activity.get("id").getAsInt());
        money.add("activityDiscountList", rules.get("activityDiscounts"));
        money.addProperty("msg", freight > 0 ? "订单未满¥" + money(rules.get("freeShipping").getAsDouble()) + "，需付运费¥" + money(freight) : "");
        JsonObject out = new JsonObject();
        out.add("list", goods);
        out.add("moneyDetail", money);
        out.add("full_combination_gift_r", offers);
        return out;
    }

    /** Takes the ordered lines ({basketId, …}) out of the user's cart. */
    static void removeLines(Store.User user, JsonArray choice) {
        synchronized (user.cart) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : choice) rows.add(row(user, e.getAsJsonObject()));
            for (JsonObject r : rows) user.cart.remove(r);
        }
    }

    // ------------------------------------------------------------------ helpers

    /** The cart row of a line the app sent: by basketId, else by goodsId and type. */
    static JsonObject row(Store.User user, JsonObject line) {
        String basketId = line.has("basketId") && !line.get("basketId").isJsonNull() ? line.get("basketId").getAsString() : null;
        for (Iterator<JsonElement> it = user.cart.iterator(); it.hasNext(); ) {
            JsonObject r = it.next().getAsJsonObject();
            if (basketId != null ? r.get("id").getAsString().equals(basketId)
                    : r.get("goods_id").getAsInt() == line.get("goodsId").getAsInt()
                    && r.get("type").getAsInt() == (line.has("type") ? line.get("type").getAsInt() : 1)) {
                return r;
            }
        }
        throw new ApiError(400, "购物车已变化，请刷新后再试");
    }

    /** The quantity rules of the goods for a new cart quantity. */
    static void checkNumber(JsonObject goods, double number) {
        if (number <= 0) throw new ApiError(400, "请输入购买数量");
        if (number < num(goods, "minimum")) throw new ApiError(400, "该商品最低购买量为" + money(num(goods, "minimum")));
        if (num(goods, "maximum") > 0 && number > num(goods, "maximum")) throw new ApiError(400, "该商品最多购买" + money(num(goods, "maximum")));
        if (number > num(goods, "quantity")) throw new ApiError(400, "库存不足");
    }

    /** A JSON list parameter (the JSON body's, or its text in a form). */
    static JsonArray list(Req req, String name) {
        if (req.json != null && req.json.isJsonObject() && req.json.getAsJsonObject().get(name) instanceof JsonArray) {
            return req.json.getAsJsonObject().getAsJsonArray(name);
        }
        String raw = req.param(name);
        return raw == null || raw.trim().isEmpty() || raw.equals("null") ? new JsonArray() : JsonParser.parseString(raw).getAsJsonArray();
    }

    static JsonObject rules(Store store) {
        return store.seed.getAsJsonObject("cart");
    }

    static JsonObject area(Store store) {
        return store.seed.getAsJsonObject("goodsArea");
    }

    static JsonArray coupons(Store store) {
        return area(store).getAsJsonArray("coupons");
    }

    static JsonObject gift(Store store, int goodsId) {
        for (JsonElement e : rules(store).getAsJsonArray("gifts")) {
            if (e.getAsJsonObject().get("goodsId").getAsInt() == goodsId) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonObject fullCombo(Store store, int id) {
        for (JsonElement e : area(store).getAsJsonArray("fullCombos")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new ApiError(404, "组合不存在");
    }

    static JsonObject combination(Store store, int fullComboId) {
        for (JsonElement e : rules(store).getAsJsonArray("combinations")) {
            if (e.getAsJsonObject().get("fullComboId").getAsInt() == fullComboId) return e.getAsJsonObject();
        }
        throw new ApiError(404, "组合不存在");
    }

    /** Index of the combination whose goods include this goods, or -1. */
    static int comboOf(Store store, List<JsonObject> combos, int goodsId) {
        for (int i = 0; i < combos.size(); i++) {
            if (GoodsRoutes.has(fullCombo(store, combos.get(i).get("fullComboId").getAsInt()).getAsJsonArray("goods"), goodsId)) return i;
        }
        return -1;
    }

    /** Amount of the user's selected plain lines of the combination's goods. */
    static double comboAmount(Store store, Store.User user, JsonObject combo) {
        JsonArray ids = fullCombo(store, combo.get("fullComboId").getAsInt()).getAsJsonArray("goods");
        double amount = 0;
        for (Line l : lines(store, user)) {
            if (l.valid && l.selected() && l.row.get("type").getAsInt() == 1 && GoodsRoutes.has(ids, l.goodsId())) amount += l.amount();
        }
        return round(amount);
    }

    static JsonObject userMap(Store.User user, String name) {
        synchronized (user.data) {
            if (!user.data.has(name)) user.data.add(name, new JsonObject());
            return user.data.getAsJsonObject(name);
        }
    }

    static JsonObject option(JsonArray options, int id) {
        for (JsonElement e : options) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    static double num(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0 : Double.parseDouble(e.getAsString());
    }

    static double round(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** Money as text without trailing zeros: 12.5, 100. */
    static String money(double v) {
        return BigDecimal.valueOf(round(v)).stripTrailingZeros().toPlainString();
    }
}
