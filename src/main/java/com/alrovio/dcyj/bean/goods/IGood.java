package com.alrovio.dcyj.bean.goods;

/**
 * 可加购的商品：数量规则（NumTools、GoodNumChange）和加购弹窗读取的信息。
 * 实现者：PopAddBean、VideoPShopBean、CartGoods 等。
 */
public interface IGood {

    /** 1：数量按 getMinNum() 的倍数加减。 */
    int getIs_double();

    /** 1：按中包装 getMiddleNum() 的倍数加减。 */
    int getIs_zbz();

    /** 数量步长。 */
    double stepValue();

    /** 中包装数量。 */
    double getMiddleNum();

    /** 可购买的最大数量（不限时是很大的数）。 */
    double getMaxNum();

    /** 起购数量。 */
    double getMinNum();

    /** 件装数量。 */
    double getPieceNum();

    /** 库存。 */
    double getStockNum();

    /** 加入购物车时的购物篮类型。 */
    int getCartBasketType();

    int getGoodsId();

    String getImg();

    String getName();

    String getManufacturerName();

    String getSpecification();

    String getUnit();

    /** 服务器给的原始限购数量（小于 0 表示不限）。 */
    double getBuyMax();

    /** 购买价（文字）。 */
    String getBuyPrice();

    /** 有效期。 */
    String getDateTime();

    /** 价格是否对当前用户可见。 */
    boolean isPriceEnable();

    /** 限购类型。 */
    int Restriction();
}
