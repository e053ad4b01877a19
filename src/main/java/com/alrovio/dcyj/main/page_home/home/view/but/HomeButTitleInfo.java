/*
 * One tab in the home goods section: its label, the goods_package_id stored as the selected type,
 * and a selection flag.
 */
package com.alrovio.dcyj.main.page_home.home.view.but;

import java.io.Serializable;

public class HomeButTitleInfo implements Serializable {

    public String name;
    public int goods_package_id;
    public boolean isChack;

    public HomeButTitleInfo(String name, int goods_package_id) {
        this.name = name;
        this.goods_package_id = goods_package_id;
    }

    public HomeButTitleInfo() {
    }
}
