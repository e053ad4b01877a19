/*
 * One advertising slot, holding the list of ads shown in it.
 */
package com.alrovio.dcyj.bean.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一个广告位（/api/ad/position 等按位置名返回的 map 的值）：items 是它的广告。
 */
public class HomeUnit implements Serializable {
    /**
     * Empty by default, so a new object never returns null; setItems replaces the list reference.
     */
    private List<HomeItem> items = new ArrayList<>();

    public List<HomeItem> getItems() {
        return items;
    }

    public void setItems(List<HomeItem> items) {
        this.items = items;
    }
}
