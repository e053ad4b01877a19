package com.alrovio.dcyj.main.page_home.zone_all.bean;

import java.io.Serializable;

/**
 * Arguments of one zone opened on its own (ZoneApartActivity): url picks the zone
 * (groupZone / specialZone / mzZone / useCoupon / combZone / custom), id is its group or tag id.
 */
public class ZoneApartBean implements Serializable {
    public String url;
    public String title;
    public String keyword;
    public String color;
    public String id;
}
