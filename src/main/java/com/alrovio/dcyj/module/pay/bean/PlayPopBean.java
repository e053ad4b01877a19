/*
 * Serializable input for the payment-option popup: the options to list, plus order number, id,
 * amount and type.
 */
package com.alrovio.dcyj.module.pay.bean;

import java.io.Serializable;
import java.util.List;

public class PlayPopBean implements Serializable {
    public List<PayStateBean> stateList;
    public String orderNumber;
    public String orderId;
    public double payAmount;
    public int orderType;
}
