/*
 * One goods entry; prices stay strings, which HomeZxAdapter parses, and priceEnable defaults to
 * true.
 */
package com.alrovio.dcyj.main.page_home.home.x_bean;

public class HomeXGoods {
    public int id;
    public String name;
    public String pic;
    public String specification;
    public String price;
    public String crossed_price;
    public String create_time;
    public boolean priceEnable=true;
    public String remark;
    public String manufacturer_name;
}
