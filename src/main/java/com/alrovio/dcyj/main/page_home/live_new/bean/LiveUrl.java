/*
 * Serializable holder for one stream's play addresses in several protocol forms, plus the stream
 * name.
 */
package com.alrovio.dcyj.main.page_home.live_new.bean;

import java.io.Serializable;

public class LiveUrl implements Serializable {

    public String play_rtmp;

    public String play_flv;

    public String play_hls;

    public String play_udp;

    public String stream_name;
}
