package com.hezong.live.bean;

/** Stand-in for the live SDK (com.hezong.live, served by no registry): IM payload with the fields the app reads. */
public class GoodsData {
    /** 1: show the goods card to viewers */
    public int status;
    public Goods goods;

    public static class Goods {
        public String goodsId;
        public int goodsNum;
        public String thumbnail;
        public String name;
        public int is_show_price;
        public double price;
    }
}
