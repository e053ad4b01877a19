/*
 * Serializable summary row for one video in a list: title, anchor, cover, times, url, room id and
 * duration. Every field but is_live is a string.
 */
package com.alrovio.dcyj.main.page_home.live_new.bean;

import java.io.Serializable;

public class VideoListBean implements Serializable {


    public String avatar;
    public String title;//标题
    public String create_time;
    public String anchor_name;
    public String online;
    public String cover;
    public String preset_start_time;
    public String url;
    public String room_id;
    public String duration;
    public int is_live;


    public String id;

}
