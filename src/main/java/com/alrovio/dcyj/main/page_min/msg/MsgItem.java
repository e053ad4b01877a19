package com.alrovio.dcyj.main.page_min.msg;

/**
 * One message / notification row.
 */
public class MsgItem {
    public int id;
    public String title;
    public String content;
    public String create_time;
}
