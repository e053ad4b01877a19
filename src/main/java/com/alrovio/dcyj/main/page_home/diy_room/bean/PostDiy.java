package com.alrovio.dcyj.main.page_home.diy_room.bean;

import java.io.Serializable;

/**
 * 专区商品列表的筛选条件：专区 id（DiySearchItem.id）和搜索关键字。
 */
public class PostDiy implements Serializable {
    public int specialDistrictId;
    /** "" when no keyword: a GET request can't carry a null value. */
    public String keyWords = "";
}
