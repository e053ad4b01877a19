package com.alrovio.dcyj.main.page_home.combination;

import com.alrovio.dcyj.bean.goods.Goods;

import java.util.List;

/**
 * One combination deal (/cxzq/groupBuyList). num is the number of sets chosen on the client.
 */
public class ComBean {
    public int id;
    public String name;
    public String mark;
    public String end_time;
    public int num;
    public int minimum;
    public int maximum;
    public double origin_price;
    public String diff_price;
    public double price;
    public List<Goods> items;
}
