package com.alrovio.dcyj.main.page_min.min;

import android.content.Context;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.main.page_min.min.bean.MenuItem;
import com.alrovio.dcyj.main.page_min.min.bean.MinTopBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Fixed content of the mine tab: the order grid and the menu.
 */
public class INIData {

    /**
     * The five order cells, in the order MinXFragment maps them: positions 0..3 open order tabs
     * 1..4, position 4 opens tab 0 (all orders).
     */
    public static List<MinTopBean> getMinXTop(Context context) {
        List<MinTopBean> list = new ArrayList<>();
        list.add(new MinTopBean(context, R.drawable.icon_minx_order_1, "待付款"));
        list.add(new MinTopBean(context, R.drawable.icon_minx_order_2, "待出库"));
        list.add(new MinTopBean(context, R.drawable.icon_minx_order_3, "已出库"));
        list.add(new MinTopBean(context, R.drawable.icon_minx_order_4, "已完成"));
        list.add(new MinTopBean(context, R.drawable.icon_minx_order_0, "全部订单"));
        return list;
    }

    /**
     * The menu rows; the names are the labels MinXFragment switches on.
     */
    public static List<MenuItem> getMinXBut() {
        List<MenuItem> list = new ArrayList<>();
        list.add(new MenuItem("我的客服", R.drawable.icon_minx_menu_kefu));
        list.add(new MenuItem("中奖记录", R.drawable.icon_minx_menu_win));
        list.add(new MenuItem("企业资质", R.drawable.icon_minx_menu_qiye));
        list.add(new MenuItem("我的资质", R.drawable.icon_minx_menu_qual));
        list.add(new MenuItem("切换账户", R.drawable.icon_minx_menu_switch));
        list.add(new MenuItem("帮助中心", R.drawable.icon_minx_menu_help));
        list.add(new MenuItem("意见反馈", R.drawable.icon_minx_menu_feed));
        return list;
    }
}
