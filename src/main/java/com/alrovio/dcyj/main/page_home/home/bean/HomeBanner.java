package com.alrovio.dcyj.main.page_home.home.bean;

import java.io.Serializable;

/**
 * One ad, banner, shortcut or marquee entry from the server. target_type and url are handed to
 * SkipTools as they are; title is the text a shortcut or marquee line shows.
 */
public class HomeBanner implements Serializable {
    public int id;
    public String title;
    public String img;
    public int target_type;
    public String url;
    public String goods_package_id;
}
