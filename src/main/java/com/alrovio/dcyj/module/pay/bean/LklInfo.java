/*
 * Envelope with a code, a message and a time, plus an LklItem in resp_data.
 */
package com.alrovio.dcyj.module.pay.bean;

public class LklInfo {
    public String code;
    public String msg;
    public LklItem resp_data;
    public String resp_time;
}
