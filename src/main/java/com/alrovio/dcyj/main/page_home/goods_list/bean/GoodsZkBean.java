/*
 * Serializable holder for one discount value stored as a double.
 */
package com.alrovio.dcyj.main.page_home.goods_list.bean;

import java.io.Serializable;

public class GoodsZkBean implements Serializable {

    public double discount;

}
