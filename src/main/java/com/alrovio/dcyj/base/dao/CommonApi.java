/*
 * Builds request descriptions for the app's HTTP endpoints. Every public static method creates a
 * fresh model, sets its HTTP method, URL and named parameters, and returns it; no state is kept
 * between calls. Methods that return NetLiveApi build CommonLiveModel objects for the live-room
 * host. Methods that return NetApi build CommonModel objects for the main host. Some builders
 * switch the body to JSON, some write values into the URL path or query string instead of using
 * put, and many turn a zero-based page index into a one-based pageNumber by adding one. The
 * GoodsWords-based builders share one set of search filters.
 */
package com.alrovio.dcyj.base.dao;

import android.text.TextUtils;

import com.lornelio.xbase.qk.impi.NetApi;
import com.lornelio.xbase.qk.impi.NetLiveApi;
import com.lornelio.xbase.qk.model.CommonLiveModel;
import com.lornelio.xbase.qk.model.CommonModel;
import com.hezong.live.bean.RedYuData;
import com.alrovio.dcyj.bean.common.DemandData;
import com.alrovio.dcyj.bean.common.FeedbackBean;
import com.alrovio.dcyj.bean.common.FlashGoods;
import com.alrovio.dcyj.bean.common.GoodsWords;
import com.alrovio.dcyj.main.page_cart.bean.CartGoods;
import com.alrovio.dcyj.main.page_cart.bean.CartItem;
import com.alrovio.dcyj.main.page_cart.bean.CartZhInfoBean;
import com.alrovio.dcyj.main.page_cart.bean.CheckGoods;
import com.alrovio.dcyj.main.page_cart.bean.ChoiceGoods;
import com.alrovio.dcyj.main.page_home.diy_room.bean.PostDiy;
import com.alrovio.dcyj.module.place.bean.GiftGoodsList;
import com.alrovio.dcyj.tools.Tools;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Has no fields and only static builders, so it is never instantiated. Two calls with the same
 * arguments return two separate models that are filled the same way.
 */
public class CommonApi {

    /**
     * POST to the live host. type is forwarded unchanged and the second argument goes under
     * remark, so a null reamrk is still handed to put rather than skipped.
     */
    public static NetLiveApi buildCreate(int type, String reamrk) {
        CommonLiveModel model = new CommonLiveModel();
        model.setMethod(CommonLiveModel.Method.POST);
        model.setUrl("https://live.mall.example/api/addons/live/live/create");
        model.put("type", type);
        model.put("remark", reamrk); //直播间描述
        return model;
    }

    /**
     * position is sent as page exactly as given, with no +1 shift. Many builders further down do
     * convert a zero-based index into a one-based pageNumber. The page size here is fixed at 30.
     */
    public static NetLiveApi buildComplainList(int position) {
        CommonLiveModel model = new CommonLiveModel();
        model.setMethod(CommonLiveModel.Method.GET);
        model.setUrl("https://live.mall.example/api/addons/live/live/complainList");
        model.put("page", position);
        model.put("pageSize", 30);
        return model;
    }

    /**
     * The nickname is forwarded without any empty or null check.
     */
    public static NetLiveApi getliveNiname(String nickame) {
        CommonLiveModel model = new CommonLiveModel();
        model.setMethod(CommonLiveModel.Method.POST);
        model.setUrl("https://live.mall.example/api/addons/live/live/setNickname");
        model.put("nickname", nickame);
        return model;
    }

    /**
     * Always asks for the first page of 100 entries for room_id. A caller cannot reach any later
     * page through this builder.
     */
    public static NetLiveApi getHistory(String room_id) {
        CommonLiveModel model = new CommonLiveModel();
        model.setMethod(CommonLiveModel.Method.GET);
        model.setUrl("https://live.mall.example/api/addons/live/live/history");
        model.put("room_id", room_id);
        model.put("page", 1);
        model.put("pageSize", 100);
        return model;
    }

    /**
     * Unlike the other live list builders, the size key here is rows rather than pageSize. The
     * first page with 1000 rows is always requested.
     */
    public static NetLiveApi getNewlivelist() {
        CommonLiveModel model = new CommonLiveModel();
        model.setMethod(CommonLiveModel.Method.GET);
        model.setUrl("https://live.mall.example/api/addons/live/live/newList");
        model.put("page", 1);
        model.put("rows", 1000);
        return model;
    }

    /**
     * One of three builders that POST to the same redRain grab path. This variant sends the packet
     * id, live id and category only. getGrabKouling adds keywords, and getYuGrab sends type and
     * clicks instead of category.
     */
    public static NetLiveApi getGrabPt(String live_packet_id, String live_id, int category) {
        CommonLiveModel model = new CommonLiveModel();
        model.setMethod(CommonLiveModel.Method.POST);
        model.setUrl("https://live.mall.example/api/addons/live/redRain/grab");
        model.put("live_packet_id", live_packet_id);
        model.put("live_id", live_id);
        model.put("category", category);
        return model;
    }
    /**
     * Same as getGrabPt except that keywords is added. The server gets the same three fields plus
     * the caller's keyword text.
     */
    public static NetLiveApi getGrabKouling(String live_packet_id, String live_id, int category,String keywords) {
        CommonLiveModel model = new CommonLiveModel();
        model.setMethod(CommonLiveModel.Method.POST);
        model.setUrl("https://live.mall.example/api/addons/live/redRain/grab");
        model.put("live_packet_id", live_packet_id);
        model.put("live_id", live_id);
        model.put("category", category);
        model.put("keywords", keywords);
        return model;
    }

    /**
     * The room id goes under live_room_id, whereas getliveinfo sends its room under room_id.
     */
    public static NetLiveApi getDelayTime(String live_room_id) {
        CommonLiveModel model = new CommonLiveModel();
        model.setMethod(CommonLiveModel.Method.GET);
        model.setUrl("https://live.mall.example/api/addons/live/redRain/getDelayTime");
        model.put("live_room_id", live_room_id);
        return model;
    }

    public static NetLiveApi getliveinfo(String room_id) {
        CommonLiveModel model = new CommonLiveModel();
        model.setMethod(CommonLiveModel.Method.GET);
        model.setUrl("https://live.mall.example/api/addons/live/live/info");
        model.put("room_id", room_id);
        return model;
    }

    /**
     * Uses GET on the redPacket path, while the redRain grab builders use POST. The live_passet_id
     * argument is sent under the key live_packet_id.
     */
    public static NetLiveApi getGrab(String live_passet_id, String live_id) {
        CommonLiveModel model = new CommonLiveModel();
        model.setMethod(CommonLiveModel.Method.GET);
        model.setUrl("https://live.mall.example/api/addons/live/redPacket/grab");
        model.put("live_packet_id", live_passet_id);
        model.put("live_id", live_id);
        return model;
    }

    /**
     * Reads live_packet_id, type and count from rdy.redRain. Both rdy and its redRain field must
     * be non-null, or Java throws NullPointerException before any model is returned. count is sent
     * as clicks: a redRain with count 12 produces clicks=12.
     */
    public static NetLiveApi getYuGrab(RedYuData rdy, String live_id) {
        CommonLiveModel model = new CommonLiveModel();
        model.setMethod(CommonLiveModel.Method.POST);
        model.setUrl("https://live.mall.example/api/addons/live/redRain/grab");
        model.put("live_packet_id", rdy.redRain.live_packet_id);
        model.put("live_id", live_id);
        model.put("type", rdy.redRain.type);
        model.put("clicks", rdy.redRain.count);
        return model;
    }

    /**
     * The whole goodsId list is put as a single value, so CommonLiveModel decides how it is
     * serialized.
     */
    public static NetLiveApi getgoodsquantitylist(String liveRoomId, List<String> goodsId) {
        CommonLiveModel model = new CommonLiveModel();
        model.setMethod(CommonLiveModel.Method.POST);
        model.setUrl("https://live.mall.example/api/addons/live/goods/quantity");
        model.put("liveRoomId", liveRoomId);
        model.put("goodsId", goodsId);
        return model;
    }

    /**
     * livekey travels under the key id and isPopup under is_popup. quantity is a String while
     * number is a double, and every argument is put without any check.
     */
    public static NetLiveApi getliveaddCart(String livekey, String liveRoomId, String quantity, String goodsId, double number, int isPopup) {
        CommonLiveModel model = new CommonLiveModel();
        model.setMethod(CommonLiveModel.Method.POST);
        model.setUrl("https://live.mall.example/api/addons/live/goods/addCart");
        model.put("id", livekey);
        model.put("liveRoomId", liveRoomId);
        model.put("quantity", quantity);
        model.put("goodsId", goodsId);
        model.put("number", number);
        model.put("is_popup", isPopup);
        return model;
    }

    public static NetLiveApi getgoodslist(String liveRoomId) {
        CommonLiveModel model = new CommonLiveModel();
        model.setMethod(CommonLiveModel.Method.GET);
        model.setUrl("https://live.mall.example/api/addons/live/goods/list");
        model.put("liveRoomId", liveRoomId);
        return model;
    }

    /**
     * Although it sits among the live builders, this method and getLiveTip use CommonModel on the
     * main host and return NetApi, not NetLiveApi.
     */
    public static NetApi getOpenLiveTip(int live_activity_id) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/liveActivity/grab");
        model.put("live_activity_id", live_activity_id);
        return model;
    }

    public static NetApi getLiveTip(String live_room_id) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/liveActivity/tip");
        model.put("live_room_id", live_room_id);
        return model;
    }

    public static NetApi receiveHongbaoByList() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/promotion/coupon/receiveHongbaoByList");
        return model;
    }

    /**
     * page is sent unchanged as pageNumber with a fixed pageSize of 40. Whether numbering starts
     * at zero or one is up to the caller.
     */
    public static NetApi getHongbaoList(int page) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/promotion/coupon/getHongbaoList");
        model.put("pageNumber", page);
        model.put("pageSize", 40);
        return model;
    }

    public static NetApi buildCardApi() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/common/zz");
        return model;
    }

    /**
     * Each draw builder here adds channel=1 next to its own parameters. This one sends draw_id to
     * the prize_draw path.
     */
    public static NetApi buildPrize(int draw_id) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/draw/prize_draw");
        model.put("draw_id", draw_id);
        model.put("channel", 1);
        return model;
    }

    /**
     * Same parameters as buildPrize, sent to the award_publicity path.
     */
    public static NetApi buildIty(int draw_id) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/draw/award_publicity");
        model.put("draw_id", draw_id);
        model.put("channel", 1);
        return model;
    }

    /**
     * Draws are selected by type, with channel fixed at 1 as in the other draw builders.
     */
    public static NetApi buildDraw(int type) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/draw");
        model.put("type", type);
        model.put("channel", 1);
        return model;
    }

    /**
     * page is sent as given with 20 entries per page, plus channel=1.
     */
    public static NetApi buildMy(int page) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/draw/my_award");
        model.put("channel", 1);
        model.put("page", page);
        model.put("pageSize", 20);
        return model;
    }

    public static NetApi buildRechargePayState() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/recharge/pay/list");
        return model;
    }

    public static NetApi buildAdContent(int adId) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/promotion/ad/adContent");
        model.put("adId", adId);
        return model;
    }

    /**
     * Requests the same getAccount path with the same GET and no parameters as
     * buildAccountBalanceApi further down, so the two builders yield equivalent models.
     */
    public static NetApi buildBalanceMeansApiTop() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/user/account/getAccount");
        return model;
    }

    public static NetApi buildrecharge() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/recharge/index");
        return model;
    }

    /**
     * The double amount is put as given and no rounding happens here; 99.999 would be sent
     * unchanged.
     */
    public static NetApi buildRechargeOk(double recharge_amount) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api/recharge/order");
        model.put("recharge_amount", recharge_amount);
        return model;
    }

    public static NetApi personHongbao() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/person/PointsHomePage/hongbao");
        return model;
    }

    /**
     * Plain GET whose only parameter is the packet id.
     */
    public static NetApi personExchange(String packet_id) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/person/redPacket/exchange");
        model.put("packet_id", packet_id);
        return model;
    }


    /**
     * id is sent as combinationId, and pageNumber is forwarded unchanged with 40 per page.
     * keyWords is put even when null or empty, unlike buildGetMzGoodsList, which leaves out an
     * empty keyword.
     */
    public static NetApi buildCombinationGoodsList(int id, String keyWords, int pageNumber) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/goods/combinations/info");
        model.put("combinationId", id);
        model.put("keyWords", keyWords);
        model.put("pageNumber", pageNumber);
        model.put("pageSize", 40);
        return model;
    }

    /**
     * Same paging as buildCombinationGoodsList (40 per page, pageNumber unchanged), on the
     * full-combination path and with no keyword.
     */
    public static NetApi buildFullCombinationInfo(int id, int pageNumber) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/promotion/fullCombinationInfo");
        model.put("id", id);
        model.put("pageNumber", pageNumber);
        model.put("pageSize", 40);
        return model;
    }

    /**
     * Reads keyWords and specialDistrictId directly from postDiy, so postDiy must be non-null. The
     * page size is 30 and pageNumber is passed unchanged.
     */
    public static NetApi buildDiyGoodsList(int pageNumber, PostDiy postDiy) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/promotion/specialDistrictList");
        model.put("pageSize", 30);
        model.put("pageNumber", pageNumber);
        model.put("keyWords", postDiy.keyWords);
        model.put("specialDistrictId", postDiy.specialDistrictId);
        return model;
    }

    /**
     * Sends only postDiy.specialDistrictId, to the child-list path. postDiy must still be
     * non-null.
     */
    public static NetApi buildDiyGoodsSearchList(PostDiy postDiy) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/promotion/specialDistrictChildList");
        model.put("specialDistrictId", postDiy.specialDistrictId);
        return model;
    }

    /**
     * Sends the quantity as number and the goods id under the snake_case key
     * group_purchase_goods_id.
     */
    public static NetApi buildJoinGroup(int groupPurchaseGoodsId, int number) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api/promotion/groupPurchase/joinGroup");
        model.put("number", number);
        model.put("group_purchase_goods_id", groupPurchaseGoodsId);
        return model;
    }

    /**
     * This endpoint pages with page and page_size rather than pageNumber and pageSize. The size is
     * fixed at 30 and page is forwarded unchanged.
     */
    public static NetApi buildListGoodsNew(int page, int id, String keywords) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/promotion/groupPurchase/listGoodsNew");
        model.put("page", page);
        model.put("page_size", 30);
        model.put("id", id);
        model.put("keywords", keywords);
        return model;
    }

    public static NetApi buildgroupPurchaseTime() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/cxzq/ptList");
        return model;
    }

    /**
     * pageNumber goes out unchanged with 20 entries per page.
     */
    public static NetApi buildCouponGoodsList(int pageNumber) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/cxzq/canUseCouponGoodsList");
        model.put("pageNumber", pageNumber);
        model.put("pageSize", 20);
        return model;
    }

    public static NetApi buildProCoupenList() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/cxzq/CouponList");
        return model;
    }

    public static NetApi buildGetMenus() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/promotion/getMenus");
        return model;
    }

    public static NetApi buildBackground() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/promotion/background");
        return model;
    }


    /**
     * The parent_id argument is sent under the key groupId.
     */
    public static NetApi buildGetMenusById(String parent_id) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/promotion/getMenusById");
        model.put("groupId", parent_id);
        return model;
    }


    /**
     * Sends words.customizedLabel as tag_id and always sends words.keyWords, even when it is
     * empty. words must be non-null because its fields are read directly.
     */
    public static NetApi buildGetGoodsList(int pageNumber, GoodsWords words) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api/cxzq/customZone");
        model.put("tag_id", words.customizedLabel);
        model.put("pageSize", 30);
        model.put("pageNumber", pageNumber);
        model.put("keyWords", words.keyWords);
        return model;
    }

    /**
     * TextUtils.isEmpty is true both for null and for a zero-length string, so GiftType and
     * keyWords are left out entirely in either case rather than sent blank. For example, spwName
     * null with keyWords "abc" yields only pageSize, pageNumber and keyWords.
     */
    public static NetApi buildGetMzGoodsList(int pageNumber, GoodsWords words) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/cxzq/zpList");
        if(!TextUtils.isEmpty(words.spwName)){
            model.put("GiftType", words.spwName);
        }
        model.put("pageSize", 30);
        model.put("pageNumber", pageNumber);
        if(!TextUtils.isEmpty(words.keyWords))
            model.put("keyWords", words.keyWords);
        return model;
    }

    /**
     * Same optional-field logic as buildGetMzGoodsList, except that spwName is sent under
     * SpecialType and the path is tjList.
     */
    public static NetApi buildGetTjGoodsList(int pageNumber, GoodsWords words) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/cxzq/tjList");
        if(!TextUtils.isEmpty(words.spwName)){
            model.put("SpecialType", words.spwName);
        }
        model.put("pageSize", 30);
        model.put("pageNumber", pageNumber);
        if(!TextUtils.isEmpty(words.keyWords))
            model.put("keyWords", words.keyWords);
        return model;
    }

    public static NetApi buildnewPerson() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/goods/goodsInfo/newPersonList");
        return model;
    }

    /**
     * Posts order number, order id, amount and type to its pay path. The amount is a double put
     * without rounding.
     */
    public static NetApi buildFuyou(String orderNumber, String orderId, double payableAmount,int type) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api/pay/fuYouAppPay");
        model.put("orderNumber", orderNumber);
        model.put("orderId", orderId);
        model.put("payableAmount", payableAmount);
        model.put("type", type);
        return model;
    }

    public static NetApi messageNotification() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/activity/message/messageNotification");
        return model;
    }

    public static NetApi buildInvalid() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api/user/login/invalid");
        return model;
    }

    //Config
    public static NetApi buildGetConfig() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/commonInfo/getBasicConfig");
        return model;
    }

    public static NetApi otherIndex() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/common/otherIndex");
        return model;
    }

    /**
     * Copies seven fields of the CartZhInfoBean one-to-one into a JSON body. cz must be non-null,
     * and any null field is still passed to put.
     */
    public static NetApi addDiscountGift(CartZhInfoBean cz) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setContentType(CommonModel.ContentType.json);
        model.setUrl("https://www.mall.example/api/goods/combinations/addDiscountGift");
        model.put("combinationId", cz.combinationId);
        model.put("discountId", cz.discountId);
        model.put("goodsId", cz.goodsId);
        model.put("discountType", cz.discountType);
        model.put("name", cz.name);
        model.put("number", cz.number);
        model.put("giftPrice", cz.giftPrice);
        return model;
    }

    /**
     * Reads item.getGiftPool().openStatus, so the item's gift pool must be non-null. The status
     * value is forwarded unchanged in a JSON body.
     */
    public static NetApi cartOpen(CartItem item) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setContentType(CommonModel.ContentType.json);
        model.setUrl("https://www.mall.example/api/goods/combinations/open");
        model.put("combinationId", item.getCombinationId());
        model.put("status", item.getGiftPool().openStatus);
        return model;
    }

    /**
     * Here the parameter is put before the URL is set. The orderNo key is the same one
     * buildOrderShipping uses on a different path.
     */
    public static NetApi buildgetOrderLogistics(String orderNo) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.put("orderNo", orderNo);
        model.setUrl("https://www.mall.example/api/user/logistics");
        return model;
    }

    public static NetApi buildOrderShipping(String order_no) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/user/orderShipping");
        model.put("orderNo", order_no);
        return model;
    }


    /**
     * Small pages of five items; page is forwarded unchanged.
     */
    public static NetApi buildPackList(int page) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/goods/pack/list");
        model.put("pageNumber", page);
        model.put("pageSize", 5);
        return model;
    }

    /**
     * POST with five items per page. The keyword goes out as keywords with a lower-case w, while
     * buildCombinationGoodsList uses keyWords.
     */
    public static NetApi buildCombinationList(int page, String keyword) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api/cxzq/groupBuyList");
        model.put("pageNumber", page);
        model.put("pageSize", 5);
        model.put("keywords", keyword);
        return model;
    }

    public static NetApi buildFullCombinationList(int page) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/promotion/fullCombinationList");
        model.put("pageNumber", page);
        model.put("pageSize", 5);
        return model;
    }

    /**
     * Shares the adIndexByPosition path with newBuildIndexButApi. Here position is fixed to
     * indexPopup and the request asks for page 1 with a page size of 1.
     */
    public static NetApi BuildIndexButApi() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api/goods/ad/adIndexByPosition");
        model.put("position", "indexPopup");
        model.put("pageNumber", 1);
        model.put("pageSize", 1);
        return model;
    }

    /**
     * pay_type is sent in snake_case next to the camelCase orderId.
     */
    public static NetApi unionpay(String orderId, int pay_type) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api/pay/unionpay");
        model.put("orderId", orderId);
        model.put("pay_type", pay_type);
        return model;
    }

    public static NetApi buildgetPayChannel() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/pay/getPayChannel");
        return model;
    }

    /**
     * Shares its POST path with buildpayOrder. This variant sends only orderNumber and payType,
     * while buildpayOrder sends the amount, type and payChannel instead.
     */
    public static NetApi buildzjAppPay(String orderNumber, int payType) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api/pay/bestPayAli");
        model.put("orderNumber", orderNumber);
        model.put("payType", payType);
        return model;
    }

    /**
     * payChannelS is sent under payChannel. All four values are put unconditionally and the amount
     * is not rounded.
     */
    public static NetApi buildpayOrder(String orderNumber, double payableAmount,int type,String payChannelS) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api/pay/bestPayAli");
        model.put("orderNumber", orderNumber);
        model.put("payableAmount", payableAmount);
        model.put("type", type);
        model.put("payChannel", payChannelS);
        return model;
    }

    /**
     * client_type is fixed at 1 in snake_case, whereas the ad builders further down use
     * clientType.
     */
    public static NetApi buildadPromotionByApp() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/promotion/ad/adPromotion");
        model.put("client_type", 1);
        return model;
    }

    /**
     * webId is sent under id, together with level as given.
     */
    public static NetApi buildCateLabelChild(int webId, int level) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/goodsCate/cateLabelChild");
        model.put("id", webId);
        model.put("level", level);
        return model;
    }

    /**
     * Here id and level are Strings, unlike the int arguments of buildCateLabelChild. page is
     * forwarded unchanged with 40 entries per page.
     */
    public static NetApi buildAppIndexMenu(String id, String level, int page) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/goodsCate/appIndexMenu");
        model.put("id", id);
        model.put("level", level);
        model.put("pageNumber", page);
        model.put("pageSize", 40);
        return model;
    }

    public static NetApi buildVersionApi() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/common/getAndroidAppInfo");
        return model;
    }

    /**
     * Credentials go into the POST parameters with a fixed timeout value. The password is passed
     * exactly as given, with no hashing or trimming done here.
     */
    public static NetApi buildLoginApi(String user, String psd) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api/user/login/userLogin");
        model.put("username", user);
        model.put("password", psd);
        model.put("timeout", 2592000);
        return model;
    }

    /**
     * Posts only the code argument, with no other parameters.
     */
    public static NetApi buildLoginWxApi(String code) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api/user/login/wxLogin");
        model.put("code", code);
        return model;
    }

    public static NetApi buildTagApi() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api//ContactInfo/getTagList");
        return model;
    }

    /**
     * When wxInfo is null, the four keys openid, nickname, profilePicture and unionid are left
     * out. When it is present, Map.get returns null for any missing key and that null is still
     * put. channel=1 is added in both cases.
     */
    public static NetApi buildLoginWxBindApi(String user, String psd, Map<String, String> wxInfo) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api/user/login/wxBind");
        model.put("username", user);
        model.put("password", psd);
        if (wxInfo != null) {
            model.put("openid", wxInfo.get("openid"));
            model.put("nickname", wxInfo.get("nickname"));
            model.put("profilePicture", wxInfo.get("profilePicture"));
            model.put("unionid", wxInfo.get("unionid"));
        }
        model.put("channel", 1);
        return model;
    }

    public static NetApi buildUnWxBindApi() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api/user/info/wxUnbind");
        return model;
    }

    public static NetApi buildWxBindApi(String code) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api/user/info/wxBind");
        model.put("code", code);
        return model;
    }

    /**
     * The username is joined onto the path as its last segment instead of being put as a
     * parameter.
     */
    public static NetApi buildUserApi(String username) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/user/login/find/" + username);
        return model;
    }

    public static NetApi buildAccountApi() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/user/multiple/members");
        return model;
    }

    public static NetApi buildAccountChangeApi(String user) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api/user/multiple/changeMember");
        model.put("username", user);
        return model;
    }

    /**
     * The only builder in this class that uses DELETE. The token is appended to the path rather
     * than put.
     */
    public static NetApi buildLogoutApi(String token) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.DELETE);
        model.setUrl("https://www.mall.example/api/user/login/logout/" + token);
        return model;
    }

    /**
     * Wraps the single phone in a one-element list from Arrays.asList, so phone is sent as a list
     * value. The verification builder next to it sends phone as a plain string.
     */
    public static NetApi buildRegistCodeApi(String phone) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api/user/register/sendSms");
        model.put("phone", Arrays.asList(phone));
        return model;
    }

    public static NetApi buildRegistCodeCheckApi(String phone, String code) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api/user/register/verification");
        model.put("phone", phone);
        model.put("code", code);
        return model;
    }

    /**
     * Argument names differ from the keys sent: company goes to name, person to legalEntity, and
     * p, c, d to province, city and district.
     */
    public static NetApi buildRegistApi(String phone, String user, String psd, String company, String person,
                                        int p, int c, int d, String address, Map<String, String> wxInfo) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api/user/register/userRegister");
        model.put("username", user);
        model.put("mobile", phone);
        model.put("password", psd);
        model.put("legalEntity", person);
        model.put("name", company);
        model.put("province", p);
        model.put("city", c);
        model.put("district", d);
        model.put("address", address);

        // The four optional keys are added only when the map is non-null, as in
        // buildLoginWxBindApi. Unlike that builder, no channel is sent here.
        if (wxInfo != null) {
            model.put("openid", wxInfo.get("openid"));
            model.put("nickname", wxInfo.get("nickname"));
            model.put("profilePicture", wxInfo.get("profilePicture"));
            model.put("unionid", wxInfo.get("unionid"));
        }
        return model;
    }

    public static NetApi buildQualifiedApi() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/user/qualification/getNeedQualification");
        return model;
    }

    /**
     * pid is written into the query string by hand, followed by an ampersand, instead of going
     * through put. For example, pid 0 yields a URL that ends in district?pid=0&.
     */
    public static NetApi buildAddessApi(int pid) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/common/district?pid=" + pid + "&");
        return model;
    }

    public static NetApi buildMsgCount() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/user/message/getUnreadMessageNumber");
        return model;
    }

    /**
     * Overload that fixes clientType at 1. The two-argument overload below lets the caller choose
     * it.
     */
    public static NetApi buildAdvApi(String key) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/ad/position");
        model.put("clientType", 1);
        model.put("position", key);
        return model;
    }

    public static NetApi buildAdvApi(int clientType, String key) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/ad/position");
        model.put("clientType", clientType);
        model.put("position", key);
        return model;
    }

    /**
     * Asks the goods/ad/byPage path for pageName index with clientType 1. buildPromotionAreaApi
     * and buildGoodsDetailRecommendApi use the same path with other pageName values.
     */
    public static NetApi buildIndexApi() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/goods/ad/byPage");
        model.put("clientType", 1);
        model.put("pageName", "index");
        return model;
    }

    public static NetApi newBuildIndexApi() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/goods/ad/adIndexByApp");
        return model;
    }

    /**
     * Position and page come from the caller, with forty items per page, on the same path as
     * BuildIndexButApi.
     */
    public static NetApi newBuildIndexButApi(String position, int pageNumber) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api/goods/ad/adIndexByPosition");
        model.put("position", position);
        model.put("pageNumber", pageNumber);
        model.put("pageSize", 40);
        return model;
    }

    public static NetApi buildHotWordApi() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/searchList/getHotKeyword");
        return model;
    }

    /**
     * Same parameters as buildIndexApi with pageName clinic, but sent to the promotion/ad/byPage
     * path rather than goods/ad/byPage.
     */
    public static NetApi buildClinicAreaApi() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/promotion/ad/byPage");
        model.put("clientType", 1);
        model.put("pageName", "clinic");
        return model;
    }

    /**
     * Turns a zero-based page into the one-based pageNumber and asks for up to 1000 entries; page
     * 0 sends pageNumber 1. The brand string is sent as keyWords.
     */
    public static NetApi buildBrandAreaApi(String brand, int page) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api/goods/brandArea/brandByCondition");
        model.put("keyWords", brand);
        model.put("pageNumber", page + 1);
        model.put("pageSize", 1000);
        return model;
    }

    public static NetApi buildPromotionAreaApi() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/goods/ad/byPage");
        model.put("clientType", 1);
        model.put("pageName", "promotional");
        return model;
    }
    /**
     * brand is sent as keyword and pos as cartType.
     */
    public static NetApi buildPromotionLadderApi(String brand,int pos) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api//ad/extend/flashSale");
        model.put("keyword", brand);
        model.put("cartType", pos);
        return model;
    }
    public static NetApi buildPromotionAreaCouponApi() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/CouponCollectionCenter/getCouponList");
        return model;
    }

    /**
     * p is forwarded unchanged, with no +1, at 40 per page. columnType and pageType come straight
     * from the caller.
     */
    public static NetApi buildPromotionAreaApi1(int p, String pageType,int columnType) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api/goods/goodsInfo/listGoods");
        model.put("pageSize", 40);
        model.put("pageNumber", p);
        model.put("columnType", columnType);
        model.put("pageType", pageType);
        model.put("keywords", "");
        return model;
    }

    /**
     * hot becomes isChoose. page is zero-based and shifted by one, so page 1 requests pageNumber
     * 2.
     */
    public static NetApi buildActivitsLadderApi(int hot, String keywords, int page) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api/ladderPrice/searchList");
        model.put("isChoose", hot);
        model.put("keyWords", keywords);
        model.put("pageSize", 40);
        model.put("pageNumber", page + 1);
        return model;
    }

    /**
     * columnType is renamed drugType and isGift is always 0. No pageSize is put. page is shifted
     * by one.
     */
    public static NetApi buildActivitsPromotionApi(String keywords, int columnType, int isChoose, int isActive, int page) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api/promotion/promotionActivity");
        model.put("keywords", keywords);
        model.put("drugType", columnType);
        model.put("isChoose", isChoose);
        model.put("isGift", 0);
        model.put("pageNumber", page + 1);
        // isActive is reduced to a flag: exactly 1 gives isActivityPromotion 1, and any other
        // value, such as 2 or -1, gives 0.
        if (isActive == 1)
            model.put("isActivityPromotion", 1);
        else
            model.put("isActivityPromotion", 0);
        return model;
    }

    /**
     * chooseType1 goes to drugType and chooseType2 to discount. page is shifted by one, with 40
     * entries per page.
     */
    public static NetApi buildActivitsDiscountApi(int page, int chooseType1, int chooseType2) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api//promotion/discountActivityList");
        model.put("pageNumber", page + 1);
        model.put("pageSize", 40);
        model.put("drugType", chooseType1);
        model.put("discount", chooseType2);
        return model;
    }

    public static NetApi buildActivitsDepositApi() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/user/transaction/getRechargePackage");
        return model;
    }

    public static NetApi buildActivitsCouponApi() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api//CouponCollectionCenter/purchaseList");
        return model;
    }

    /**
     * ruleId is sent under the key keyword.
     */
    public static NetApi buildActiivitsSeckillApi(String ruleId) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/promotion/flashSale/getGroupAndGoods");
        model.put("keyword", ruleId);
        return model;
    }

    public static NetApi buildCouponTipsApi() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/coupon/ReceivedCouponMsg");
        return model;
    }

    public static NetApi buildFreightInfo() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api/goods/cart/freightInfo");
        return model;
    }

    /**
     * select goes out as gift_select for the given basketId.
     */
    public static NetApi updateGiftSelect(String basketId, int select) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api/goods/cart/updateGiftSelect");
        model.put("basketId", basketId);
        model.put("gift_select", select);
        return model;
    }

    public static NetApi buildCouponPlaceTipsApi() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/promotion/coupon/orderNotReceivedTips");
        return model;
    }

    /**
     * Asks for the fixed first page with a page size of 1000.
     */
    public static NetApi buildCouponsApi(int type) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/coupon/couponList");
        model.put("pageSize", 1000);
        model.put("pageNumber", 1);
        return model;
    }

    /**
     * Overload on a different path. page is zero-based and shifted by one, pageSize is 9999, and
     * state is sent as status.
     */
    public static NetApi buildCouponsApi(int state, int page) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api//property/CouponList");
        model.put("pageSize", 9999);
        model.put("pageNumber", page + 1);
        model.put("status", state);
        return model;
    }

    public static NetApi buildCouponUnreceiveApi() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/coupon/notReceivedCoupon");
        return model;
    }

    /**
     * Wraps one coupon id in a new ArrayList, so the request has the same list shape as
     * buildCouponReceiveAllApi, which posts Integer ids to the same path. The ids here are
     * Strings.
     */
    public static NetApi buildCouponreceiveApi(String couponId) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api/coupon/receiveCouponByIds");
        List<String> couponIds = new ArrayList<>();
        couponIds.add(couponId);
        model.put("couponId", couponIds);
        return model;
    }

    public static NetApi buildCouponReceiveAllApi(List<Integer> data) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api/coupon/receiveCouponByIds");
        model.put("couponId", data);
        return model;
    }

    public static NetApi buildCateApi() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/GoodsCate/staticMenu/app");
        return model;
    }

    /**
     * -1 means "not set" for both arguments, and each is put only when it differs from -1. For
     * example, (-1, 7) sends only parentId=7, (2, -1) sends only type=2, and (-1, -1) sends no
     * parameters.
     */
    public static NetApi buildCateNewApi(int isRedenvelopResultide, int id) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/GoodsCate/cateLabel");

        if (isRedenvelopResultide != -1) {
            model.put("type", isRedenvelopResultide);
        }

        if (id != -1)
            model.put("parentId", id);

        return model;
    }


    /**
     * channelType is fixed at 1 and columnType at 0. The goods search builders below use
     * channelType 2.
     */
    public static NetApi buildSpeApi() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api/searchList/getSpecification");
        model.put("channelType", 1);
        model.put("columnType", 0);
        return model;
    }

    public static NetApi buildClinicCateApi() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/GoodsCate/clinicMenu");
        return model;
    }

    /**
     * Posts the full GoodsWords filter set, with channelType 2 and 40 entries per page, to the
     * getGoodsIds path. words must be non-null.
     */
    public static NetApi buildGoodsList1Api(int pageNumber, GoodsWords words) {
        // When a clinic category is chosen, columnType is forced to 0 on the caller's own
        // GoodsWords object. The change outlives this call and affects later builders that read
        // words.columnType. For example, clinicCategoryId 5 with columnType 2 sends columnType 0
        // and clinicCategoryId 5.
        if (words.clinicCategoryId > 0)
            words.columnType = 0;
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api/searchList/getGoodsIds");
        model.put("channelType", 2);
        model.put("pageSize", 40);
        // pageNumber is the zero-based index plus one. buildGoodsList1Api2 sends its page
        // unchanged.
        model.put("pageNumber", pageNumber + 1);
        model.put("columnType", words.columnType);
        model.put("searchType", words.searchType);
        model.put("keyWords", words.keyWords);
        model.put("sortType", words.sortType);
        model.put("sortOrder", words.sortOrder);
        model.put("brandId", words.brandId);
        model.put("manufacturer", words.manufacturer);
        model.put("preferential", words.preferential);
        model.put("specification", words.specification);
        model.put("dosageForm", words.dosageForm);
        model.put("containEphedra", words.containEphedra);
        // 0 counts as a valid id here, so only negative values are treated as not set and left
        // out. newCategoryLabelId follows the same rule.
        if (words.pharmaCategoryId >= 0) {
            model.put("pharmaCategoryId", words.pharmaCategoryId);
        }
        if (words.newCategoryLabelId >= 0) {
            model.put("newCategoryLabelId", words.newCategoryLabelId);
        }
        model.put("specialSale", words.specialSale);
        model.put("label", words.label);
        model.put("chineseHerb", words.chineseHerb);
        model.put("categoryLabel", words.categoryLabel);
        // customizedLabel and clinicCategoryId use a stricter rule than the ids above: only values
        // greater than 0 are sent, so both 0 and negatives are left out.
        if (words.customizedLabel > 0) {
            model.put("customizedLabel", words.customizedLabel);
        }
        if (words.clinicCategoryId > 0) {
            model.put("clinicCategoryId", words.clinicCategoryId);
        }
        return model;
    }

    /**
     * Same request as buildGoodsList1Api, including the columnType override on words, except that
     * pageNumber2 is sent without adding one.
     */
    public static NetApi buildGoodsList1Api2(int pageNumber2, GoodsWords words) {
        if (words.clinicCategoryId > 0)
            words.columnType = 0;
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api/searchList/getGoodsIds");
        model.put("channelType", 2);
        model.put("pageSize", 40);
        model.put("pageNumber", pageNumber2);
        model.put("columnType", words.columnType);
        model.put("searchType", words.searchType);
        model.put("keyWords", words.keyWords);
        model.put("sortType", words.sortType);
        model.put("sortOrder", words.sortOrder);
        model.put("brandId", words.brandId);
        model.put("manufacturer", words.manufacturer);
        model.put("preferential", words.preferential);
        model.put("specification", words.specification);
        model.put("dosageForm", words.dosageForm);
        model.put("containEphedra", words.containEphedra);
        if (words.pharmaCategoryId >= 0) {
            model.put("pharmaCategoryId", words.pharmaCategoryId);
        }
        if (words.newCategoryLabelId >= 0) {
            model.put("newCategoryLabelId", words.newCategoryLabelId);
        }
        model.put("specialSale", words.specialSale);
        model.put("label", words.label);
        model.put("chineseHerb", words.chineseHerb);
        model.put("categoryLabel", words.categoryLabel);
        if (words.customizedLabel > 0) {
            model.put("customizedLabel", words.customizedLabel);
        }
        if (words.clinicCategoryId > 0) {
            model.put("clinicCategoryId", words.clinicCategoryId);
        }
        return model;
    }

    /**
     * If isInVogue is true, only inVogue=1 is added and words is not read. Otherwise columnType
     * and customizedLabel are read from words, which must then be non-null, and customizedLabel is
     * sent even when it is 0.
     */
    public static NetApi buildGoodsList2Api(List<String> goodsIds, boolean isInVogue, GoodsWords words) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api/searchList/getGoodsByIds");
        model.put("goodsIdList", goodsIds);
        if (isInVogue) {
            model.put("inVogue", 1);
        } else {
            model.put("columnType", words.columnType);
            model.put("customizedLabel", words.customizedLabel);
        }
        return model;
    }

    public static NetApi buildGoodsDetailApi(int goodsId, String featureName, GoodsWords words) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/goods/goods/getGoodsInfo");
        model.put("goodsId", goodsId);
        return model;
    }

    public static NetApi buildGoodsDetailRecommendApi(int goodsId) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/goods/ad/byPage");
        model.put("clientType", 1);
        model.put("pageName", "detail");
        return model;
    }

    /**
     * goodsId is sent under the key id.
     */
    public static NetApi buildGoodsSmsApi(int goodsId, GoodsWords words) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/goods/goodsInfo/instruction");
        model.put("id", goodsId);
        return model;
    }

    /**
     * type 1 selects the add path and any other value the delete path. Arrays.asList wraps the
     * single goodsId into a one-element List<Integer>, giving the same ids shape as the list
     * overload. favoriteType goes under type.
     */
    public static NetApi buildGoodsCollectApi(int goodsId, int type, int favoriteType, GoodsWords words) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setContentType(CommonModel.ContentType.json);
        if (type == 1) {
            model.setUrl("https://www.mall.example/api/goods/favorite/addGoods");
        } else {
            model.setUrl("https://www.mall.example/api/goods/favorite/delGoods");
        }
        model.put("ids", Arrays.asList(goodsId));
        model.put("type", favoriteType);
        return model;
    }

    /**
     * List form of the favorite toggle. The caller's goodsId list is put unchanged as ids, with
     * the same rule: type 1 adds, anything else deletes.
     */
    public static NetApi buildGoodsCollectApi(int type, int favoriteType, List<Integer> goodsId, GoodsWords words) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setContentType(CommonModel.ContentType.json);
        if (type == 1) {
            model.setUrl("https://www.mall.example/api/goods/favorite/addGoods");
        } else {
            model.setUrl("https://www.mall.example/api/goods/favorite/delGoods");
        }
        model.put("type", favoriteType);
        model.put("ids", goodsId);
        return model;
    }

    /**
     * Sends the same GoodsWords filters as buildGoodsList1Api, but without channelType, paging or
     * clinicCategoryId. It puts customizedLabel unconditionally, even when 0, and does not apply
     * the clinic columnType override.
     */
    public static NetApi buildScreenCompany(GoodsWords words) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api/searchList/getManufacturers");
        model.put("columnType", words.columnType);
        model.put("searchType", words.searchType);
        model.put("keyWords", words.keyWords);
        model.put("sortType", words.sortType);
        model.put("sortOrder", words.sortOrder);
        model.put("brandId", words.brandId);
        model.put("manufacturer", words.manufacturer);
        model.put("preferential", words.preferential);
        model.put("specification", words.specification);
        model.put("dosageForm", words.dosageForm);
        model.put("containEphedra", words.containEphedra);
        if (words.pharmaCategoryId >= 0) {
            model.put("pharmaCategoryId", words.pharmaCategoryId);
        }
        if (words.newCategoryLabelId >= 0) {
            model.put("newCategoryLabelId", words.newCategoryLabelId);
        }
        model.put("specialSale", words.specialSale);
        model.put("label", words.label);
        model.put("chineseHerb", words.chineseHerb);
        model.put("categoryLabel", words.categoryLabel);
        model.put("customizedLabel", words.customizedLabel);
        return model;
    }

    /**
     * Same filter set as buildScreenCompany plus channelType 2, posted to the dosageForm path. The
     * caller's current dosageForm filter is itself included.
     */
    public static NetApi buildScreenJXApi(GoodsWords words) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api/goods/search/dosageForm");
        model.put("channelType", 2);
        model.put("columnType", words.columnType);
        model.put("searchType", words.searchType);
        model.put("keyWords", words.keyWords);
        model.put("sortType", words.sortType);
        model.put("sortOrder", words.sortOrder);
        model.put("brandId", words.brandId);
        model.put("manufacturer", words.manufacturer);
        model.put("preferential", words.preferential);
        model.put("specification", words.specification);
        model.put("dosageForm", words.dosageForm);
        model.put("containEphedra", words.containEphedra);
        if (words.pharmaCategoryId >= 0) {
            model.put("pharmaCategoryId", words.pharmaCategoryId);
        }
        if (words.newCategoryLabelId >= 0) {
            model.put("newCategoryLabelId", words.newCategoryLabelId);
        }
        model.put("specialSale", words.specialSale);
        model.put("label", words.label);
        model.put("chineseHerb", words.chineseHerb);
        model.put("categoryLabel", words.categoryLabel);
        model.put("customizedLabel", words.customizedLabel);
        return model;
    }

    /**
     * Picks a tag name by type: 0 gives huntHint0 and any other value huntHint1, both with the
     * same 600L argument. The type is also sent as searchType.
     */
    public static NetApi buildHuntHintApi(int type, String keywords) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        if (type == 0) {
            model.setTag("huntHint0", 600L);
        } else {
            model.setTag("huntHint1", 600L);
        }

        model.setUrl("https://www.mall.example/api/searchList/getKeywordFollow");
        model.put("channelType", 2);
        model.put("searchType", type);
        model.put("keyWords", keywords);
        return model;
    }

    public static NetApi buildCartApi() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/cart/getCartList");
        return model;
    }

    /**
     * JSON add-to-cart on the addCart path. The good_id argument is sent under type, and the
     * double quantity goes through Tools.subZeroAndDot before being put. The overload below takes
     * an int number and adds liveId.
     */
    public static NetApi buildAddCartApi(int goodsId, double union, int good_id) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setContentType(CommonModel.ContentType.json);
        model.setUrl("https://www.mall.example/api/goods/cart/addCart");
        model.put("goodsId", goodsId);
        model.put("type", good_id);
        model.put("number", Tools.subZeroAndDot(union));
        return model;
    }

    /**
     * Variant on the same addCart path. number is an int put as given, and liveId is added.
     */
    public static NetApi buildAddCartApi(String liveId, int goodsId, int number, int good_id) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setContentType(CommonModel.ContentType.json);
        model.setUrl("https://www.mall.example/api/goods/cart/addCart");
        model.put("goodsId", goodsId);
        model.put("type", good_id);
        model.put("number", number);
        model.put("liveId", liveId);
        return model;
    }

    /**
     * channel is put as the String "1" rather than the int that most builders use. The id is sent
     * as given in a JSON body.
     */
    public static NetApi buildBuyDepositApi(int id) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setContentType(CommonModel.ContentType.json);
        model.setUrl("https://www.mall.example/api//placeOrder/submitPrepaid");
        model.put("id", id);
        model.put("channel", "1");
        return model;
    }
    /**
     * Same shape as buildBuyDepositApi, including the String channel, on the buyCoupons path.
     */
    public static NetApi buildBuyCouponApi(int id) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setContentType(CommonModel.ContentType.json);
        model.setUrl("https://www.mall.example/api//placeOrder/buyCoupons");
        model.put("id", id);
        model.put("channel", "1");
        return model;
    }

    /**
     * jb is sent as goldCoins in a JSON body.
     */
    public static NetApi buildExchangeGoldCoinsApi(int jb) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setContentType(CommonModel.ContentType.json);
        model.setUrl("https://www.mall.example/api//ExchangeGoldCoins/exchange");
        model.put("goldCoins", jb);
        return model;
    }

    /**
     * id is a long sent as goods_id. flashSaleGoodId is sent as flash_sale_info_id.
     */
    public static NetApi buildAddCartSeckillApi(long id, int quantity, int flashSaleGoodId) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setContentType(CommonModel.ContentType.json);
        model.setUrl("https://www.mall.example/api/promotion/flashSale/addFlashSaleBasket");
        model.put("goods_id", id);
        model.put("quantity", quantity);
        model.put("flash_sale_info_id", flashSaleGoodId);
        return model;
    }

    /**
     * suid is appended to the path as its last segment.
     */
    public static NetApi buildSeckillStatusApi(String suid) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/flashSale/result/" + suid);
        return model;
    }

    /**
     * The FlashGoods list is put under data without switching to JSON content type, unlike the
     * cart builders that post lists.
     */
    public static NetApi buildSeckillStockApi(List<FlashGoods> goods) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api/promotion/flashSale/getFlashSaleGoodQuantity");
        model.put("data", goods);
        return model;
    }

    /**
     * Posts the chosen goods under list in a JSON body. buildSubmitApi, buildgetCouponAmount and
     * buildPlaceApi carry the same ChoiceGoods list type.
     */
    public static NetApi buildDellCartGoodsApi(List<ChoiceGoods> getChoiceGoods) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setContentType(CommonModel.ContentType.json);
        model.setUrl("https://www.mall.example/api/cart/delCart");
        model.put("list", getChoiceGoods);
        return model;
    }

    /**
     * type and oldBasketType are both read from getBasketType, so they always carry the same
     * value. The new quantity is a double put as given, and the group purchase id comes from the
     * cart goods.
     */
    public static NetApi buildUpdateCartGNumApi(CartGoods cartItemGoods, double number) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setContentType(CommonModel.ContentType.json);
        model.setUrl("https://www.mall.example/api/goods/cart/updateGoodsCart");
        model.put("type", cartItemGoods.getBasketType());
        model.put("goodsId", cartItemGoods.getId());
        model.put("number", number);
        model.put("oldBasketType", cartItemGoods.getBasketType());
        model.put("group_purchase_sale_id", cartItemGoods.getGroup_purchase_sale_id());
        return model;
    }

    public static NetApi buildUpdateSelect(List<CheckGoods> checkGoods) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setContentType(CommonModel.ContentType.json);
        model.setUrl("https://www.mall.example/api/cart/updateCartStatus");
        model.put("list", checkGoods);
        return model;
    }

    /**
     * id is sent as paymentMethod. The gift selection list dui goes under
     * full_combination_gift_select, as in buildPlaceApi.
     */
    public static NetApi buildSubmitApi(List<ChoiceGoods> goods, int id,int activityDiscount,List<GiftGoodsList> dui) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setContentType(CommonModel.ContentType.json);
        model.setUrl("https://www.mall.example/api/cart/confirmOrder");
        model.put("paymentMethod", id);
        model.put("activityDiscount", activityDiscount);
        model.put("list", goods);
        model.put("full_combination_gift_select", dui);
        return model;
    }

    public static NetApi buildgetCouponAmount(List<ChoiceGoods> goods) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setContentType(CommonModel.ContentType.json);
        model.setUrl("https://www.mall.example/api/goods/cart/getCouponAmount");
        model.put("list", goods);
        return model;
    }

    /**
     * type is put twice, under type and under paymentMethod, so both keys always carry the same
     * value. channel is fixed at 1, while the pay builders below use 2.
     */
    public static NetApi buildPlaceApi(List<ChoiceGoods> goodsCart, int invoice, int type,
                                                 String remark, String referralCode,int activityDiscount, List<GiftGoodsList> dui) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setContentType(CommonModel.ContentType.json);
        model.setUrl("https://www.mall.example/api/user/order/submitOrder");
        model.put("cartParams", goodsCart);
        model.put("invoice", invoice);
        model.put("type", type);
        model.put("remark", remark);
        model.put("referralCode", referralCode);//推荐码
        model.put("channel", 1);
        model.put("paymentMethod",type);
        model.put("activityDiscount",activityDiscount);
        model.put("full_combination_gift_select", dui);
        return model;
    }

    /**
     * tradeNo travels as orderNumber and orderType as order_type. Apart from the path, this
     * request matches buildPayZfbApi field for field.
     */
    public static NetApi buildPayWxApi(String orderId, String tradeNo, double amount, int orderType) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api/pay/wechatPay");
        model.put("orderId", orderId);
        model.put("payableAmount", amount);
        model.put("orderNumber", tradeNo);
        model.put("channel", 2);//订单来源
        model.put("order_type", orderType);
        return model;
    }

    /**
     * Mirrors buildPayWxApi on its own pay path, with the same renaming of tradeNo and orderType.
     */
    public static NetApi buildPayZfbApi(String orderId, String tradeNo, double amount, int orderType) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api/pay/aliPay");
        model.put("orderId", orderId);
        model.put("payableAmount", amount);
        model.put("orderNumber", tradeNo);
        model.put("channel", 2);//订单来源
        model.put("order_type", orderType);
        return model;
    }

    /**
     * Both identifiers are sent, tradeNo under orderNumber and orderId under its own name.
     */
    public static NetApi buildPayStatusApi(String orderId, String tradeNo) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api/pay/paymentStatus");
        model.put("orderNumber", tradeNo);
        model.put("orderId", orderId);
        return model;
    }

    public static NetApi buildUserPostApi() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/userInfo/userAddress");
        return model;
    }

    public static NetApi buildMyInfoApi() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/userInfo/details");
        return model;
    }

    public static NetApi buildPersonalApi() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/user/info/contactInfo");
        return model;
    }

    /**
     * phoneNumber goes under contactNumber and mail under email. All three are sent even when
     * empty.
     */
    public static NetApi buildPersonalSaveApi(String phoneNumber, String mail, String qq) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api/user/info/updateContact");
        model.put("contactNumber", phoneNumber);
        model.put("email", mail);
        model.put("qq", qq);
        return model;
    }

    public static NetApi buildAccountBalanceApi() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/user/account/getAccount");
        return model;
    }

    /**
     * The type list is put whole. This endpoint pages with per_page and page, and page is shifted
     * from zero-based, so index 0 asks for page 1.
     */
    public static NetApi buildApiBut(int index, List<Integer> type) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api/property/propertyUseLogs");
        model.put("type", type);
        model.put("per_page", 40);
        model.put("page", index + 1);
        return model;
    }


    public static NetApi buildRedPacketTop() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/property/enableMoney");
        return model;
    }

    /**
     * Same per_page and page naming as buildApiBut, 40 per page, with index shifted by one.
     */
    public static NetApi buildRedPacketBut(int index) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/property/HongbaoLogs");
        model.put("page", index + 1);
        model.put("per_page", 40);
        return model;
    }

    /**
     * The account sections below come in pairs. A Top builder fetches the summary with no
     * parameters, and the matching But builder pages through records with pageSize 40 and
     * pageNumber set to index plus one.
     */
    public static NetApi buildCreditMeansApiTop() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/user/account/getCredit");
        return model;
    }

    public static NetApi buildCreditMeansApiBut(int index) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/user/account/getCreditUse");
        model.put("pageSize", 40);
        model.put("pageNumber", index + 1);
        return model;
    }

    public static NetApi buildExplosiveApiTop() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/user/account/getVogueCoin");
        return model;
    }

    public static NetApi buildExplosiveApiBut(int index) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/user/account/getVogueCoinItem");
        model.put("pageSize", 40);
        model.put("pageNumber", index + 1);
        return model;
    }

    /**
     * Paging is encoded in the path, and no parameters are put; index 0 yields a URL ending in
     * creditAndItem/1.
     */
    public static NetApi buildCreditMeansApi(int index) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api//Credit/creditAndItem/" + (index + 1));
        return model;
    }

    public static NetApi buildGoldCoinMeansApiTop() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/user/account/getGoldCoin");
        return model;
    }

    public static NetApi buildGoldCoinMeansApiBut(int index) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/user/account/getGoldCoinUse");
        model.put("pageSize", 40);
        model.put("pageNumber", index + 1);
        return model;
    }

    /**
     * Same path-encoded paging as buildCreditMeansApi: index plus one becomes the last segment.
     */
    public static NetApi buildRedPacketMeansApi(int index) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api//RedPacket/redPacketAndItem/" + (index + 1));
        return model;
    }

    public static NetApi buildMemberPointsMeansApiTop() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/user/account/getMemberPoints");
        return model;
    }

    public static NetApi buildMemberPointsMeansApiBut(int index) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/user/account/getMemberPointsUse");
        model.put("pageSize", 40);
        model.put("pageNumber", index + 1);
        return model;
    }

    /**
     * Same path-encoded paging: index 2 yields a final segment of 3.
     */
    public static NetApi buildBoutiqueMeansApi(int index) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api//HighQualityPoints/highQualityPointsAndItem/" + (index + 1));
        return model;
    }

    public static NetApi buildRechargeMeansApiTop() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/user/account/getDebit");
        return model;
    }

    public static NetApi buildRechargeMeansApiBut(int index) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/user/account/getDebitUse");
        model.put("pageSize", 40);
        model.put("pageNumber", index + 1);
        return model;
    }

    //提现记录分页获取
    public static NetApi buildCashRecdApi(int page) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/user/assets/getWithdrawalRecordApp");
        model.put("pageSize", 40);
        model.put("pageNumber", page + 1);
        return model;
    }

    //提现
    public static NetApi buildCashApi(double price, String bank, String card, String name) {
        // The double amount and the bank details are forwarded unchanged. No rounding or empty
        // check happens here.
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api/user/assets/withdrawCash");
        model.put("amount", price);
        model.put("bankName", bank);
        model.put("accountNumber", card);
        model.put("accountName", name);
        return model;
    }

    public static NetApi buildNoticeApi(int index) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/msg/sysMsg");
        model.put("pageNumber", index + 1);
        model.put("pageSize", 40);
        return model;
    }

    /**
     * Builds the query string by hand with doubled ampersands instead of using put. index 0 gives
     * pageNumber=1&&pageSize=20&&.
     */
    public static NetApi buildMsgDemandApi(int index) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/msg/wantBuyMsg?pageNumber=" + (index + 1) + "&&pageSize=20&&");
        return model;
    }

    /**
     * Same hand-built query as buildMsgDemandApi, on the replyMsg path.
     */
    public static NetApi buildMsgFeedbackpi(int index) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/msg/replyMsg?pageNumber=" + (index + 1) + "&&pageSize=20&&");
        return model;
    }

    /**
     * type and id are joined into the query by string concatenation. A null argument would appear
     * there as the text null.
     */
    public static NetApi buildSysMsgReadApi(String type, String id) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/user/message/readSystemMessage?type=" + type + "&&id=" + id + "&&");
        return model;
    }
    /**
     * type picks the path: 0 reads a system message, 1 a proposal message, and any other value a
     * feedback message. For example, (2, 15) and (7, 15) both end in readFeedbackMessage?id=15&.
     */
    public static NetApi buildMsgReadApi(int type, int id) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        if (type == 0) {
            model.setUrl("https://www.mall.example/api/user/message/readSystemMessage?id=" + id + "&");
        } else if (type == 1) {
            model.setUrl("https://www.mall.example/api/user/message/readProposalMessage?id=" + id + "&");
        } else {
            model.setUrl("https://www.mall.example/api/user/message/readFeedbackMessage?id=" + id + "&");
        }
        return model;
    }

    public static NetApi buildCheckZpApi() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/user/account/findCreditType");
        return model;
    }

    public static NetApi buildRegularApi(int page) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/user/transaction/frequentPurchase");
        model.put("pageSize", 40);
        model.put("pageNumber", page + 1);
        return model;
    }

    /**
     * The first argument, index, is sent as type, and the second, type, is shifted by one into
     * pageNumber. For example, buildOrderListApi(3, 0) sends type 3 and pageNumber 1.
     */
    public static NetApi buildOrderListApi(int index, int type) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/order/getOrderList");
        model.put("type", index);
        model.put("pageSize", 40);
        model.put("pageNumber", type + 1);
        return model;
    }

    public static NetApi buildCheckBindApi() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/user/password/findMobile");
        return model;
    }

    public static NetApi buildUserQualifyApi() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/zzxx/getUserZzxx");
        return model;
    }

    public static NetApi buildQualifySureApi() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/user/qualification/confirm");
        return model;
    }

    /**
     * Wraps phone in a one-element list. buildBindCode2Api builds an identical request.
     */
    public static NetApi buildBindCodeApi(String phone) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api/user/password/mobileSendSms");
        model.put("phone", Arrays.asList(phone));
        return model;
    }

    /**
     * Same path, method and list-wrapped phone as buildBindCodeApi.
     */
    public static NetApi buildBindCode2Api(String phone) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api/user/password/mobileSendSms");
        model.put("phone", Arrays.asList(phone));
        return model;
    }


    /**
     * Sends oldPhone as a plain string, unlike the SMS-sending builders that wrap it in a list.
     */
    public static NetApi buildBindCheckCodeApi(String oldPhone, String code) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api/user/password/mobileVerification");
        model.put("phone", oldPhone);
        model.put("code", code);
        return model;
    }

    /**
     * TextUtils.isEmpty covers both null and a zero-length string. In either case a fixed literal
     * is sent as oldPhone instead of the empty value.
     */
    public static NetApi buildBindPhoneApi(String oldPhone, String newPhone, String code) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api/user/password/mobileChange");
        model.put("oldPhone", TextUtils.isEmpty(oldPhone) ? "未绑定" : oldPhone);
        model.put("newPhone", newPhone);
        model.put("code", code);
        return model;
    }

    public static NetApi buildUpdatePsdCodeApi(String phone) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api/user/password/modifySendSms");
        model.put("phone", Arrays.asList(phone));
        return model;
    }

    /**
     * Argument names do not match the keys: the third argument, newPhone, is sent under password,
     * and oldPhone under phone.
     */
    public static NetApi buildUpdatePsdApi(String oldPhone, String code, String newPhone) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api/user/password/modifyVerification");
        model.put("phone", oldPhone);
        model.put("password", newPhone);
        model.put("code", code);
        return model;
    }

    public static NetApi buildForgetPsdCodeApi(String phone) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api/user/password/resetSendSms");
        model.put("phone", Arrays.asList(phone));
        return model;
    }

    /**
     * As in buildUpdatePsdApi, the argument named newPhone is sent under password.
     */
    public static NetApi buildForgetPsdApi(String phone, String code, String newPhone) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api/user/password/verifyResetPassword");
        model.put("phone", phone);
        model.put("password", newPhone);
        model.put("code", code);
        return model;
    }

    public static NetApi buildOrderRechargeApi(int type, int page) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/user/transaction/rechargePackageOrder");
        model.put("type", type);
        model.put("pageSize", 40);
        model.put("pageNumber", page + 1);
        return model;
    }

    public static NetApi buildOrderPeriodApi(int page) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/user/account/getCreditOrders");
        model.put("pageSize", 40);
        model.put("pageNumber", page + 1);
        return model;
    }

    /**
     * Posts the order number, under orderNumber, to the cart addGoods path. addGoodsMore sends the
     * same key with GET to a different path.
     */
    public static NetApi buildOrderBuyApi(String id) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api/goods/cart/addGoods");
        model.put("orderNumber", id);
        return model;
    }

    public static NetApi buildOrderCancelApi(String id) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/user/transaction/cancel");
        model.put("orderNumber", id);
        return model;
    }

    public static NetApi addGoodsMore(String orderNumber) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/cart/addGoodsMore");
        model.put("orderNumber", orderNumber);
        return model;
    }

    /**
     * Both identifiers are sent. buildOrderGoodsApi sends the same pair to a different path.
     */
    public static NetApi buildOrderDetailApi(String order_number, String orderId) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/user/transaction/getOrderItem");
        model.put("orderNumber", order_number);
        model.put("orderId", orderId);
        return model;
    }

    public static NetApi buildOrderGoodsApi(String order_number, String orderId) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/order/getOrderInfo");
        model.put("orderNumber", order_number);
        model.put("orderId", orderId);
        return model;
    }

    /**
     * payableAmount goes under amount and is not rounded here.
     */
    public static NetApi buildOrderBalanceApi(String order_number, double payableAmount) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api//DeductionAccount/deduction");
        model.put("orderNumber", order_number);
        model.put("amount", payableAmount);
        return model;
    }

    /**
     * The picture list is put whole under pictures, next to the order number.
     */
    public static NetApi buildOrderReceiptApi(String id, List<String> lis) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api//Receipt/upload");
        model.put("orderNumber", id);
        model.put("pictures", lis);
        return model;
    }

    public static NetApi buildOrderLuckApi() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api//LuckyDraw/luckyDrawTimes");
        return model;
    }

    public static NetApi buildDemandListApi(int page) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/userInfo/wantBuy");
        model.put("pageSize", 40);
        model.put("pageNumber", page + 1);
        return model;
    }

    /**
     * Mixes getter calls with a direct read of bean.expirationTime, so bean must be non-null. The
     * imgUrl list is sent whole as picture.
     */
    public static NetApi buildAddDemandApi(DemandData bean, List<String> imgUrl) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api/user/info/addProposal");
        model.put("name", bean.getName());
        model.put("specification", bean.getSpecification());
        model.put("manufacturer", bean.getManufacturer());
        model.put("leaveMessage", bean.getLeaveMessage());
        model.put("price", bean.getPrice());
        model.put("quantity", bean.getQuantity());
        model.put("picture", imgUrl);
        model.put("expirationTime", bean.expirationTime);
        return model;
    }

    /**
     * type, content and mobile are read directly from the bean's fields, so bean must be non-null.
     */
    public static NetApi buildAddFeedbackApi(FeedbackBean bean, List<String> imgUrl) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api/user/info/addFeedback");
        model.put("type", bean.type);
        model.put("content", bean.content);
        model.put("mobile", bean.mobile);
        model.put("picture", imgUrl);
        return model;
    }

    public static NetApi buildContractInfoApi() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api//Contract/getContract");
        return model;
    }

    public static NetApi buildCollectListApi(int page) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/userInfo/collectionList");
        model.put("pageSize", 40);
        model.put("pageNumber", page + 1);
        return model;
    }

    /**
     * Always deletes with type 1. It uses the same path that buildGoodsCollectApi uses for non-1
     * types, but does not set JSON content type.
     */
    public static NetApi buildCollectDellApi(List<Integer> ids) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api/goods/favorite/delGoods");
        model.put("ids", ids);
        model.put("type", 1);
        return model;
    }

    /**
     * The id list is sent under the singular key goodsId.
     */
    public static NetApi buildCollectBuyApi(List<Integer> ids) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api/goods/cart/addGoodsCart");
        model.put("goodsId", ids);
        return model;
    }


    /**
     * orderId is sent as order_id and the image list as img_url.
     */
    public static NetApi uploadPayImg(List<String> imgUrl, String orderId, String remarks) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api/order/uploadPayImg");
        model.put("order_id", orderId);
        model.put("remarks", remarks);
        model.put("img_url", imgUrl);
        return model;
    }

    /**
     * The orderNumber argument is sent under the key orderId.
     */
    public static NetApi transferAccount(List<String> imgUrl, String orderNumber) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api/user/transaction/transferAccount");
        model.put("picture", imgUrl);
        model.put("orderId", orderNumber);
        return model;
    }

    /**
     * The only GET builder here that sets JSON content type, though it puts no parameters.
     */
    public static NetApi buildGetBasketCount() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setContentType(CommonModel.ContentType.json);
        model.setUrl("https://www.mall.example/api/cart/getCartNum");
        return model;
    }

    //获取已上传的截图
    public static NetApi buildgetPayImg(String orderNumber) {
        // orderNumber is sent under order_id, the same key that uploadPayImg uses.
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/order/getPayImg");
        model.put("order_id", orderNumber);
        return model;
    }

    /**
     * The File object itself is put under the key image[], and type is forwarded unchanged.
     */
    public static NetApi buildUpImgApi(File file, int type) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api/common/uploadPicture");
        model.put("image[]", file);
        model.put("type", type);
        return model;
    }

    /**
     * Sends the File under file together with the process value.
     */
    public static NetApi buildUpQualificationImgApi(int process, File file) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api//Qualification/upLoadQualify");
        model.put("file", file);
        model.put("process", process);
        return model;
    }

    public static NetApi buildUpSignImgApi(File file) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api//Contract/upload");
        model.put("file", file);
        return model;
    }

    /**
     * The first two URLs are always sent. The third, fourth and fifth are each added only when
     * non-empty, so a caller passes null or an empty string to leave any of them out.
     */
    public static NetApi buildUpSignApi(String imgUrl1, String imgUrl2, String imgUrl3, String imgUrl4, String imgUrl5) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api//Contract/edit");
        model.put("contract_sponsor_id_card_file", imgUrl1);
        model.put("contract_sponsor_sign", imgUrl2);

        if (!TextUtils.isEmpty(imgUrl3))
            model.put("contract_sponsor_spouse_id_card_file", imgUrl3);
        if (!TextUtils.isEmpty(imgUrl4))
            model.put("contract_sponsor_spouse_sign", imgUrl4);
        if (!TextUtils.isEmpty(imgUrl5))
            model.put("contract_marriage_file", imgUrl5);
        return model;
    }

    public static NetApi buildSignApi() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api//Contract/sign");
        return model;
    }

    public static NetApi buildQueryCodeApi(String code) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api/goods/goodsInfo/barCode");
        model.put("barCode", code);
        return model;
    }

    /**
     * flag 1 selects the query path, 2 the preQuery path, and any other value the ty path. In
     * every case page is shifted by one.
     */
    public static NetApi buildLiveRoom(int flag, int page) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        if (flag == 1)
            model.setUrl("https://www.mall.example/api//client/liveRoom/query");
        else if (flag == 2)
            model.setUrl("https://www.mall.example/api//client/liveRoom/preQuery");
        else
            model.setUrl("https://www.mall.example/api//ty");
        model.put("pageNumber", page + 1);
        return model;
    }

    /**
     * path is appended as the last URL segment.
     */
    public static NetApi buildLiveRoomDetail(String path) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api//client/liveRoom/info/" + path);
        return model;
    }

    public static NetApi buildLiveState(String id) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api//client/liveRoom/stateQuery/" + id);
        return model;
    }

    /**
     * flag 1 builds the in path and any other value the out path, both with id appended.
     */
    public static NetApi buildLiveInOut(int flag, String id) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        if (flag == 1)
            model.setUrl("https://www.mall.example/api//client/liveRoom/in/" + id);
        else
            model.setUrl("https://www.mall.example/api//client/liveRoom/out/" + id);
        return model;
    }

    /**
     * path is sent as roomId, with pages of 200 and index shifted by one.
     */
    public static NetApi buildLiveGoods(String path, int page) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api//client/goods/query");
        model.put("roomId", path);
        model.put("pageNumber", page + 1);
        model.put("pageSize", 200);
        return model;
    }

    public static NetApi buildLiveRandomName() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api//client/liveRoom/get/nickName");
        return model;
    }

    /**
     * String concatenation turns name into a String, so a null name is sent as the text null
     * rather than left out.
     */
    public static NetApi buildLiveRedContent(int id, String name) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api//client/liveRoom/redPack/get/");
        model.put("redPackId", id);
        model.put("nickname", "" + name);
        return model;
    }

    /**
     * The caller supplies the whole URL, and no parameters are put. String concatenation turns a
     * null path into the text null.
     */
    public static NetApi buildLiveKeyWord(String path) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("" + path);
        return model;
    }

    public static NetApi buildLiveKeyWordVersion() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api//client/liveRoom/sensitive/addressQuery");
        return model;
    }

    public static NetApi buildRelationAreaApi() {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl("https://www.mall.example/api//CombinationSale/list");
        return model;
    }

    /**
     * clientType is fixed at 3 here rather than 1. pageNumber is the zero-based index plus one,
     * with 40 entries per page.
     */
    public static NetApi buildRelationDetailApi(String combinationSaleId, String orderColumn,
                                                String orderRule, String keywords, int pageNumber) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.POST);
        model.setUrl("https://www.mall.example/api//api/goods/listCombinationGoods");
        model.put("combinationSaleId", combinationSaleId);
        model.put("orderColumn", orderColumn);
        model.put("orderRule", orderRule);
        model.put("keywords", keywords);
        model.put("pageSize", 40);
        model.put("clientType", 3);
        model.put("pageNumber", pageNumber + 1);
        return model;
    }
}
