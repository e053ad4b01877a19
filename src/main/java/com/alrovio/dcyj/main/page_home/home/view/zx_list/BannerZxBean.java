/*
 * Holds one banner page's goods list, built by HomeZxView and bound by ZxListBannerAdapter.
 */
package com.alrovio.dcyj.main.page_home.home.view.zx_list;

import com.alrovio.dcyj.main.page_home.home.x_bean.HomeXGoods;

import java.util.List;

public class BannerZxBean {
    public List<HomeXGoods> list;

    public BannerZxBean(List<HomeXGoods> list) {
        this.list = list;
    }

    public BannerZxBean() {
    }
}
