/*
 * One row of a money breakdown, held as a plain Serializable bean.
 */
package com.alrovio.dcyj.bean.base;

import java.io.Serializable;

/**
 * 金额明细的一行：名称、符号类型（1 加，-1 减，0 无符号）和金额。
 */
public class AmountItem implements Serializable {
    private String name;
    /**
     * Stored as given, with no check, so a type other than 1, -1 or 0 is kept as it is.
     */
    private int type;
    private double value;

    /**
     * Leaves name null, type 0 (no sign) and value 0.0.
     */
    public AmountItem() {
    }

    public AmountItem(String name, int type, double value) {
        this.name = name;
        this.type = type;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
