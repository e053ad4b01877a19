package com.alrovio.dcyj.main.page_home.zone_all.bean;

/**
 * One chip of a zone (/promotion/getMenusById). url is the zone's filter value. isCheck is client-side.
 */
public class ZTitleItemBean {
    public String name;
    public String url;
    public boolean isCheck;
}
