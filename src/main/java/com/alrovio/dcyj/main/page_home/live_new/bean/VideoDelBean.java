/*
 * Serializable detail record for one live room. It holds its timing, status, display text and
 * images, and anchor and viewer names. It also carries chat group and signature values and a
 * nested LiveUrl with the play addresses. Several count-like values, such as online, integral,
 * delay_time and id, are held as strings, while status and is_live are ints.
 */
package com.alrovio.dcyj.main.page_home.live_new.bean;

import java.io.Serializable;

public class VideoDelBean implements Serializable {

    /**
     * 当前时间
     */
    public long time;
    /**
     * 预计开播时间
     */
    public String preset_start_time;
    public String delay_time;//播放时间

    /**
     * 直播状态
     */
    public int status;
    public String cover;
    public String title;
    public String avatar;
    public String bg_img;
    public String anchor_name;

    public int give_like_num;
    public String online;
    public int anchor_id;
    public String goods_title;
    public String integral;
    public String user_nickname;
    public String real_name;


    public boolean is_set_nickname;
    public int im_appid;
    /**
     * 机器人账号
     */
    public String robot;
    public String im_group;
    public String im_sig;
    public int uid;
    public String id;
    /**
     * 是否直播中
     */
    public int is_live;
    public LiveUrl url;
    public String room_cover;
    public boolean show_real_name;
}
