package com.alrovio.dcyj.main.page_home.wheel.bean;

/**
 * One prize won in a lucky draw: the prize text, when it was won and the draw's name.
 */
public class WheMy {
    public int id;
    public String jp_des;
    public String get_time;
    public String draw_name;
}
