/*
 * One row of an account history: a remark, an order number, a direction and an amount and time
 * kept as server text.
 */
package com.alrovio.dcyj.bean.common;

import java.io.Serializable;

/**
 * 账户流水的一行（充值余额、金币、爆款币、积分）：type > 0 是支出，否则是收入。
 */
public class NewMeans implements Serializable {
    private String remark;
    private String orderNumber;
    /**
     * Only a value above 0 counts as spending: type 1 is spending, while 0 and any negative value
     * count as income.
     */
    private int type;
    /**
     * A String, so the amount keeps the server's formatting, and no arithmetic is done on it here.
     */
    private String numerical_value;
    private String create_time;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNumerical_value() {
        return numerical_value;
    }

    public void setNumerical_value(String numerical_value) {
        this.numerical_value = numerical_value;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
