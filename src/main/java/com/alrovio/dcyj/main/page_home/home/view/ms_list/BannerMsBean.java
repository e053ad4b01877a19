/*
 * Holds the goods for one banner page, which GoodsMsListBannerAdapter shows as one grid.
 */
package com.alrovio.dcyj.main.page_home.home.view.ms_list;

import com.alrovio.dcyj.main.page_home.home.x_bean.HomeXGoods;

import java.util.List;

public class BannerMsBean {
    public List<HomeXGoods> list;

    public BannerMsBean(List<HomeXGoods> list) {
        this.list = list;
    }

    public BannerMsBean() {
    }
}
