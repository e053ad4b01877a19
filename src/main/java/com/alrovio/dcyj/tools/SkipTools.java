package com.alrovio.dcyj.tools;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.apkfuns.logutils.LogUtils;
import com.alrovio.dcyj.bean.common.GoodsWords;
import com.alrovio.dcyj.main.page_home.brand.NewBrandActivity;
import com.alrovio.dcyj.main.page_home.diy_room.DiyListActivity;
import com.alrovio.dcyj.main.page_home.diy_room.bean.PostDiy;
import com.alrovio.dcyj.main.page_home.goods_list.GoodsListActivity;
import com.alrovio.dcyj.main.page_home.home.bean.HomeBanner;
import com.alrovio.dcyj.main.page_home.home.x_bean.HomeXActTitle;
import com.alrovio.dcyj.main.page_home.new_person.NewPersActivity;
import com.alrovio.dcyj.main.page_home.pack_list.PackListActivity;
import com.alrovio.dcyj.main.page_home.prom.NewPromActivity;
import com.alrovio.dcyj.main.page_home.zone_all.ZoneAllActivity;
import com.alrovio.dcyj.main.page_home.zone_all.ZoneApartActivity;
import com.alrovio.dcyj.main.page_home.zone_all.bean.ZoneApartBean;
import com.alrovio.dcyj.module.goods.GoodsDetailActivity;
import com.alrovio.dcyj.module.seckill_list.SeckillActivity;
import com.alrovio.dcyj.web.CommonWebActivity;

/**
 * Opens the screen a server link names. A link is a (target_type, url) pair:
 * <ul>
 * <li>a url starting with http(s) opens in the web page, whatever the type;</li>
 * <li>target_type {@link #TYPE_GOODS}: url is a goods id (or "...?id=N"), opens its detail;</li>
 * <li>target_type {@link #TYPE_KEYWORD}: url is a search word, opens the goods list for it;</li>
 * <li>any other type (the server sends {@link #TYPE_ROUTE}) reads url as an app route, e.g.
 * "/specialDistrictList?id=29", "/specialZone?groupId=1", "/mzZone?groupId=2", "/groupZone";
 * see {@link #skipRoute}.</li>
 * </ul>
 * An empty url or an unknown route opens nothing.
 */
public class SkipTools {

    public static final int TYPE_GOODS = 1;
    public static final int TYPE_KEYWORD = 2;
    public static final int TYPE_ROUTE = 5;

    public static void newSkipAdv(Context context, HomeBanner banner) {
        if (banner == null) {
            return;
        }
        skipNotif(context, banner.target_type, banner.url);
    }

    public static void newSkipAdv(Context context, HomeXActTitle item) {
        if (item == null) {
            return;
        }
        skipNotif(context, item.target_type, item.url);
    }

    /**
     * Returns true when a screen was opened.
     */
    public static boolean skipNotif(Context context, int targetType, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        url = url.trim();
        try {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                CommonWebActivity.start(context, "", url);
                return true;
            }
            switch (targetType) {
                case TYPE_GOODS:
                    return openGoods(context, url);
                case TYPE_KEYWORD:
                    GoodsWords words = new GoodsWords();
                    words.keyWords = url;
                    GoodsListActivity.start(context, url, words);
                    return true;
                default:
                    return skipRoute(context, url);
            }
        } catch (Exception e) {
            LogUtils.e(e);
            return false;
        }
    }

    /**
     * App routes (path plus query):
     * /specialDistrictList?id=N (special district N), /specialZone?groupId=G (special-price zone),
     * /mzZone?groupId=G (gift zone), /groupZone (group buy), /useCoupon (coupon zone),
     * /combZone (combinations), /customZone?id=N (custom zone N), /zoneAll[?id=N] (zones hub),
     * /promotion (promotion area), /newPerson (new-customer specials), /hongbao (red-packet centre),
     * /seckill (seckill list), /brand (brand hall), /goodsDetail?id=N (goods detail),
     * /goodsList?keyWords=&brandId=&newCategoryLabelId=&title= (goods list).
     */
    private static boolean skipRoute(Context context, String url) {
        Uri uri = Uri.parse(url.startsWith("/") ? "app://dcyj" + url : "app://dcyj/" + url);
        String path = uri.getPath() == null ? "" : uri.getPath();
        if (path.endsWith("/") && path.length() > 1) {
            path = path.substring(0, path.length() - 1);
        }
        switch (path) {
            case "/specialDistrictList": {
                String id = uri.getQueryParameter("id");
                if (TextUtils.isEmpty(id)) {
                    return false;
                }
                PostDiy postDiy = new PostDiy();
                postDiy.specialDistrictId = Integer.parseInt(id);
                DiyListActivity.start(context, postDiy);
                return true;
            }
            case "/specialZone":
                return openZone(context, "specialZone", "特价专区", uri.getQueryParameter("groupId"));
            case "/mzZone":
                return openZone(context, "mzZone", "买赠专区", uri.getQueryParameter("groupId"));
            case "/groupZone":
                return openZone(context, "groupZone", "拼团专区", uri.getQueryParameter("groupId"));
            case "/useCoupon":
                return openZone(context, "useCoupon", "领券专区", null);
            case "/combZone":
                return openZone(context, "combZone", "组合专区", null);
            case "/customZone": {
                String id = uri.getQueryParameter("id");
                if (TextUtils.isEmpty(id)) {
                    return false;
                }
                String title = uri.getQueryParameter("title");
                return openZone(context, "customZone", TextUtils.isEmpty(title) ? "促销专区" : title, id);
            }
            case "/zoneAll":
                ZoneAllActivity.start(context, toInt(uri.getQueryParameter("id"), 0));
                return true;
            case "/promotion":
                NewPromActivity.start(context);
                return true;
            case "/newPerson":
                NewPersActivity.start(context);
                return true;
            case "/hongbao":
                PackListActivity.start(context);
                return true;
            case "/seckill":
                SeckillActivity.start(context);
                return true;
            case "/brand":
                NewBrandActivity.start(context);
                return true;
            case "/goodsDetail":
                return openGoods(context, uri.getQueryParameter("id"));
            case "/goodsList": {
                GoodsWords words = new GoodsWords();
                words.keyWords = uri.getQueryParameter("keyWords");
                words.brandId = uri.getQueryParameter("brandId");
                words.newCategoryLabelId = toInt(uri.getQueryParameter("newCategoryLabelId"), words.newCategoryLabelId);
                GoodsListActivity.start(context, uri.getQueryParameter("title"), words);
                return true;
            }
            default:
                LogUtils.e("SkipTools: no screen for " + url);
                return false;
        }
    }

    private static boolean openZone(Context context, String zone, String title, String id) {
        ZoneApartBean bean = new ZoneApartBean();
        bean.url = zone;
        bean.title = title;
        bean.id = id;
        ZoneApartActivity.start(context, bean);
        return true;
    }

    /**
     * value is a goods id, or a link whose query carries id=N.
     */
    private static boolean openGoods(Context context, String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        int id = toInt(value, 0);
        if (id == 0) {
            id = toInt(Uri.parse(value.startsWith("/") ? "app://dcyj" + value : "app://dcyj/" + value).getQueryParameter("id"), 0);
        }
        if (id == 0) {
            ToastUtils.show("未查询到商品信息");
            return false;
        }
        GoodsDetailActivity.start(context, id);
        return true;
    }

    private static int toInt(String s, int def) {
        if (TextUtils.isEmpty(s)) {
            return def;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
