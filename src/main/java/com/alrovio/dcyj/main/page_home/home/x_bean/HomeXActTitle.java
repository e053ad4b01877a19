/*
 * Carries one activity section with its styling, link target, goods list and time strings, plus
 * color getters that fill in defaults.
 */
package com.alrovio.dcyj.main.page_home.home.x_bean;

import android.text.TextUtils;

import java.util.List;

public class HomeXActTitle {

    public String title;
    public String img_backdrop;
    public String color_backdrop;
    public String img;
    public int target_type;
    public String url;
    public int goods_package_id;

    public List<HomeXGoods> list;
    /**
     * Times are kept as raw strings; nothing here parses them.
     */
    public String startTime;
    public String endTime;
    public String now;
    /**
     * A null or empty color_backdrop yields #ffffff.
     */
    public String getBackColor() {
        if (TextUtils.isEmpty(this.color_backdrop)) {
            return "#ffffff";
        }
        return color_backdrop;
    }
    public String title_color;

    /**
     * A null or empty title_color yields #222222.
     */
    public String geTxtColor() {
        if (TextUtils.isEmpty(this.title_color)) {
            return "#222222";
        }
        return title_color;
    }
}
