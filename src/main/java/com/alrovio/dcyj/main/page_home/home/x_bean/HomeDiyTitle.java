/*
 * Carries a titled home section with its title and backdrop styling, a link target and its goods
 * list.
 */
package com.alrovio.dcyj.main.page_home.home.x_bean;

import android.text.TextUtils;

import java.util.List;

public class HomeDiyTitle {

    public String title;
    public String title_color;//标题颜色
    public String img_backdrop;//背景图片
    public String color_backdrop;
    public String img;
    public int target_type;
    public int statistics;
    public String params;
    public String url;
    public int goods_package_id;

    public List<HomeXGoods> list;

    /**
     * TextUtils.isEmpty treats null and "" alike, so either one falls back to white #ffffff.
     */
    public String getBackColor() {
        if (TextUtils.isEmpty(this.color_backdrop)) {
            return "#ffffff";
        }
        return color_backdrop;
    }

    /**
     * A missing title_color falls back to dark gray #222222.
     */
    public String geTxtColor() {
        if (TextUtils.isEmpty(this.title_color)) {
            return "#222222";
        }
        return title_color;
    }

    public int new_tab;
}
