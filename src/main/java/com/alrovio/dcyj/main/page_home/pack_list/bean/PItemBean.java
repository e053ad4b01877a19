/*
 * Serializable list entry for a multi-type quick-adapter list. getItemType returns the itemType
 * field, so rows built from the same bean can use different layouts. Its other fields hold a named
 * period's times, a status and a list of pack entries.
 */
package com.alrovio.dcyj.main.page_home.pack_list.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class PItemBean implements MultiItemEntity, Serializable {


    public int id;
    public String name;
    public String start_time;
    public String end_time;
    public long start_time_stamp;
    public long end_time_stamp;
    public long current_time_stamp;
    public int status;
    public String hongbao_start_time;
    public String hongbao_end_time;


    public List<PItemPackBean> hongbao;
    public PItemBase xitem;

    /**
     * TITLE and ITEM are the view-type values meant to be passed to the int constructor.
     */
    public static final int TITLE = 1;
    public static final int ITEM = 2;


    public PItemBean(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Leaves itemType at 0, which matches neither TITLE nor ITEM.
     */
    public PItemBean() {

    }

    public int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }
}
