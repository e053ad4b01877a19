package com.alrovio.dcyj.main.page_cart.new_cart;

import android.content.Context;

import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.xxbase.event.MyEvent;
import com.alrovio.dcyj.main.page_cart.bean.BaseCartBean;
import com.alrovio.dcyj.main.page_cart.bean.CartGoods;
import com.alrovio.dcyj.main.page_cart.bean.CartItem;
import com.alrovio.dcyj.main.page_cart.bean.CartPrice;
import com.alrovio.dcyj.main.page_cart.bean.CartRoot;
import com.alrovio.dcyj.main.page_cart.bean.CheckGoods;
import com.alrovio.dcyj.main.page_cart.bean.ChoiceGoods;
import com.alrovio.dcyj.tools.Arith;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.lornelio.xbase.ui.other.CmToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart's state and its requests. CartListView loads /api/cart/getCartList and hands the reply
 * to {@link #toRows(CartRoot)}, which flattens the groups into the rows the adapter draws; the
 * rows themselves are the adapter's data ({@link #getList()}), so a change to a CartGoods here is
 * what the list shows. Every request that changes the cart reloads the list when it returns, so
 * quantities, prices and coupons always come back from the server.
 */
public class CartListTool {

    /** Tag the server gives the group of goods that can no longer be bought. */
    public static final String TAG_INVALID = "失效";

    private static CartListView view;

    public static void setView(CartListView listView) {
        view = listView;
    }

    /**
     * Row types: a plain group is a header (3) followed by its goods (1); the invalid group a
     * header (3) followed by disabled goods (4); a combination group one row (2); a package group
     * one row (5). Groups are separated by a divider (100).
     */
    public static List<BaseCartBean> toRows(CartRoot root) {
        List<BaseCartBean> rows = new ArrayList<>();
        if (root == null || root.list == null) {
            return rows;
        }
        for (CartItem item : root.list) {
            if (item == null) {
                continue;
            }
            if (!rows.isEmpty()) {
                rows.add(new BaseCartBean(100));
            }
            int groupType = groupType(item);
            if (groupType == 2 || groupType == 5) {
                BaseCartBean row = new BaseCartBean(groupType);
                row.baseBean = item;
                rows.add(row);
                continue;
            }
            BaseCartBean header = new BaseCartBean(3);
            header.baseBean = item;
            rows.add(header);
            if (item.getList() != null) {
                for (CartGoods goods : item.getList()) {
                    BaseCartBean row = new BaseCartBean(groupType);
                    row.baseBean = goods;
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    /**
     * 4 = invalid goods (tag "失效"), 2 = combination group, 5 = package group (CartItem.type 2 or
     * 5), 1 = plain goods.
     */
    private static int groupType(CartItem item) {
        if (TAG_INVALID.equals(item.getTag())) {
            return 4;
        }
        if (item.getType() == 2 || item.getType() == 5) {
            return item.getType();
        }
        return 1;
    }

    /** The rows on screen (the adapter's data). */
    @SuppressWarnings("unchecked")
    public static List<BaseCartBean> getList() {
        if (view == null || view.getAdapter() == null) {
            return new ArrayList<>();
        }
        return (List<BaseCartBean>) view.getAdapter().getData();
    }

    /** Every goods line that can be bought: plain rows and the goods inside group rows. */
    public static List<CartGoods> getPtList() {
        List<CartGoods> list = new ArrayList<>();
        for (BaseCartBean row : getList()) {
            if (row.getItemType() == 1) {
                list.add((CartGoods) row.baseBean);
            } else if (row.getItemType() == 2 || row.getItemType() == 5) {
                CartItem item = (CartItem) row.baseBean;
                if (item.getList() != null) {
                    list.addAll(item.getList());
                }
            }
        }
        return list;
    }

    /** The invalid goods. */
    public static List<CartGoods> getSxList() {
        List<CartGoods> list = new ArrayList<>();
        for (BaseCartBean row : getList()) {
            if (row.getItemType() == 4) {
                list.add((CartGoods) row.baseBean);
            }
        }
        return list;
    }

    /** The selected goods that can be bought. */
    public static List<CartGoods> getCheckList() {
        List<CartGoods> list = new ArrayList<>();
        for (CartGoods goods : getPtList()) {
            if (goods.getSelection() == 1) {
                list.add(goods);
            }
        }
        return list;
    }

    public static boolean isCheckAll() {
        List<CartGoods> list = getPtList();
        if (list.isEmpty()) {
            return false;
        }
        for (CartGoods goods : list) {
            if (goods.getSelection() != 1) {
                return false;
            }
        }
        return true;
    }

    /** Total of the selected goods: unit price at the line's quantity times that quantity. */
    public static CartPrice getAllPrice() {
        double price = 0;
        for (CartGoods goods : getCheckList()) {
            double num = goods.getCartTempNumber();
            price = Arith.add(price, Arith.mul(goods.getNumPrice(num), num));
        }
        return new CartPrice(price);
    }

    /** Selection state of every line that can be bought, as updateCartStatus expects it. */
    public static List<CheckGoods> getUpCheckList() {
        List<CheckGoods> list = new ArrayList<>();
        for (CartGoods goods : getPtList()) {
            list.add(new CheckGoods(goods));
        }
        return list;
    }

    /** The selected lines, to delete. */
    public static List<ChoiceGoods> getClearList() {
        List<ChoiceGoods> list = new ArrayList<>();
        for (CartGoods goods : getCheckList()) {
            list.add(new ChoiceGoods(goods));
        }
        return list;
    }

    /** The invalid lines, to delete. */
    public static List<ChoiceGoods> getClearSXList() {
        List<ChoiceGoods> list = new ArrayList<>();
        for (CartGoods goods : getSxList()) {
            list.add(new ChoiceGoods(goods));
        }
        return list;
    }

    /** The selected lines, to check out. */
    public static List<ChoiceGoods> getOkList() {
        return getClearList();
    }

    /** Sends the selection; the reload brings the server's totals and coupon state. */
    public static void upCheck(List<CheckGoods> list) {
        CommonApi.buildUpdateSelect(list).submit(new ReloadBack(null));
    }

    /** Sends the line's shown (temp) quantity. */
    public static void updateNum(CartGoods goods) {
        CommonApi.buildUpdateCartGNumApi(goods, goods.getCartTempNumber()).submit(new ReloadBack(null));
    }

    public static void clearItem(List<ChoiceGoods> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        CommonApi.buildDellCartGoodsApi(list).submit(new ReloadBack("删除成功"));
    }

    /** Adds the selected goods to the favourites, then takes them out of the cart. */
    public static void addCollect() {
        final List<CartGoods> checked = getCheckList();
        if (checked.isEmpty()) {
            return;
        }
        List<Integer> ids = new ArrayList<>();
        final List<ChoiceGoods> choice = new ArrayList<>();
        for (CartGoods goods : checked) {
            ids.add(goods.getCartGoodsId());
            choice.add(new ChoiceGoods(goods));
        }
        CommonApi.buildGoodsCollectApi(1, 1, ids, null).submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailed(ERR err) {
                toast("收藏失败,请检查网络是否通畅");
            }

            @Override
            public void onSuccess(ResponseData<String> data) {
                if (data.getCode() == 200) {
                    CommonApi.buildDellCartGoodsApi(choice).submit(new ReloadBack("已移入收藏"));
                } else {
                    toast(data.getMessage());
                }
            }
        });
    }

    private static void toast(String msg) {
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        CmToast.showLong(context, msg);
    }

    /**
     * Answer of a request that changed the cart: on 200 shows okMsg (if any) and tells the app the
     * cart changed (badge); any other answer shows the server's message. The list reloads either
     * way, so what is shown is the server's cart.
     */
    private static class ReloadBack extends RequestBack<ResponseData<Object>> {
        private final String okMsg;

        ReloadBack(String okMsg) {
            this.okMsg = okMsg;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onFailed(ERR err) {
            toast("操作失败,请检查网络是否通畅");
            reload();
        }

        @Override
        public void onSuccess(ResponseData<Object> data) {
            if (data.getCode() == 200) {
                if (okMsg != null) {
                    toast(okMsg);
                }
                MyEvent.sendEvent(332133);
            } else {
                toast(data.getMessage());
            }
            reload();
        }
    }

    /** Loads the cart again and redraws it. */
    public static void reload() {
        if (view != null) {
            view.refreshLoading();
        }
    }
}
