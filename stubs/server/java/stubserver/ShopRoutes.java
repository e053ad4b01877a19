/* Part of the stub shop backend (see StubServer): adding to the cart and favourites, shared by every screen that offers them. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

class ShopRoutes {

    static void register(StubServer s) {
        Store store = s.store();
        s.route("/api/goods/cart/addCart", req -> {
            Store.User user = req.user();
            int goodsId = req.intParam("goodsId", 0);
            store.addToCart(user, goodsId, Double.parseDouble(req.require("number", "请输入购买数量")), req.intParam("type", 1));
            return "加入购物车成功";
        });
        s.route("/api/goods/favorite/addGoods", req -> {
            Store.User user = req.user();
            for (int id : ids(req)) {
                store.goods(id);
                user.favorites.add(id);
            }
            return "收藏成功";
        });
        s.route("/api/goods/favorite/delGoods", req -> {
            Store.User user = req.user();
            for (int id : ids(req)) user.favorites.remove(id);
            return "取消收藏成功";
        });
    }

    /** The "ids" parameter: a JSON array, or its text in a form or query. */
    static int[] ids(Req req) {
        String raw = req.require("ids", "请选择商品");
        JsonArray arr = JsonParser.parseString(raw.startsWith("[") ? raw : "[" + raw + "]").getAsJsonArray();
        int[] out = new int[arr.size()];
        int i = 0;
        for (JsonElement e : arr) out[i++] = e.getAsInt();
        return out;
    }
}
