/*
 * A pair of ids that identifies one flash-sale item when its stock is queried.
 */
package com.alrovio.dcyj.bean.common;

import java.io.Serializable;

/**
 * 查秒杀库存时发送的一件秒杀商品：商品 id 和它的秒杀商品 id（flash_sale_info_id）。
 */
public class FlashGoods implements Serializable {
    public int goodsId;
    public int flash_sale_info_id;

    /**
     * Leaves both ids 0.
     */
    public FlashGoods() {
    }

    public FlashGoods(int goodsId, int flash_sale_info_id) {
        this.goodsId = goodsId;
        this.flash_sale_info_id = flash_sale_info_id;
    }
}
