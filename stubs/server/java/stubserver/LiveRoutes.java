/*
 * Part of the stub shop backend (see StubServer): the live host (/api/addons/live/…, envelope
 * {code, message, content}) and the live activity prizes on the shop host. State is the seed's
 * "live" object: rooms (and who watches them), replays, the rooms' goods with their live stock and
 * what each user took, chat history, red packets (each amount is won once, a user wins a packet
 * once), activity prizes (opened once per user) and the users' complaints.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;

class LiveRoutes {

    private static final String LIVE = "/api/addons/live/";

    static void register(StubServer s) {
        Store store = s.store();
        JsonObject live = store.seed.getAsJsonObject("live");
        // Timed packets open a while after the server starts (seconds on the server's clock).
        for (JsonElement p : live.getAsJsonArray("packets")) {
            JsonObject packet = p.getAsJsonObject();
            if (packet.has("opens_in")) packet.addProperty("open_at", now() + packet.get("opens_in").getAsLong());
        }

        // Sets the nickname the user shows in live rooms.
        s.route(LIVE + "live/setNickname", req -> {
            Store.User user = req.user();
            String nickname = req.require("nickname", "请输入昵称");
            user.data.addProperty("live_nickname", nickname);
            return nickname;
        });

        // The live list: rooms on air, rooms announced, and past broadcasts (is_live 2 when they
        // can be replayed), each list paged by page / rows.
        s.route(LIVE + "live/newList", req -> {
            int page = req.intParam("page", 1), rows = req.intParam("rows", 20);
            JsonArray living = new JsonArray(), trailer = new JsonArray(), playback = new JsonArray();
            for (JsonElement e : live.getAsJsonArray("rooms")) {
                JsonObject room = e.getAsJsonObject();
                JsonObject row = listRow(room, room.get("id").getAsString());
                row.addProperty("online", String.valueOf(online(room)));
                boolean onAir = room.get("status").getAsInt() == 1;
                row.addProperty("url", onAir ? room.get("play_flv").getAsString() : "");
                row.addProperty("is_live", onAir ? 1 : 0);
                (onAir ? living : trailer).add(row);
            }
            for (JsonElement e : live.getAsJsonArray("replays")) {
                JsonObject replay = e.getAsJsonObject();
                JsonObject row = listRow(replay, replay.get("room_id").getAsString());
                row.addProperty("id", replay.get("id").getAsString());
                row.add("duration", replay.get("duration"));
                row.add("url", replay.get("url"));
                row.addProperty("is_live", replay.get("url").getAsString().isEmpty() ? 0 : 2);
                playback.add(row);
            }
            JsonObject out = new JsonObject();
            out.add("living", Page.of(living, page, rows).get("data"));
            out.add("trailer", Page.of(trailer, page, rows).get("data"));
            out.add("playback", Page.of(playback, page, rows).get("data"));
            return out;
        });

        // A room as the viewer enters it: stream, counts, the viewer's live name and IM login,
        // and the server time with the opening time of the room's timed red packet.
        s.route(LIVE + "live/info", req -> {
            Store.User user = req.user();
            JsonObject room = room(live, req.require("room_id", "缺少直播间"));
            JsonArray viewers = room.has("viewers") ? room.getAsJsonArray("viewers") : new JsonArray();
            room.add("viewers", viewers);
            if (!viewers.contains(new com.google.gson.JsonPrimitive(user.id))) viewers.add(user.id);
            JsonObject out = new JsonObject();
            for (String f : new String[]{"id", "title", "goods_title", "cover", "room_cover", "bg_img", "avatar",
                    "anchor_name", "anchor_id", "status", "give_like_num", "preset_start_time", "im_group",
                    "robot", "im_appid", "show_real_name"}) {
                out.add(f, room.get(f));
            }
            out.addProperty("is_live", room.get("status").getAsInt());
            out.addProperty("online", String.valueOf(online(room)));
            JsonObject url = new JsonObject();
            url.add("play_flv", room.get("play_flv"));
            url.addProperty("stream_name", "room" + room.get("id").getAsString());
            out.add("url", url);
            out.addProperty("time", now());
            JsonObject timed = timedPacket(live, room.get("id").getAsString());
            out.addProperty("delay_time", timed == null ? "" : timed.get("open_at").getAsString());
            String nickname = user.get("live_nickname");
            out.addProperty("is_set_nickname", nickname != null && !nickname.isEmpty());
            out.addProperty("user_nickname", nickname == null ? "" : nickname);
            out.addProperty("real_name", user.get("business_name"));
            out.addProperty("uid", user.id);
            out.addProperty("integral", user.get("point"));
            out.addProperty("im_sig", "sig-" + user.id + "-" + room.get("im_group").getAsString());
            return out;
        });

        // The room's chat history, newest first.
        s.route(LIVE + "live/history", req -> {
            String roomId = room(live, req.require("room_id", "缺少直播间")).get("id").getAsString();
            JsonArray rows = new JsonArray();
            for (JsonElement e : live.getAsJsonArray("history")) {
                if (roomId.equals(e.getAsJsonObject().get("room_id").getAsString())) rows.add(e);
            }
            JsonArray newest = new JsonArray();
            for (int i = rows.size() - 1; i >= 0; i--) newest.add(rows.get(i));
            return Page.of(newest, req.intParam("page", 1), req.intParam("pageSize", 20));
        });

        // The user's complaints and suggestions, newest first.
        s.route(LIVE + "live/complainList", req ->
                Page.of(complaints(live, req.user()), req.intParam("page", 1), req.intParam("pageSize", 30)));

        // A new complaint (type 1) or suggestion (type 2).
        s.route(LIVE + "live/create", req -> {
            Store.User user = req.user();
            int type = req.intParam("type", 0);
            if (type != 1 && type != 2) throw new ApiError(400, "请选择反馈类型");
            String remark = req.require("remark", "请输入反馈内容");
            JsonArray all = live.getAsJsonArray("complaints");
            JsonObject row = new JsonObject();
            row.addProperty("id", all.size() + 1);
            row.addProperty("user_id", user.id);
            row.addProperty("type", type);
            row.addProperty("remark", remark);
            row.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            all.add(row);
            return Page.of(complaints(live, user), 1, 30);
        });

        // The goods sold in the room, with the live stock and whether this user may still buy.
        s.route(LIVE + "goods/list", req -> {
            Store.User user = store.userOf(req.token);
            String roomId = room(live, req.require("liveRoomId", "缺少直播间")).get("id").getAsString();
            JsonArray out = new JsonArray();
            for (JsonElement e : live.getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject();
                if (!roomId.equals(g.get("liveRoomId").getAsString())) continue;
                JsonObject goods = store.goods(g.get("goodsId").getAsInt());
                JsonObject row = new JsonObject();
                for (String f : new String[]{"id", "liveRoomId", "price", "minimum", "maximum", "is_show_price",
                        "is_gift_purchase", "giftDesc", "tags", "sequence"}) {
                    row.add(f, g.get(f));
                }
                row.addProperty("giftPrice", g.has("giftPrice") ? g.get("giftPrice").getAsDouble() : 0);
                row.addProperty("goodsId", g.get("goodsId").getAsString());
                for (String f : new String[]{"name", "manufacturerName", "specification", "expirationDate",
                        "packages", "stepValue", "is_double", "is_zbz"}) {
                    row.add(f, goods.get(f));
                }
                row.add("thumbnail", goods.get("img"));
                row.add("selling_price", goods.get("sellingPrice"));
                row.addProperty("quantity", g.get("stock").getAsString());
                row.addProperty("cartBasketStatus", basketStatus(g, user));
                out.add(row);
            }
            return out;
        });

        // The live stock of the given goods, in the order asked; buy 1 when this user may still
        // add the goods.
        s.route(LIVE + "goods/quantity", req -> {
            Store.User user = req.user();
            String roomId = room(live, req.require("liveRoomId", "缺少直播间")).get("id").getAsString();
            JsonArray ids = JsonParser.parseString(req.require("goodsId", "缺少商品")).getAsJsonArray();
            JsonArray out = new JsonArray();
            for (JsonElement id : ids) {
                JsonObject g = liveGoods(live, roomId, id.getAsString());
                JsonObject row = new JsonObject();
                row.addProperty("goodsId", id.getAsString());
                row.addProperty("liveRoomId", roomId);
                row.addProperty("quantity", g.get("stock").getAsString());
                row.addProperty("buy", mayBuy(g, user) ? 1 : 0);
                out.add(row);
            }
            return out;
        });

        // Adds live goods to the shop cart: within the live stock, the minimum and what this user
        // may still take; the live stock goes down.
        s.route(LIVE + "goods/addCart", req -> {
            Store.User user = req.user();
            String roomId = room(live, req.require("liveRoomId", "缺少直播间")).get("id").getAsString();
            JsonObject g = null;
            for (JsonElement e : live.getAsJsonArray("goods")) {
                JsonObject r = e.getAsJsonObject();
                if (r.get("id").getAsString().equals(req.param("id")) && roomId.equals(r.get("liveRoomId").getAsString())) g = r;
            }
            if (g == null || !g.get("goodsId").getAsString().equals(req.param("goodsId"))) {
                throw new ApiError(404, "该商品已下架");
            }
            synchronized (g) {
                double number = Double.parseDouble(req.require("number", "请输入购买数量"));
                int stock = g.get("stock").getAsInt();
                if (number <= 0) throw new ApiError(400, "请输入购买数量");
                if (number < g.get("minimum").getAsDouble()) throw new ApiError(400, "该商品最低购买量为" + g.get("minimum").getAsInt());
                if (number > stock) throw new ApiError(400, "直播库存不足");
                int max = g.get("maximum").getAsInt();
                if (max >= 0 && bought(g, user) + number > max) throw new ApiError(400, "该商品每人限购" + max);
                store.addToCart(user, g.get("goodsId").getAsInt(), number, 1);
                g.addProperty("stock", stock - (int) number);
                JsonObject taken = g.has("taken") ? g.getAsJsonObject("taken") : new JsonObject();
                g.add("taken", taken);
                taken.addProperty(String.valueOf(user.id), bought(g, user) + number);
            }
            return "加入购物车成功";
        });

        // A red packet of the room (normal, passphrase or red rain).
        s.route(LIVE + "redRain/grab", req -> {
            Store.User user = req.user();
            JsonObject packet = packet(live, req.require("live_packet_id", "红包不存在"), req.param("live_id"));
            int category = packet.get("category").getAsInt();
            if (category == 2 && !packet.get("keywords").getAsString().equals(req.param("keywords"))) {
                return result(4, "口令错误，请重新输入", null);
            }
            if (category == 3 && req.intParam("clicks", 0) <= 0) {
                return result(5, "没有抢到红包雨", null);
            }
            return grab(packet, user);
        });

        // How long the viewer waits before grabbing the room's timed packet (ms; 0 once open).
        s.route(LIVE + "redRain/getDelayTime", req -> {
            room(live, req.require("live_room_id", "缺少直播间"));
            JsonObject timed = timedPacket(live, req.param("live_room_id"));
            JsonObject out = new JsonObject();
            out.addProperty("time", timed == null ? 0 : Math.max(0, timed.get("open_at").getAsLong() - now()) * 1000);
            return out;
        });

        // The room's timed packet (the one named, or the room's current one), once it is open.
        s.route(LIVE + "redPacket/grab", req -> {
            Store.User user = req.user();
            String roomId = room(live, req.require("live_id", "缺少直播间")).get("id").getAsString();
            String id = req.param("live_packet_id");
            JsonObject packet = id == null || id.isEmpty() ? timedPacket(live, roomId) : packet(live, id, roomId);
            if (packet == null) throw new ApiError(404, "红包不存在");
            return grab(packet, user);
        });

        // Shop host: the room's activity prize this user has not opened yet (flag false: none).
        s.route("/api/liveActivity/tip", req -> {
            Store.User user = req.user();
            String roomId = req.require("live_room_id", "缺少直播间");
            JsonObject out = new JsonObject();
            out.addProperty("flag", false);
            for (JsonElement e : live.getAsJsonArray("activities")) {
                JsonObject a = e.getAsJsonObject();
                if (roomId.equals(a.get("room_id").getAsString()) && !opened(a, user)) {
                    out.addProperty("flag", true);
                    out.add("type", a.get("type"));
                    out.add("live_activity_id", a.get("live_activity_id"));
                    out.add("amount", a.get("amount"));
                    break;
                }
            }
            return out;
        });

        // Shop host: opens an activity prize (once per user).
        s.route("/api/liveActivity/grab", req -> {
            Store.User user = req.user();
            int id = req.intParam("live_activity_id", 0);
            for (JsonElement e : live.getAsJsonArray("activities")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("live_activity_id").getAsInt() != id) continue;
                synchronized (a) {
                    if (opened(a, user)) throw new ApiError(400, "您已领取过该奖励");
                    JsonArray winners = a.has("winners") ? a.getAsJsonArray("winners") : new JsonArray();
                    a.add("winners", winners);
                    winners.add(user.id);
                }
                JsonObject out = new JsonObject();
                out.addProperty("flag", false);
                out.add("type", a.get("type"));
                out.add("live_activity_id", a.get("live_activity_id"));
                out.add("amount", a.get("amount"));
                return out;
            }
            throw new ApiError(404, "活动不存在");
        });
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static JsonObject room(JsonObject live, String id) {
        for (JsonElement e : live.getAsJsonArray("rooms")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new ApiError(404, "直播间不存在");
    }

    private static int online(JsonObject room) {
        return room.get("online").getAsInt() + (room.has("viewers") ? room.getAsJsonArray("viewers").size() : 0);
    }

    private static JsonObject listRow(JsonObject from, String roomId) {
        JsonObject row = new JsonObject();
        row.addProperty("id", roomId);
        row.addProperty("room_id", roomId);
        for (String f : new String[]{"title", "cover", "avatar", "anchor_name", "create_time", "preset_start_time"}) {
            if (from.has(f)) row.add(f, from.get(f));
        }
        return row;
    }

    private static JsonArray complaints(JsonObject live, Store.User user) {
        JsonArray out = new JsonArray();
        JsonArray all = live.getAsJsonArray("complaints");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject c = all.get(i).getAsJsonObject();
            if (c.get("user_id").getAsInt() != user.id) continue;
            JsonObject row = c.deepCopy();
            row.addProperty("type_string", c.get("type").getAsInt() == 1 ? "投诉" : "建议");
            row.addProperty("user_name", user.get("username"));
            out.add(row);
        }
        return out;
    }

    private static JsonObject liveGoods(JsonObject live, String roomId, String goodsId) {
        for (JsonElement e : live.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (roomId.equals(g.get("liveRoomId").getAsString()) && g.get("goodsId").getAsString().equals(goodsId)) return g;
        }
        throw new ApiError(404, "该商品已下架");
    }

    private static double bought(JsonObject g, Store.User user) {
        JsonElement n = g.has("taken") && user != null ? g.getAsJsonObject("taken").get(String.valueOf(user.id)) : null;
        return n == null ? 0 : n.getAsDouble();
    }

    private static boolean mayBuy(JsonObject g, Store.User user) {
        int max = g.get("maximum").getAsInt();
        return max < 0 || bought(g, user) + g.get("minimum").getAsDouble() <= max;
    }

    /** 0 may buy, 1 this user took all allowed, 2 sold out (stock below the minimum). */
    private static int basketStatus(JsonObject g, Store.User user) {
        if (g.get("stock").getAsInt() < g.get("minimum").getAsInt()) return 2;
        return mayBuy(g, user) ? 0 : 1;
    }

    private static JsonObject packet(JsonObject live, String id, String roomId) {
        for (JsonElement e : live.getAsJsonArray("packets")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("id").getAsString().equals(id) && (roomId == null || roomId.equals(p.get("room_id").getAsString()))) return p;
        }
        throw new ApiError(404, "红包不存在");
    }

    /** The room's timed packet (category 4) that still has amounts, or null. */
    private static JsonObject timedPacket(JsonObject live, String roomId) {
        for (JsonElement e : live.getAsJsonArray("packets")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("category").getAsInt() == 4 && roomId.equals(p.get("room_id").getAsString())
                    && p.getAsJsonArray("amounts").size() > 0) return p;
        }
        return null;
    }

    /**
     * A user wins the packet once, once it is open and while amounts are left: fail_code 0 and the
     * amount won.
     */
    private static JsonObject grab(JsonObject packet, Store.User user) {
        if (packet.has("open_at") && packet.get("open_at").getAsLong() > now()) return result(1, "红包还未开始", null);
        synchronized (packet) {
            JsonObject winners = packet.has("winners") ? packet.getAsJsonObject("winners") : new JsonObject();
            packet.add("winners", winners);
            if (winners.has(String.valueOf(user.id))) return result(2, "您已抢过该红包", null);
            JsonArray amounts = packet.getAsJsonArray("amounts");
            if (amounts.size() == 0) return result(3, "红包已抢完", null);
            String amount = String.format("%.2f", amounts.remove(0).getAsDouble());
            winners.addProperty(String.valueOf(user.id), amount);
            return result(0, "恭喜抢到红包", amount);
        }
    }

    private static JsonObject result(int failCode, String msg, String amount) {
        JsonObject out = new JsonObject();
        out.addProperty("fail_code", failCode);
        out.addProperty("msg", msg);
        if (amount != null) {
            JsonObject info = new JsonObject();
            info.addProperty("amount", amount);
            out.add("info", info);
        }
        return out;
    }

    private static boolean opened(JsonObject activity, Store.User user) {
        return activity.has("winners") && activity.getAsJsonArray("winners").contains(new com.google.gson.JsonPrimitive(user.id));
    }
}
