package com.alrovio.dcyj.main.page_home.home.bean;

import com.alrovio.dcyj.main.page_home.home.x_bean.HomeDiyTitle;

import java.util.List;

/**
 * The home page payload: top banner, marquee lines (Broadcast), the shortcut grid and its column
 * count, whether the service button shows, and the blocks of the older home body (window images,
 * promotion blocks, brand block).
 */
public class NewHomeItem {
    public boolean show_service;
    public List<HomeBanner> banner;
    public List<HomeBanner> Broadcast;
    public List<HomeBanner> app_entry;
    public int app_entry_num;
    public List<HomeBanner> index_under_item;
    public List<HomeDiyTitle> middle_diy;
    public BrandFloor brand;

    /**
     * Columns of the shortcut grid; 5 when the server sends none.
     */
    public int getApp_entry_num() {
        return app_entry_num > 0 ? app_entry_num : 5;
    }

    public static class BrandFloor {
        public String title;
        public List<Brand> list;
    }
}
