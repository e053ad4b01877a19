/*
 * One label/value line of an order's details, with both parts as strings.
 */
package com.alrovio.dcyj.bean.base;

import java.io.Serializable;

/**
 * 名称和值（订单详情的信息行）。
 */
public class NameVal implements Serializable {
    private String name;
    private String value;

    /**
     * Leaves both fields null; the two-argument constructor fills a line in one step.
     */
    public NameVal() {
    }

    public NameVal(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
