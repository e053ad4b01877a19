/*
 * Holds one name and value pair of a product's details in two public fields.
 */
package com.alrovio.dcyj.bean.goods;

import java.io.Serializable;

/**
 * 商品详情的一项说明（名称和值，如 "批准文号"）。
 */
public class GoodsDetailDesc implements Serializable {
    public String name;
    public String value;
}
