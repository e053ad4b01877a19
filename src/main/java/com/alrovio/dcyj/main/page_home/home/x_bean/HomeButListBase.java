/*
 * Holds recommended pictures and a goods entry as one row for a multi-type list adapter, which
 * reads the row's type from getItemType.
 */
package com.alrovio.dcyj.main.page_home.home.x_bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.alrovio.dcyj.bean.goods.Goods;
import com.alrovio.dcyj.main.page_home.home.bean.HomeBanner;

import java.util.List;

public class HomeButListBase implements MultiItemEntity {
    public List<HomeBanner> recommendPic;
    public Goods goodsList;

    /**
     * Values for itemType; the no-argument constructor leaves it at 0, which matches neither.
     */
    public static final int TUPIAN = 1;
    public static final int SHANGPIN = 2;

    public int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }

    public HomeButListBase(int itemType) {
        this.itemType = itemType;
    }

    public HomeButListBase() {
    }
}
