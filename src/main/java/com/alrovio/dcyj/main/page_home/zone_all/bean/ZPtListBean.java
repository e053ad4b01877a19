package com.alrovio.dcyj.main.page_home.zone_all.bean;

/**
 * One group-buy goods row (/promotion/groupPurchase/listGoodsNew). num is the quantity chosen on
 * the client; it starts at minimum.
 */
public class ZPtListBean {
    public int group_purchase_goods_id;
    public String picture;
    public String name;
    public String manufacturer_name;
    public String specification;
    public String expiration_date;
    public String price;
    public String selling_price;
    public int minimum;
    public int maximum;
    public int is_doubling;
    public int people_number_actual;
    public int buy_number_actual;
    public int quantity_virtual;
    public int num;
}
