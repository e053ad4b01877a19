/*
 * Plain data holder for one chat line: sender names, text, an optional goods name, and int owner
 * and type markers.
 */
package com.alrovio.dcyj.main.page_home.live_new.bean;

public class XMsgBean {
    public String nick_name;
    public String real_name;
    public String msg;
    public String goods_name;
    public int owner;
    public int type;
}
