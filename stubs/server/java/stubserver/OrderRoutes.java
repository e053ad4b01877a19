/* Part of the stub shop backend (see StubServer): orders, ledgers, placing orders, paying. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Orders (seed "orders", rows with user_id; new ones come from submitOrder, priced by the cart's
 * confirmation, CartRoutes.confirmation), the ledgers (seed "accounts" balances, the user's
 * "point", and "ledger" rows by kind: debit, gold, vogue, point), the default address, the pay methods and the credit-term contract. Payment
 * itself happens at hosts that are absent here: every pay request is checked and recorded on the
 * order ("payRequests") and handed out, but the order stays unpaid, which paymentStatus reports.
 */
class OrderRoutes {

    static void register(StubServer s) {
        Store store = s.store();

        // ---- ledgers (J7-J10)
        s.route("/api/user/account/getDebit", req -> money(account(store, req.user()), "debit"));
        s.route("/api/user/account/getDebitUse", req -> ledger(store, req, "debit"));
        s.route("/api/user/account/getGoldCoin", req -> money(account(store, req.user()), "gold_coin"));
        s.route("/api/user/account/getGoldCoinUse", req -> ledger(store, req, "gold"));
        s.route("/api/user/account/getVogueCoin", req -> money(account(store, req.user()), "vogue_coin"));
        s.route("/api/user/account/getVogueCoinItem", req -> ledger(store, req, "vogue"));
        s.route("/api/property/propertyUseLogs", req -> {
            Store.User user = req.user();
            List<String> types = textList(req.param("type"));
            JsonArray rows = new JsonArray();
            List<JsonObject> mine = rows(store, "ledger", user);
            for (int i = mine.size() - 1; i >= 0; i--) {
                JsonObject r = mine.get(i);
                if ("point".equals(r.get("kind").getAsString())
                        && (types.isEmpty() || types.contains(r.get("type").getAsString()))) rows.add(r);
            }
            return Page.of(rows, req.intParam("page", 1), req.intParam("per_page", 40));
        });
        // Member points (the user's "point", as /api/property/enableMoney shows it) become gold coins one for one.
        s.route("/api/ExchangeGoldCoins/exchange", req -> {
            Store.User user = req.user();
            int coins = req.intParam("goldCoins", 0);
            if (coins <= 0) throw new ApiError(400, "请输入兑换数量");
            synchronized (store) {
                JsonObject acc = account(store, user);
                double points = user.data.has("point") ? user.data.get("point").getAsDouble() : 0;
                if (points < coins) throw new ApiError(400, "积分不足");
                user.data.addProperty("point", points - coins);
                acc.addProperty("gold_coin", acc.get("gold_coin").getAsDouble() + coins);
                log(store, user, "point", 6, coins + "", "兑换金币", "");
                log(store, user, "gold", 0, coins + "", "积分兑换", "");
            }
            return "兑换成功";
        });

        // ---- orders (J11-J16)
        s.route("/api/order/getOrderList", req -> {
            Store.User user = req.user();
            int tab = req.intParam("type", 0);
            JsonArray rows = new JsonArray();
            List<JsonObject> mine = rows(store, "orders", user);
            for (int i = mine.size() - 1; i >= 0; i--) {
                JsonObject o = mine.get(i);
                if (inTab(o, tab)) rows.add(listItem(store, o));
            }
            return Page.of(rows, req.intParam("pageNumber", 1), req.intParam("pageSize", 40));
        });
        s.route("/api/user/transaction/getOrderItem", req -> detail(order(store, req)));
        s.route("/api/order/getOrderInfo", req -> {
            JsonObject o = order(store, req);
            JsonArray out = new JsonArray();
            for (JsonElement e : o.getAsJsonArray("goods")) {
                JsonObject line = e.getAsJsonObject();
                JsonObject g = store.goods(line.get("goodsId").getAsInt());
                double qty = line.get("quantity").getAsDouble();
                JsonObject r = new JsonObject();
                r.addProperty("id", g.get("id").getAsInt());
                r.add("picture", g.get("img"));
                r.add("name", g.get("name"));
                r.add("manufacturerName", g.get("manufacturerName"));
                r.add("specification", g.get("specification"));
                r.add("expirationTime", g.get("expirationDate"));
                r.addProperty("sellingPrice", String.format(Locale.US, "%.2f", line.get("price").getAsDouble()));
                r.addProperty("quantity", qty);
                r.addProperty("deliveryQuantity", o.get("status").getAsInt() >= 4 ? qty : 0);
                r.addProperty("discountPrice", 0);
                r.addProperty("afterDiscountPrice", line.get("price").getAsDouble());
                r.add("giveaways", new JsonArray());
                r.addProperty("syzl", "{server}/static/files/" + g.get("id").getAsInt() + "-instruction.pdf");
                r.addProperty("jybg", "{server}/static/files/" + g.get("id").getAsInt() + "-report.pdf");
                out.add(r);
            }
            return out;
        });
        // Buy again: the order's goods go back into the cart.
        s.route("/api/goods/cart/addGoods", req -> {
            Store.User user = req.user();
            JsonObject o = order(store, req);
            for (JsonElement e : o.getAsJsonArray("goods")) {
                JsonObject line = e.getAsJsonObject();
                store.addToCart(user, line.get("goodsId").getAsInt(), line.get("quantity").getAsDouble(), 1);
            }
            return "已添加到购物车";
        });
        s.route("/api/user/transaction/cancel", req -> {
            JsonObject o = order(store, req);
            synchronized (store) {
                if (o.get("status").getAsInt() < 0) throw new ApiError(400, "订单已取消");
                if (o.get("payment").getAsInt() != 0) throw new ApiError(400, "订单已付款，不能取消");
                o.addProperty("status", -1);
                // What the order took from the ledgers goes back.
                Store.User user = req.user();
                JsonObject acc = account(store, user);
                refund(store, user, acc, o, "debitAmount", "debit", "debit", 1);
                refund(store, user, acc, o, "goldCoinAmount", "gold_coin", "gold", 100);
            }
            return "取消成功";
        });
        // Multi-store purchase: the user confirms the order is bought for several stores.
        s.route("/api/cart/addGoodsMore", req -> {
            JsonObject o = order(store, req);
            if (o.get("status").getAsInt() < 0) throw new ApiError(400, "订单已取消");
            if (o.has("multiStore") && o.get("multiStore").getAsInt() == 1) throw new ApiError(400, "已确认多店购买");
            o.addProperty("multiStore", 1);
            return "确认成功";
        });
        s.route("/api/user/logistics", req -> {
            JsonObject o = order(store, req);
            JsonObject out = new JsonObject();
            out.add("status", o.get("status"));
            out.add("payment", o.get("payment"));
            out.add("order_number", o.get("orderNumber"));
            JsonArray delivery = new JsonArray();
            for (JsonElement e : o.getAsJsonArray("logisticsinfo")) {
                JsonObject w = e.getAsJsonObject();
                JsonObject info = new JsonObject();
                info.add("delivery_sn", w.get("deliverySn"));
                info.add("delivery_company", w.get("deliveryCompany"));
                info.addProperty("quantity", o.getAsJsonArray("goods").size());
                JsonObject d = new JsonObject();
                d.add("info", info);
                JsonArray log = new JsonArray();
                JsonObject step = new JsonObject();
                step.add("time", o.get("payTime"));
                step.addProperty("message", "您的订单已出库，由" + w.get("deliveryCompany").getAsString() + "配送");
                log.add(step);
                d.add("log", log);
                delivery.add(d);
            }
            out.add("delivery", delivery);
            return out;
        });
        // The transfer voucher of an unpaid order ("" clears it).
        s.route("/api/user/transaction/transferAccount", req -> {
            JsonObject o = order(store, req);
            if (o.get("payment").getAsInt() != 0 || o.get("status").getAsInt() < 0) throw new ApiError(400, "订单无需上传凭证");
            JsonArray pics = new JsonArray();
            for (String url : textList(req.param("picture"))) if (!url.isEmpty()) pics.add(url);
            o.add("payImgs", pics);
            return toList(pics);
        });
        s.route("/api/order/getPayImg", req -> toList(order(store, req).getAsJsonArray("payImgs")));

        // ---- placing an order
        s.route("/api/userInfo/userAddress", req -> {
            Store.User user = req.user();
            JsonObject a = null;
            for (JsonObject r : rows(store, "addresses", user)) a = r;
            if (a == null) throw new ApiError(400, "请先完善收货地址");
            JsonObject out = a.deepCopy();
            out.remove("user_id");
            out.addProperty("isNewCustomer", rows(store, "orders", user).isEmpty() ? 1 : 0);
            return out;
        });
        s.route("/api/user/order/submitOrder", req -> {
            Store.User user = req.user();
            JsonArray lines = CartRoutes.list(req, "cartParams");
            if (lines.size() == 0) throw new ApiError(400, "请选择商品");
            JsonArray select = CartRoutes.list(req, "full_combination_gift_select");
            JsonObject quote = CartRoutes.confirmation(store, user, lines, req.intParam("paymentMethod", 1),
                    req.intParam("activityDiscount", 0), select);
            JsonObject money = quote.getAsJsonObject("moneyDetail");
            JsonObject address = null;
            for (JsonObject r : rows(store, "addresses", user)) address = r;
            if (address == null) throw new ApiError(400, "请先完善收货地址");
            synchronized (store) {
                JsonObject o = new JsonObject();
                int id = 9001;
                for (JsonElement e : store.list("orders")) id = Math.max(id, e.getAsJsonObject().get("id").getAsInt() + 1);
                String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
                o.addProperty("id", id);
                o.addProperty("user_id", user.id);
                o.addProperty("orderNumber", "D" + now.substring(0, 10).replace("-", "") + String.format(Locale.US, "%04d", id % 10000));
                o.addProperty("createTime", now);
                o.addProperty("payment", 0);
                o.addProperty("status", 0);
                o.addProperty("category", 0);
                int method = req.intParam("paymentMethod", 1);
                o.addProperty("paymentMethod", method);
                o.addProperty("payTime", "");
                o.addProperty("invoice", req.intParam("invoice", 0));
                o.add("invoices", new JsonArray());
                o.addProperty("remark", req.param("remark") == null ? "" : req.param("remark"));
                o.addProperty("referralCode", req.param("referralCode") == null ? "" : req.param("referralCode"));
                o.add("consignee", address.get("consignee"));
                o.add("mobile", address.get("mobile"));
                o.addProperty("address", address.get("district").getAsString() + " " + address.get("address").getAsString());
                o.add("logisticsinfo", new JsonArray());
                JsonArray goods = new JsonArray();
                for (JsonElement e : quote.getAsJsonArray("list")) {
                    JsonObject g = e.getAsJsonObject();
                    JsonObject line = new JsonObject();
                    line.add("goodsId", g.get("goodsId"));
                    line.add("quantity", g.get("number"));
                    line.add("price", g.get("price"));
                    goods.add(line);
                }
                for (JsonElement e : select) {
                    JsonObject g = e.getAsJsonObject();
                    for (JsonElement of : quote.getAsJsonArray("full_combination_gift_r")) {
                        JsonObject offer = of.getAsJsonObject();
                        if (offer.get("combinationId").getAsInt() != g.get("combinationId").getAsInt()
                                || offer.get("goodsId").getAsInt() != g.get("goodsId").getAsInt()) continue;
                        JsonObject line = new JsonObject();
                        line.add("goodsId", offer.get("goodsId"));
                        line.add("quantity", offer.get("number"));
                        line.add("price", offer.get("giftPrice"));
                        goods.add(line);
                    }
                }
                o.add("goods", goods);
                for (String k : new String[]{"totalAmount", "couponAmount", "preferentialAmount", "combinationSaleAmount",
                        "discountAmount", "goldCoinAmount", "redPacketAmount", "hongbaoAmount", "debitAmount",
                        "accountAmount", "creditAmount", "freightAmount"}) {
                    if (money.has(k)) o.add(k, money.get(k));
                }
                o.add("payableAmount", money.get("orderAmount"));
                o.addProperty("paidAmount", 0);
                o.add("payImgs", new JsonArray());
                store.list("orders").add(o);
                // The ordered lines leave the cart.
                CartRoutes.removeLines(user, lines);
                JsonObject placed = new JsonObject();
                placed.addProperty("id", id + "");
                placed.add("orderNumber", o.get("orderNumber"));
                placed.add("payableAmount", o.get("payableAmount"));
                placed.addProperty("paymentMethod", method);
                return placed;
            }
        });

        // ---- paying: the methods, the hand-offs, the status
        s.route("/api/pay/getPayMethods", req -> {
            req.user();
            return store.list("orderPayMethods");
        });
        s.route("/api/pay/listMore", req -> {
            req.user();
            return store.list("orderPayMethodsMore");
        });
        // Recharge orders (the mine tab's) are MineRoutes'.
        s.route("/api/pay/paymentStatus", req -> MineRoutes.isRecharge(req) ? MineRoutes.paymentStatus(store, req)
                : order(store, req).get("payment").getAsInt() == 1);
        s.route("/api/pay/wechatPay", req -> {
            if (MineRoutes.isRecharge(req)) return MineRoutes.wechatPay(store, req);
            JsonObject o = payable(store, req, "1");
            JsonObject out = new JsonObject();
            // Unlike WeChat Pay's real app-pay parameters, where the prepayid is issued by WeChat
            // Pay and the sign is a signature computed with the merchant key, this stub sends a
            // fixed partnerid and builds the prepayid and sign from the order number's hash and
            // the count of pay requests recorded on the order.
            out.addProperty("partnerid", "1900000109");
            out.addProperty("prepayid", "wx" + token(o));
            out.addProperty("package", "Sign=WXPay");
            out.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            out.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            out.addProperty("sign", token(o).toUpperCase(Locale.US));
            return out;
        });
        s.route("/api/pay/aliPay", req -> {
            if (MineRoutes.isRecharge(req)) return MineRoutes.aliPay(store, req);
            JsonObject o = payable(store, req, "2");
            JsonObject out = new JsonObject();
            // A real Alipay app-pay order string carries URL-encoded values, fields such as
            // charset, sign_type and timestamp, and an RSA signature. This stub returns a plain
            // string with a fixed app_id and the order's token as the sign.
            out.addProperty("body", "app_id=2021000000000000&biz_content={\"out_trade_no\":\"" + o.get("orderNumber").getAsString()
                    + "\",\"total_amount\":\"" + amount(o) + "\"}&method=alipay.trade.app.pay&sign=" + token(o));
            return out;
        });
        s.route("/api/pay/unionpay", req -> {
            JsonObject o = payable(store, req, "7");
            JsonObject out = new JsonObject();
            out.addProperty("qrCode", "https://qr.95516.com/00010000/" + token(o));
            return out;
        });
        s.route("/api/pay/fuYouAppPay", req -> {
            String type = req.require("type", "请选择支付方式");
            if (!type.equals("23") && !type.equals("24")) throw new ApiError(400, "不支持的支付方式");
            JsonObject o = payable(store, req, type);
            String now = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
            JsonObject out = new JsonObject();
            out.addProperty("mchntCd", "0002900F0370542");
            out.addProperty("orderId", o.get("orderNumber").getAsString());
            out.addProperty("orderAmt", Math.round(o.get("payableAmount").getAsDouble() * 100));
            out.addProperty("orderDate", now.substring(0, 8));
            out.addProperty("backNotifyUrl", "{server}/api/pay/fuYouNotify");
            out.addProperty("goodsName", "订单" + o.get("orderNumber").getAsString());
            out.addProperty("goodsDetail", o.getAsJsonArray("goods").size() + "种商品");
            out.addProperty("orderTmStart", now);
            out.addProperty("orderTmEnd", now);
            out.addProperty("order_token", token(o));
            return out;
        });
        s.route("/api/pay/AppWxInvestmentPromotionPayment", req -> cmbWx(payable(store, req, "4"), token(order(store, req))));
        s.route("/api/pay/AppZfbInvestmentPromotionPayment", req -> cmbAli(token(payable(store, req, "5"))));
        s.route("/api/pay/AppWxInvestmentPromotionPaymentMore", req -> {
            List<JsonObject> list = payableMore(store, req, "4");
            return cmbWx(list.get(0), token(list.get(0)));
        });
        s.route("/api/pay/AppZfbInvestmentPromotionPaymentMore", req -> cmbAli(token(payableMore(store, req, "5").get(0))));
        s.route("/api/pay/payOrder", req -> "https://qr.alipay.com/" + token(payable(store, req, "12")));
        s.route("/api/pay/agriculturalJspay", req -> "https://pay.abchina.com/qr/" + token(payable(store, req, "20")));
        s.route("/api/pay/lakalaPay", req -> {
            JsonObject o = payable(store, req, "26");
            JsonObject item = new JsonObject();
            item.addProperty("counter_url", "{server}/static/lakala/counter.html?order=" + o.get("orderNumber").getAsString());
            item.addProperty("out_order_no", o.get("orderNumber").getAsString());
            item.addProperty("pay_order_no", token(o));
            item.addProperty("total_amount", String.valueOf(Math.round(o.get("payableAmount").getAsDouble() * 100)));
            JsonObject out = new JsonObject();
            out.addProperty("code", "000000");
            out.addProperty("msg", "成功");
            out.add("resp_data", item);
            return out;
        });

        // ---- the credit-term contract
        s.route("/api/Contract/getContract", req -> contract(store, req.user()));
        s.route("/api/Contract/edit", req -> {
            JsonObject c = contract(store, req.user());
            int status = c.get("status").getAsInt();
            if (status != 0 && status != 3) throw new ApiError(400, "合同当前不能提交");
            String idCard = req.require("contract_sponsor_id_card_file", "请上传合同附件");
            String sign = req.require("contract_sponsor_sign", "请完成担保人签名");
            c.addProperty("contract_sponsor_id_card_file", idCard);
            c.addProperty("contract_sponsor_sign", sign);
            for (String k : new String[]{"contract_sponsor_spouse_id_card_file", "contract_sponsor_spouse_sign", "contract_marriage_file"}) {
                if (req.param(k) != null) c.addProperty(k, req.param(k));
            }
            c.addProperty("status", "1");
            return "提交成功";
        });
        s.route("/api/Contract/sign", req -> {
            JsonObject c = contract(store, req.user());
            if (c.get("status").getAsInt() != 2) throw new ApiError(400, "合同尚未审核通过");
            c.addProperty("status", "4");
            return "签章成功";
        });
    }

    // ---- ledgers

    static JsonObject account(Store store, Store.User user) {
        for (JsonObject a : rows(store, "accounts", user)) return a;
        JsonObject a = new JsonObject();
        a.addProperty("user_id", user.id);
        for (String k : new String[]{"debit", "gold_coin", "vogue_coin"}) a.addProperty(k, 0);
        store.list("accounts").add(a);
        return a;
    }

    private static String money(JsonObject account, String key) {
        return String.format(Locale.US, "%.2f", account.get(key).getAsDouble());
    }

    private static JsonObject ledger(Store store, Req req, String kind) {
        JsonArray rows = new JsonArray();
        List<JsonObject> mine = rows(store, "ledger", req.user());
        for (int i = mine.size() - 1; i >= 0; i--) {
            if (kind.equals(mine.get(i).get("kind").getAsString())) rows.add(mine.get(i));
        }
        return Page.of(rows, req.intParam("pageNumber", 1), req.intParam("pageSize", 40));
    }

    private static void log(Store store, Store.User user, String kind, int type, String value, String remark, String orderNumber) {
        JsonObject r = new JsonObject();
        r.addProperty("user_id", user.id);
        r.addProperty("kind", kind);
        r.addProperty("type", type);
        r.addProperty("numerical_value", value);
        r.addProperty("remark", remark);
        r.addProperty("orderNumber", orderNumber);
        r.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        store.list("ledger").add(r);
    }

    /** Gives back to the ledger what a cancelled order had taken (amount in yuan × rate units). */
    private static void refund(Store store, Store.User user, JsonObject acc, JsonObject order, String amountKey,
                               String balanceKey, String kind, int rate) {
        double amount = order.has(amountKey) ? order.get(amountKey).getAsDouble() : 0;
        if (amount <= 0) return;
        double units = amount * rate;
        acc.addProperty(balanceKey, acc.get(balanceKey).getAsDouble() + units);
        log(store, user, kind, 0, rate == 1 ? String.format(Locale.US, "%.2f", units) : String.valueOf(Math.round(units)),
                "订单取消退回", order.get("orderNumber").getAsString());
    }

    // ---- orders

    /** The rows of a seed list that belong to the user, in seed order. */
    static List<JsonObject> rows(Store store, String list, Store.User user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list(list)) {
            if (e.getAsJsonObject().get("user_id").getAsInt() == user.id) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** Order-list tabs: 0 all, 1 awaiting payment, 2 awaiting shipment, 3 shipped, 4 completed. */
    private static boolean inTab(JsonObject o, int tab) {
        int payment = o.get("payment").getAsInt();
        int status = o.get("status").getAsInt();
        switch (tab) {
            case 1:
                return payment == 0 && status >= 0;
            case 2:
                return payment == 1 && status >= 0 && status < 4;
            case 3:
                return payment == 1 && status >= 4 && status < 6;
            case 4:
                return payment == 1 && status == 6;
            default:
                return true;
        }
    }

    /** The user's order named by orderNumber / orderNo / orderId / order_id (an id or a number). */
    static JsonObject order(Store store, Req req) {
        Store.User user = req.user();
        String key = null;
        for (String name : new String[]{"orderNumber", "orderNo", "orderId", "order_id"}) {
            String v = req.param(name);
            if (key == null && v != null && !v.trim().isEmpty() && !v.equals("null")) key = v.trim();
        }
        if (key == null) throw new ApiError(400, "缺少订单号");
        for (JsonObject o : rows(store, "orders", user)) {
            if (key.equals(o.get("orderNumber").getAsString()) || key.equals(o.get("id").getAsString())) return o;
        }
        throw new ApiError(404, "订单不存在");
    }

    private static JsonObject listItem(Store store, JsonObject o) {
        JsonObject r = new JsonObject();
        for (String k : new String[]{"id", "orderNumber", "createTime", "payableAmount", "payment", "status", "category", "paymentMethod"}) {
            r.add(k, o.get(k));
        }
        JsonArray ids = new JsonArray();
        JsonArray pictures = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("goods")) {
            int id = e.getAsJsonObject().get("goodsId").getAsInt();
            ids.add(id);
            pictures.add(store.goods(id).get("img"));
        }
        r.add("goodsIds", ids);
        r.add("goodsPictures", pictures);
        r.addProperty("payImgFlag", o.getAsJsonArray("payImgs").size() > 0);
        JsonArray invoices = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("invoices")) {
            JsonObject link = new JsonObject();
            link.add("link", e);
            invoices.add(link);
        }
        r.add("electronicInvoice", invoices);
        return r;
    }

    private static JsonObject detail(JsonObject o) {
        JsonObject r = new JsonObject();
        for (String k : new String[]{"id", "orderNumber", "consignee", "mobile", "address", "createTime", "payment", "status",
                "category", "paymentMethod", "payTime", "remark", "logisticsinfo", "totalAmount", "couponAmount",
                "combinationSaleAmount", "discountAmount", "goldCoinAmount", "redPacketAmount", "hongbaoAmount", "debitAmount",
                "accountAmount", "creditAmount", "freightAmount", "preferentialAmount", "payableAmount", "paidAmount"}) {
            if (o.has(k)) r.add(k, o.get(k));
        }
        r.add("electronicInvoice", o.get("invoice"));
        return r;
    }

    // ---- paying

    /**
     * The order a pay request names, checked payable; the request (method) is recorded on it. The
     * payment itself happens at the pay host, absent here, so the order stays unpaid.
     */
    private static JsonObject payable(Store store, Req req, String method) {
        JsonObject o = order(store, req);
        synchronized (store) {
            check(o);
            record(o, method);
        }
        return o;
    }

    private static List<JsonObject> payableMore(Store store, Req req, String method) {
        Store.User user = req.user();
        List<String> numbers = textList(req.param("orderNumber"));
        if (numbers.isEmpty()) throw new ApiError(400, "请选择订单");
        List<JsonObject> out = new ArrayList<>();
        synchronized (store) {
            for (String n : numbers) {
                JsonObject found = null;
                for (JsonObject o : rows(store, "orders", user)) if (n.equals(o.get("orderNumber").getAsString())) found = o;
                if (found == null) throw new ApiError(404, "订单不存在：" + n);
                check(found);
                out.add(found);
            }
            for (JsonObject o : out) record(o, method);
        }
        return out;
    }

    private static void check(JsonObject o) {
        if (o.get("status").getAsInt() < 0) throw new ApiError(400, "订单已取消");
        if (o.get("payment").getAsInt() != 0) throw new ApiError(400, "订单已支付");
        if (o.get("payableAmount").getAsDouble() <= 0) throw new ApiError(400, "订单无需支付");
    }

    private static void record(JsonObject o, String method) {
        if (!o.has("payRequests")) o.add("payRequests", new JsonArray());
        o.getAsJsonArray("payRequests").add(method);
    }

    private static String token(JsonObject o) {
        return Integer.toHexString(o.get("orderNumber").getAsString().hashCode()) + o.getAsJsonArray("payRequests").size();
    }

    private static String amount(JsonObject o) {
        return String.format(Locale.US, "%.2f", o.get("payableAmount").getAsDouble());
    }

    private static JsonObject cmbWx(JsonObject o, String token) {
        JsonObject out = new JsonObject();
        out.addProperty("cmbMiniAppId", "gh_cmbpay0001");
        out.addProperty("cmbOrderId", "CMB" + token);
        out.addProperty("orderId", o.get("orderNumber").getAsString());
        out.addProperty("merId", "308999170120001");
        out.addProperty("encryptedTradeInfo", token.toUpperCase(Locale.US));
        out.addProperty("encryptedCmbOrderId", "E" + token);
        out.addProperty("tradeType", "JSAPI");
        out.addProperty("txnTime", new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()));
        return out;
    }

    private static JsonObject cmbAli(String token) {
        JsonObject out = new JsonObject();
        out.addProperty("code_url", "https://qr.alipay.com/cmb" + token);
        return out;
    }

    // ---- the contract

    private static JsonObject contract(Store store, Store.User user) {
        for (JsonObject c : rows(store, "contracts", user)) return c;
        throw new ApiError(400, "暂无账期合同");
    }

    // ---- parameters

    /** A list parameter: a JSON array, its text, a form's "[a, b]" or a single value. */
    static List<String> textList(String raw) {
        List<String> out = new ArrayList<>();
        if (raw == null || raw.trim().isEmpty()) return out;
        String t = raw.trim();
        if (t.startsWith("[")) {
            try {
                for (JsonElement e : JsonParser.parseString(t).getAsJsonArray()) out.add(e.getAsString());
                return out;
            } catch (RuntimeException notJson) {
                t = t.substring(1, t.endsWith("]") ? t.length() - 1 : t.length());
            }
        }
        for (String part : t.split(",")) if (!part.trim().isEmpty()) out.add(part.trim());
        return out;
    }

    private static List<String> toList(JsonArray arr) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : arr) out.add(e.getAsString());
        return out;
    }
}
