package com.alrovio.dcyj.main.page_home.home.bean;

import java.io.Serializable;

/**
 * A brand cell. isOut marks the local "change page" tile of the brand floor, which is not a brand.
 */
public class Brand implements Serializable {
    public int id;
    public String name;
    public String img;
    public boolean isOut;

    public Brand() {
    }

    public Brand(boolean isOut) {
        this.isOut = isOut;
    }
}
