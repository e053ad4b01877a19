/*
 * Serializable holder that pairs an order number string with its list of logistics entries.
 */
package com.alrovio.dcyj.module.order.adapter;

import java.io.Serializable;
import java.util.List;

public class ExpBean implements Serializable {
    public String ErpOrder;

    public List<ExpListBean> LogisticsInfo;
}
