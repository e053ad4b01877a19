/*
 * Plain data holder pairing a gift's image, id, message text and count, with no logic.
 */
package com.alrovio.dcyj.main.page_home.live_new.bean;

public class GiftInfo {

    public String img;
    public int id;
    public String msg;
    public int num;
}
