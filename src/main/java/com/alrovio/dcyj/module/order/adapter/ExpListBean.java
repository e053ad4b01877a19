package com.alrovio.dcyj.module.order.adapter;

import java.io.Serializable;

/**
 * One logistics step. All three fields are shown as plain text.
 */
public class ExpListBean implements Serializable {
    public String date;
    public String time;
    public String explain;
}
