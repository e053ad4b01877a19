/*
 * Data for one gift in the picker grid; LiveLiwuPop keeps isCleck true on at most the entry last
 * tapped.
 */
package com.alrovio.dcyj.main.page_home.live_new.bean;

public class LiwuData {

    public int id;

    public String name;

    public String update_time;

    public String create_time;
    /**
     * 积分价格
     */
    public int integral;

    public String icon;

    public boolean isCleck;
}
