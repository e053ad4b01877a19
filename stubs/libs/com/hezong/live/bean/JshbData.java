package com.hezong.live.bean;

/** Stand-in for the live SDK (com.hezong.live, served by no registry): IM payload with the fields the app reads. */
public class JshbData {
    /** server time, seconds */
    public long time;
    /** when the timed packet opens, server seconds */
    public String delay_time;
    /** the timed packet */
    public String live_packet_id;
}
