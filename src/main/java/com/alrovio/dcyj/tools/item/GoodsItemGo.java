/*
 * Routes taps on goods list rows either to a screen or to the add-to-cart popup. The adapter
 * overloads find the tapped Goods and branch on the view id: add-button ids go to goods_add and
 * row-layout ids go to goods_start. Both of those then branch on the activity type. Types 1 and 2
 * open an activity screen from either path. Other types open the detail page or the quantity
 * popup. After an add, the popup's callback updates the item's basket count in place, and the
 * adapter rebinds just that row.
 */
package com.alrovio.dcyj.tools.item;

import android.content.Context;
import android.view.View;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornelio.xbase.ui.other.CmToast;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.bean.goods.Goods;
import com.alrovio.dcyj.main.page_home.zone_all.ZoneApartActivity;
import com.alrovio.dcyj.main.page_home.zone_all.bean.ZoneApartBean;
import com.alrovio.dcyj.module.goods.GoodsDetailActivity;
import com.alrovio.dcyj.module.seckill_list.SeckillActivity;
import com.alrovio.dcyj.tools.OnAppListener;

public class GoodsItemGo {
    public static void goods_start_go(Context context, BaseQuickAdapter adapter, View view, int position) {
        try {
            // The cast and the index lookup can throw if the adapter holds another bean type or
            // the position is stale; either is logged and the tap is ignored.
            Goods item = (Goods) adapter.getData().get(position);
            goods_start_go(context, adapter, view, item, position);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public static void goods_start_go(Context context, BaseQuickAdapter adapter, View view, Goods item, int position) {
        try {
            // Ids not listed fall through the switch and do nothing.
            switch (view.getId()) {
                case R.id.cate_add:
                case R.id.home_but_add:
                case R.id.regm_add:
                    goods_add(context, item, new OnAppListener.OnViewChangeListener() {
                        @Override
                        public void onCallback(int start, Object... objects) {
                            // Adapter positions count header views, so the data index is shifted
                            // by the header count; e.g. data position 3 with one header refreshes
                            // adapter row 4. Passing a payload lets the adapter rebind only that
                            // row rather than the whole list.
                            adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount(), false);
                        }
                    });
                    break;
                case R.id.cate_lyout:
                case R.id.home_but_lyout:
                case R.id.regm_lyout:
                    goods_start(context, item);
                    break;
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public static void goods_start(Context context, Goods item) {
        // An id of 0 means no goods record is behind the row, so no screen is opened.
        if (item.getId() == 0) {
            CmToast.showLong(context, "未查询到商品信息");
            return;
        }
        switch (item.getAc_type()) {
            case 1:
                // The group-buy zone is opened filtered by the goods name, not by its id.
                ZoneApartBean bean = new ZoneApartBean();
                bean.url = "groupZone";
                bean.title = "拼团专区";
                bean.keyword = item.getName();
                ZoneApartActivity.start(context, bean);
                break;
            case 2:
                //秒杀
                SeckillActivity.start(context, item.getName());
                break;
            default:
                GoodsDetailActivity.start(context, item.getId());
                break;
        }
    }

    public static void goods_add(Context context, Goods item, OnAppListener.OnViewChangeListener listener) {
        // Types 1 and 2 repeat goods_start's navigation but never call the listener, so nothing is
        // refreshed on those paths; keep both switches in step when changing either one.
        switch (item.getAc_type()) {
            case 1:
                ZoneApartBean bean = new ZoneApartBean();
                bean.url = "groupZone";
                bean.title = "拼团专区";
                bean.keyword = item.getName();
                ZoneApartActivity.start(context, bean);
                break;
            case 2:
                //秒杀
                SeckillActivity.start(context, item.getName());
                break;

            default:
                //这里得阻止
                if (item.getQuantity() <= 0.0) return;
                GoodsAddPop pop = new GoodsAddPop(context, GoodsAddPop.setData(item));
                pop.setOnViewChangeListener(new OnAppListener.OnViewChangeListener() {
                    @Override
                    public void onCallback(int start, Object... objects) {
                        // objects[0] must be a Double holding the amount just added; it is summed
                        // into the running basket count, e.g. 2.0 already in the basket plus 3.0
                        // gives 5.0.
                        double addbasket = (Double) objects[0];
                        item.setCartBasketNum(addbasket + item.getCartBasketNum());
                        // The adapter callback passed in from goods_start_go ignores the code and
                        // arguments and only refreshes the row.
                        if (listener != null) listener.onCallback(100);
                    }
                });
                pop.show();
                break;
        }


    }
}
