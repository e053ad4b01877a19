package com.alrovio.dcyj.main.page_home.zone_all.bean;

import java.io.Serializable;

/**
 * One group-buy session (/cxzq/ptList). status: 1 running, 2 upcoming, 3 ended.
 * keywords and isClick are client-side.
 */
public class ZPtTopListBean implements Serializable {
    public int id;
    public String title;
    public int status;
    public String start_time;
    public String end_time;
    public String keywords;
    public boolean isClick;
}
