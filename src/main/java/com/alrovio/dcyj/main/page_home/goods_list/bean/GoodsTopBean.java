/*
 * Wraps a single HomeBanner under the field name specialPoster.
 */
package com.alrovio.dcyj.main.page_home.goods_list.bean;

import com.alrovio.dcyj.main.page_home.home.bean.HomeBanner;

public class GoodsTopBean {

    public HomeBanner specialPoster;

}
