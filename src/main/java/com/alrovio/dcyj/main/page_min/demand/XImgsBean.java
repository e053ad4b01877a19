package com.alrovio.dcyj.main.page_min.demand;

/**
 * One tile of the purchase request's picture grid: either the add button or a picked picture.
 */
public class XImgsBean {
    /** true: this tile is the add button */
    public boolean type;
    /** local path of the picked picture (null for the add button) */
    public String imgPath;

    public XImgsBean(boolean isAddButton) {
        this.type = isAddButton;
    }

    public XImgsBean(String imgPath) {
        this.type = false;
        this.imgPath = imgPath;
    }
}
