/*
 * Result holder for a red packet request: a message, a failure code and the RedInfo payload.
 */
package com.alrovio.dcyj.main.page_home.live_new.bean;

import com.hezong.live.bean.RedInfo;

public class VideoRedBean {

    public String msg;
    public int fail_code;
    public RedInfo info;
}
