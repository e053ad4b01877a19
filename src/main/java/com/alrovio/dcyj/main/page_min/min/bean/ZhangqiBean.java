package com.alrovio.dcyj.main.page_min.min.bean;

/**
 * Credit (账期) of the user: the quota; 0 means no credit.
 */
public class ZhangqiBean {
    public double QUOTA;
}
