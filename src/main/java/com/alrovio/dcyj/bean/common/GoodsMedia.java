/*
 * One slide of a goods-detail carousel, either a video or an image chosen by type.
 */
package com.alrovio.dcyj.bean.common;

import java.io.Serializable;

/**
 * 商品详情轮播的一项：type 1 视频（url 是视频地址，cover 是封面），2 图片（url 是图片地址）。
 */
public class GoodsMedia implements Serializable {
    private int type;
    private String title;
    private String url;
    /**
     * Only type 1 (video) uses cover, so for an image it may be null.
     */
    private String cover;

    /**
     * Leaves type 0, which is neither video (1) nor image (2).
     */
    public GoodsMedia() {
    }

    /**
     * Arguments are type, title, url, cover; url and cover are both Strings, so swapping them
     * still compiles.
     */
    public GoodsMedia(int type, String title, String url, String cover) {
        this.type = type;
        this.title = title;
        this.url = url;
        this.cover = cover;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
