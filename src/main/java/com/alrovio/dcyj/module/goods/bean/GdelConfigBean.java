package com.alrovio.dcyj.module.goods.bean;

/**
 * Basic config (/commonInfo/getBasicConfig); the detail page shows buy_after_imageurl under the goods.
 */
public class GdelConfigBean {
    public String buy_after_imageurl;
}
