package com.alrovio.dcyj.bean.common;

import java.io.Serializable;

/**
 * 广告位的一项：图片 img，点击时按 targetType 和 url 跳转（SkipTools）。
 */
public class HomeItem implements Serializable {
    public String img;
    public int targetType;
    public String url;
}
