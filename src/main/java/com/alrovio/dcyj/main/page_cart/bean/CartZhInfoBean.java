package com.alrovio.dcyj.main.page_cart.bean;

import java.io.Serializable;

/**
 * 组合购里的一件赠品/换购品（CartItem.giftList 和赠品池的 list）；选中时整条发给
 * /api/goods/combinations/addDiscountGift：所属组合 combinationId、优惠 discountId、商品 goodsId、
 * 优惠类型 discountType（3 赠品列表，4 赠品池）、名称、数量 number 和换购价 giftPrice。
 */
public class CartZhInfoBean implements Serializable {
    public int combinationId;
    public int discountId;
    public int goodsId;
    public int discountType;
    public String name;
    public double number;
    public double giftPrice;
}
