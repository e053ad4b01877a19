package com.alrovio.dcyj.main.page_home.zone_all.bean;

/**
 * One chip of a zone (/promotion/getMenusById). url is the zone's filter value; name and the
 * client-side isCheck come with the chip.
 */
public class ZTitleItemBean extends SearchChip {
    public String url;
}
