package com.alrovio.dcyj.main.page_home.zone_all.bean;

/**
 * One tab of the zones hub (/promotion/getMenus). isCheck is client-side.
 */
public class ZTitleBean {
    public int id;
    public String name;
    public String url;
    public String banner_app;
    public boolean isCheck;
}
