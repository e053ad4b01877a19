package com.alrovio.dcyj.main.page_home.home.view.adapter;

import com.alrovio.dcyj.main.page_home.home.view.dc_brand.XHomeImageAdapter;

import java.util.List;

/**
 * Image banner adapter of the home goods list; the same adapter as the brand floor's
 * XHomeImageAdapter (one image url per page).
 */
public class HomeImageAdapter extends XHomeImageAdapter {
    public HomeImageAdapter(List<String> datas) {
        super(datas);
    }
}
