/* Part of the stub shop backend (see StubServer): the mine tab and its screens. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Assets, credit and unread messages of the mine tab; qualifications (status, the pictures by
 * user type, uploads and the submission); switching between the member accounts bound to one
 * phone; purchase requests (求购) with their pictures; recharge tiers, recharge orders and their
 * payment (the pay hand-off only: nothing here ever pays, so a recharge order stays unpaid).
 * Seed: the top-level key "mine" (credit, messages, qualification types and records, recharge
 * tiers and pay methods, purchase requests) and the users' "balance", "point", "authState",
 * "licence" and "bind_mobile".
 */
class MineRoutes {

    /** Qualification type lists of QualBean, by the user type 1..4 they belong to. */
    static final String[] TYPE_NAMES = {"单体", "诊疗", "连锁", "批发"};

    static void register(StubServer s) {
        Store store = s.store();
        JsonObject mine = store.seed.getAsJsonObject("mine");
        // Uploaded files by the url they are given.
        Map<String, byte[]> uploads = new LinkedHashMap<>();
        // Recharge orders (state, kept under "mine": rechargeOrders).
        JsonArray orders = new JsonArray();
        mine.add("rechargeOrders", orders);

        // ---- mine tab ----
        // The user's assets (AssetsBean), kept in the user's "balance" and "point".
        s.route("/api/property/enableMoney", req -> {
            Store.User user = req.user();
            JsonObject out = new JsonObject();
            out.addProperty("balance", num(user, "balance"));
            out.addProperty("point", num(user, "point"));
            return out;
        });
        s.route("/api/user/info/credit", req -> {
            JsonObject out = new JsonObject();
            JsonElement q = mine.getAsJsonObject("credit").get(String.valueOf(req.user().id));
            out.addProperty("QUOTA", q == null ? 0 : q.getAsDouble());
            return out;
        });
        s.route("/api/user/message/getUnreadMessageNumber", req -> {
            Store.User user = req.user();
            int n = 0;
            for (JsonElement m : mine.getAsJsonArray("messages")) {
                JsonObject o = m.getAsJsonObject();
                if (o.get("user_id").getAsInt() == user.id && o.get("read").getAsInt() == 0) n++;
            }
            return n;
        });

        // ---- qualifications ----
        s.route("/api/user/qualification/licence", req -> {
            Store.User user = req.user();
            JsonObject q = qual(mine, user);
            JsonObject out = new JsonObject();
            out.addProperty("button", authState(user) == 0 ? "上传资质" : "更新资质");
            out.add("licence", licence(user));
            return out;
        });
        s.route("/api/zzxx/getUserZzxx", req -> {
            Store.User user = req.user();
            JsonObject q = qual(mine, user);
            JsonObject certs = q.getAsJsonObject("certificates");
            JsonObject out = new JsonObject();
            for (String typeName : TYPE_NAMES) {
                JsonArray items = new JsonArray();
                for (JsonElement t : mine.getAsJsonObject("qualTypes").getAsJsonArray(typeName)) {
                    JsonObject item = t.getAsJsonObject().deepCopy();
                    JsonArray pics = new JsonArray();
                    JsonArray urls = certs.getAsJsonArray(item.get("qualifyTypeId").getAsString());
                    if (urls != null) for (JsonElement url : urls) pics.add(picture(url.getAsString()));
                    item.add("qualifyPicture", pics);
                    items.add(item);
                }
                out.add(typeName, items);
            }
            JsonArray expire = new JsonArray();
            JsonArray expireWill = new JsonArray();
            for (JsonElement row : licence(user)) {
                String value = row.getAsJsonObject().get("value").getAsString();
                if ("已过期".equals(value)) expire.add(row);
                if ("即将过期".equals(value)) expireWill.add(row);
            }
            out.add("expire", expire);
            out.add("expireWill", expireWill);
            JsonObject auth = new JsonObject();
            auth.addProperty("authState", authState(user));
            auth.addProperty("authType", q.get("authType").getAsInt());
            auth.addProperty("userType", q.get("userType").getAsInt());
            auth.addProperty("authRefuseReason", q.get("authRefuseReason").getAsString());
            JsonObject applicant = q.getAsJsonObject("applicant");
            for (String f : new String[]{"LegalHead", "LegalBack", "AgentHead", "AgentBack", "AgentEntrust"}) {
                JsonArray pics = new JsonArray();
                JsonElement url = applicant.get(Character.toLowerCase(f.charAt(0)) + f.substring(1) + "File");
                if (url != null && !url.getAsString().isEmpty()) pics.add(picture(url.getAsString()));
                auth.add("auth" + f + "File", pics);
            }
            out.add("authentication", auth);
            out.addProperty("expireStatusName", expire.size() > 0 ? "证照过期" : expireWill.size() > 0 ? "证照即将过期" : "");
            out.addProperty("submitButton", authState(user) == 0 || expire.size() + expireWill.size() > 0);
            out.addProperty("type", TYPE_NAMES[Math.max(0, Math.min(3, q.get("userType").getAsInt() - 1))]);
            return out;
        });
        // One picture of a certificate (process = its type id); answers the picture's url.
        s.route("/api/Qualification/upLoadQualify", req -> {
            req.user();
            byte[] file = req.files.get("file");
            if (file == null || file.length == 0) throw new ApiError(400, "请选择图片");
            synchronized (uploads) {
                String url = "{server}/static/upload/qual-" + req.intParam("process", 0) + "-" + (uploads.size() + 1) + ".jpg";
                uploads.put(url, file);
                return url;
            }
        });
        // Replaces the user's certificates and applicant documents and puts them under review.
        s.route("/api/user/qualification/submitQualification", req -> {
            Store.User user = req.user();
            if (req.json == null || !req.json.isJsonObject()) throw new ApiError(400, "参数错误");
            JsonObject body = req.json.getAsJsonObject();
            int userType = body.has("userType") ? body.get("userType").getAsInt() : 0;
            if (userType < 1 || userType > 4) throw new ApiError(400, "请选择用户类型");
            JsonObject certs = new JsonObject();
            if (body.has("certificates") && body.get("certificates").isJsonArray()) {
                for (JsonElement c : body.getAsJsonArray("certificates")) {
                    JsonObject o = c.getAsJsonObject();
                    JsonArray pics = new JsonArray();
                    String picture = o.has("picture") && !o.get("picture").isJsonNull() ? o.get("picture").getAsString() : "";
                    for (String url : picture.split(",")) if (!url.trim().isEmpty()) pics.add(url.trim());
                    if (pics.size() > 0) certs.add(o.get("typeId").getAsString(), pics);
                }
            }
            for (JsonElement t : mine.getAsJsonObject("qualTypes").getAsJsonArray(TYPE_NAMES[userType - 1])) {
                JsonObject type = t.getAsJsonObject();
                if (type.get("qualifyTypeMust").getAsInt() == 1 && !certs.has(type.get("qualifyTypeId").getAsString())) {
                    throw new ApiError(400, "请完善" + type.get("qualifyTypeName").getAsString() + "信息");
                }
            }
            JsonElement info = body.get("applicantInformation");
            if (info == null || !info.isJsonObject()) throw new ApiError(400, "请上传申请人证件");
            JsonObject apply = info.getAsJsonObject();
            int authType = apply.has("type") ? apply.get("type").getAsInt() : 0;
            String[] needed = authType == 1 ? new String[]{"legalHeadFile", "legalBackFile"}
                    : authType == 2 ? new String[]{"agentHeadFile", "agentBackFile", "agentEntrustFile"} : null;
            if (needed == null) throw new ApiError(400, "请选择申请人类型");
            JsonObject applicant = new JsonObject();
            for (String f : needed) {
                JsonElement v = apply.get(f);
                if (v == null || v.isJsonNull() || v.getAsString().trim().isEmpty()) throw new ApiError(400, "请上传申请人证件");
                applicant.addProperty(f, v.getAsString().trim());
            }
            JsonObject q = qual(mine, user);
            user.data.addProperty("authState", 1);
            q.addProperty("authType", authType);
            q.addProperty("userType", userType);
            q.addProperty("authRefuseReason", "");
            q.add("applicant", applicant);
            q.add("certificates", certs);
            return "提交成功";
        });

        // ---- member accounts bound to one phone ----
        s.route("/api/common/moreUserList", req -> {
            Store.User user = req.user();
            JsonObject out = new JsonObject();
            out.addProperty("username", user.get("username"));
            out.addProperty("business_name", user.get("business_name"));
            out.addProperty("mobile", user.get("bind_mobile"));
            JsonArray list = new JsonArray();
            for (Store.User other : boundAccounts(store, user)) {
                JsonObject row = new JsonObject();
                row.addProperty("username", other.get("username"));
                row.addProperty("business_name", other.get("business_name"));
                list.add(row);
            }
            out.add("list", list);
            return out;
        });
        // Ends this session and opens one for the chosen account; answers its token.
        s.route("/api/user/common/changeUser", req -> {
            Store.User user = req.user();
            String name = req.require("username", "请选择会员");
            for (Store.User other : boundAccounts(store, user)) {
                if (name.equals(other.get("username"))) {
                    store.logout(req.token);
                    return Store.tokenOf(store.login(other));
                }
            }
            throw new ApiError(400, "该会员未绑定当前手机号");
        });

        // ---- purchase requests ----
        s.route("/api/userInfo/wantBuy", req -> {
            Store.User user = req.user();
            JsonArray rows = new JsonArray();
            JsonArray all = mine.getAsJsonArray("demands");
            for (int i = all.size() - 1; i >= 0; i--) {
                if (all.get(i).getAsJsonObject().get("user_id").getAsInt() == user.id) rows.add(all.get(i));
            }
            JsonObject page = Page.of(rows, req.intParam("pageNumber", 1), req.intParam("pageSize", 40));
            JsonObject out = new JsonObject();
            out.add("data", page.get("data"));
            return out;
        });
        s.route("/api/user/info/addProposal", req -> {
            Store.User user = req.user();
            JsonObject row = new JsonObject();
            row.addProperty("name", req.require("name", "请输入药品名称"));
            row.addProperty("manufacturer", req.require("manufacturer", "请输入厂家"));
            row.addProperty("specification", req.require("specification", "请输入规格"));
            String time = req.require("expirationTime", "请选择效期");
            try {
                LocalDate.parse(time);
            } catch (DateTimeParseException e) {
                throw new ApiError(400, "效期格式错误");
            }
            row.addProperty("expirationTime", time);
            int quantity = req.intParam("quantity", 0);
            if (quantity < 1) throw new ApiError(400, "求购数量不能小于0");
            double price = Double.parseDouble(req.require("price", "请输入价格"));
            if (price <= 0) throw new ApiError(400, "价格不能小于0");
            row.addProperty("quantity", quantity);
            row.addProperty("price", price);
            row.addProperty("leaveMessage", req.param("leaveMessage") == null ? "" : req.param("leaveMessage"));
            JsonArray pics = new JsonArray();
            JsonElement picture = req.json != null && req.json.isJsonObject() ? req.json.getAsJsonObject().get("picture") : null;
            if (picture != null && picture.isJsonArray()) pics = picture.getAsJsonArray();
            if (pics.size() > 3) throw new ApiError(400, "最多上传3张图片");
            row.add("picture", pics);
            row.addProperty("user_id", user.id);
            synchronized (mine) {
                JsonArray all = mine.getAsJsonArray("demands");
                row.addProperty("id", all.size() + 1);
                all.add(row);
            }
            return "添加成功";
        });
        // Pictures (image[]) of a purchase request or feedback; answers their urls.
        s.route("/api/common/uploadPicture", req -> {
            req.user();
            JsonArray urls = new JsonArray();
            synchronized (uploads) {
                for (java.util.List<byte[]> sent : req.uploads.values()) {
                    for (byte[] file : sent) {
                        if (file.length == 0) continue;
                        String url = "{server}/static/upload/pic-" + (uploads.size() + 1) + ".jpg";
                        uploads.put(url, file);
                        urls.add(url);
                    }
                }
            }
            if (urls.size() == 0) throw new ApiError(400, "请选择图片");
            return urls;
        });

        // ---- recharge ----
        s.route("/api/recharge/index", req -> mine.get("rechargeTiers"));
        s.route("/api/recharge/pay/list", req -> {
            req.user();
            return mine.get("rechargePayMethods");
        });
        s.route("/api/recharge/order", req -> {
            Store.User user = req.user();
            double amount;
            try {
                amount = Double.parseDouble(req.require("recharge_amount", "请输入充值金额"));
            } catch (NumberFormatException e) {
                throw new ApiError(400, "请输入正确的充值金额");
            }
            if (amount <= 0) throw new ApiError(400, "请输入正确的充值金额");
            synchronized (orders) {
                JsonObject order = new JsonObject();
                int id = orders.size() + 1;
                order.addProperty("order_id", String.valueOf(id));
                order.addProperty("order_number", "CZ" + (20240000 + id));
                order.addProperty("payableAmount", amount);
                order.addProperty("user_id", user.id);
                order.addProperty("order_type", 3);
                order.addProperty("paid", false);
                order.addProperty("pay_way", "");
                order.addProperty("status_checks", 0);
                orders.add(order);
                return order;
            }
        });
        // The pay hand-offs and the pay status of a recharge order are answered through the shared
        // /api/pay/wechatPay, /api/pay/aliPay and /api/pay/paymentStatus (OrderRoutes), which pass
        // recharge orders (isRecharge) to wechatPay, aliPay and paymentStatus below.
    }

    /** Whether a pay request (order_type 3) or a status query (order number "CZ…") is for a recharge order. */
    static boolean isRecharge(Req req) {
        String number = req.param("orderNumber");
        return req.intParam("order_type", 0) == 3 || (number != null && number.startsWith("CZ"));
    }

    /** WeChat Pay parameters (WxPayBean) of the user's unpaid recharge order. */
    static JsonObject wechatPay(Store store, Req req) {
        JsonObject order = payable(rechargeOrders(store), req);
        order.addProperty("pay_way", "wechat");
        JsonObject out = new JsonObject();
        out.addProperty("partnerid", "1900000109");
        out.addProperty("prepayid", "wx" + order.get("order_number").getAsString());
        out.addProperty("package", "Sign=WXPay");
        out.addProperty("noncestr", java.util.UUID.randomUUID().toString().replace("-", ""));
        out.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // The sign here is only the upper-case hex of the order number's String.hashCode, computed
        // with no key and over none of the other fields, unlike WeChat Pay, whose app payment sign
        // is computed over the request parameters with the merchant's key, so a real WeChat SDK
        // would not accept it.
        out.addProperty("sign", Integer.toHexString(order.get("order_number").getAsString().hashCode()).toUpperCase());
        return out;
    }

    /** The Alipay order string (WxPayBean.body) of the user's unpaid recharge order. */
    static JsonObject aliPay(Store store, Req req) {
        JsonObject order = payable(rechargeOrders(store), req);
        order.addProperty("pay_way", "alipay");
        JsonObject out = new JsonObject();
        out.addProperty("body", "out_trade_no=" + order.get("order_number").getAsString()
                + "&total_amount=" + order.get("payableAmount").getAsDouble() + "&subject=余额充值");
        return out;
    }

    /** Whether the user's recharge order is paid (nothing pays here: it stays false); counts the queries. */
    static boolean paymentStatus(Store store, Req req) {
        JsonObject order = order(rechargeOrders(store), req.user(), req);
        synchronized (order) {
            order.addProperty("status_checks", order.get("status_checks").getAsInt() + 1);
        }
        return order.get("paid").getAsBoolean();
    }

    static JsonArray rechargeOrders(Store store) {
        return store.seed.getAsJsonObject("mine").getAsJsonArray("rechargeOrders");
    }

    /** The user's unpaid recharge order of a pay request, checked against its type and amount. */
    private static JsonObject payable(JsonArray orders, Req req) {
        JsonObject order = order(orders, req.user(), req);
        if (req.intParam("order_type", 0) != order.get("order_type").getAsInt()) throw new ApiError(400, "订单类型错误");
        if (order.get("paid").getAsBoolean()) throw new ApiError(400, "订单已支付");
        String amount = req.param("payableAmount");
        if (amount == null || Math.abs(Double.parseDouble(amount) - order.get("payableAmount").getAsDouble()) > 0.001) {
            throw new ApiError(400, "支付金额有误");
        }
        return order;
    }

    /** The user's recharge order named by orderNumber and orderId. */
    private static JsonObject order(JsonArray orders, Store.User user, Req req) {
        String number = req.require("orderNumber", "订单号不能为空");
        synchronized (orders) {
            for (JsonElement e : orders) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("order_number").getAsString().equals(number) && o.get("user_id").getAsInt() == user.id
                        && o.get("order_id").getAsString().equals(req.param("orderId"))) {
                    return o;
                }
            }
        }
        throw new ApiError(404, "订单不存在");
    }

    private static double num(Store.User user, String name) {
        JsonElement e = user.data.get(name);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    /** The user's qualification state (the user's "authState"): 0 none, 1/5 in review, 2 passed, 3 refused, 6 expired. */
    static int authState(Store.User user) {
        JsonElement e = user.data.get("authState");
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    /** The user's qualification record (created empty, not uploaded, on first use). */
    static JsonObject qual(JsonObject mine, Store.User user) {
        synchronized (mine) {
            JsonObject quals = mine.getAsJsonObject("quals");
            JsonObject q = quals.getAsJsonObject(String.valueOf(user.id));
            if (q == null) {
                q = new JsonObject();
                q.addProperty("authType", 1);
                int type = user.data.has("type") ? user.data.get("type").getAsInt() : 1;
                q.addProperty("userType", type >= 1 && type <= 4 ? type : 1);
                q.addProperty("authRefuseReason", "");
                q.add("applicant", new JsonObject());
                q.add("certificates", new JsonObject());
                quals.add(String.valueOf(user.id), q);
            }
            return q;
        }
    }

    /** The user's licences as LicenceBean rows {name, value, licenceTime} (the user's "licence"). */
    static JsonArray licence(Store.User user) {
        JsonElement e = user.data.get("licence");
        return e == null || !e.isJsonArray() ? new JsonArray() : e.getAsJsonArray();
    }

    /** Other accounts bound to the same phone (bind_mobile) as the user. */
    static java.util.List<Store.User> boundAccounts(Store store, Store.User user) {
        java.util.List<Store.User> out = new java.util.ArrayList<>();
        String phone = user.get("bind_mobile");
        if (phone == null || phone.isEmpty()) return out;
        for (Store.User u : store.users) if (u != user && phone.equals(u.get("bind_mobile"))) out.add(u);
        return out;
    }

    private static JsonObject picture(String url) {
        JsonObject p = new JsonObject();
        p.addProperty("url", url);
        p.addProperty("bd_url", url);
        p.addProperty("watermark", url);
        return p;
    }
}
