/*
 * Holds whether a nickname is already set, and an IM app id as a string.
 */
package com.alrovio.dcyj.main.page_home.live_new.bean;

public class NinameInfo {
    public boolean is_set_nickname;
    public String im_appId;
}
