/*
 * Carries a brand section with its brands, brand banners and activity sections, plus colors whose
 * getters fill in defaults.
 */
package com.alrovio.dcyj.main.page_home.home.x_bean;

import android.text.TextUtils;

import com.alrovio.dcyj.main.page_home.home.bean.Brand;
import com.alrovio.dcyj.main.page_home.home.bean.HomeBanner;

import java.util.List;

public class HomeXBrandList {
    public String title;
    public String img_backdrop;
    public String color_backdrop;
    public String txt_color;
    public List<Brand> brand;
    public List<HomeBanner> brandBanner;
    public List<HomeXActTitle> list;



    /**
     * Returns #ffffff when color_backdrop is null or empty.
     */
    public String getBackColor() {
        if (TextUtils.isEmpty(this.color_backdrop)) {
            return "#ffffff";
        }
        return color_backdrop;
    }

    /**
     * Reads txt_color, not title_color as the other section beans do, and defaults to #222222.
     */
    public String geTxtColor() {
        if (TextUtils.isEmpty(this.txt_color)) {
            return "#222222";
        }
        return txt_color;
    }
}
