/*
 * One upload slot, holding an image path (an empty string means no image yet) and a boolean flag.
 */
package com.alrovio.dcyj.module.order.adapter;

public class UpImgsBean {
    public boolean type = false;
    public String imgPath = "";

    public UpImgsBean() {
        this.imgPath = "";
    }

    public UpImgsBean(boolean type) {
        this.type = type;
    }

    public UpImgsBean(String imgPath) {
        this.imgPath = imgPath;
    }
}
