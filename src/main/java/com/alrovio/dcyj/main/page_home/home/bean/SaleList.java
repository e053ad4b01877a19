package com.alrovio.dcyj.main.page_home.home.bean;

import java.io.Serializable;

/**
 * A sale price next to the original price; both arrive as strings.
 */
public class SaleList implements Serializable {
    public String price;
    public String originalPrice;
    public boolean priceEnable = true;
}
