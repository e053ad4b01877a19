/*
 * Pairs one delivery header with its list of log entries and a flag.
 */
package com.alrovio.dcyj.module.order.express.qs_express.bean;

import java.util.List;

public class ExpQsItem {

    public ExpQsTitle info;
    public List<ExpQsList> log;
    public boolean isClick;
}
