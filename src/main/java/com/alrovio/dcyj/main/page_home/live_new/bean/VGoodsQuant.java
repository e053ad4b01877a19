/*
 * Serializable holder tying a goods id to its stock quantity and room id, all three kept as
 * strings.
 */
package com.alrovio.dcyj.main.page_home.live_new.bean;

import java.io.Serializable;

public class VGoodsQuant implements Serializable {

    public int buy;
    /**
     *  商品id
     */
    public String goodsId;
    /**
     *  库存数量
     */
    public String quantity;
    /**
     *  直播间ID
     */
    public String liveRoomId;
}
