/*
 * Plain data holder for one message record: id, creation time, business id, text, sender names and
 * an admin flag.
 */
package com.alrovio.dcyj.main.page_home.live_new.bean;

public class MsgHttpInfo {
    public int id;

    public String created_at;

    public String businessID;

    public String message;

    public String real_name;
    public String user_nickname;
    public boolean is_admin;
}
