/*
 * Holds the goods shown on one banner page; BpListBannerAdapter binds each instance as a
 * four-column grid.
 */
package com.alrovio.dcyj.main.page_home.home.view.baopin_list;

import com.alrovio.dcyj.main.page_home.home.x_bean.HomeXGoods;

import java.util.List;

public class BannerBpBean {

    public List<HomeXGoods> list;

    public BannerBpBean(List<HomeXGoods> list) {
        this.list = list;
    }

    public BannerBpBean() {
    }
}
