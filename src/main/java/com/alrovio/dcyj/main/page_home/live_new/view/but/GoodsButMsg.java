/*
 * Serializable holder for five public text fields that describe a goods button message.
 */
package com.alrovio.dcyj.main.page_home.live_new.view.but;

import java.io.Serializable;

public class GoodsButMsg implements Serializable {
    public String description;
    public String title;
    public String label;
    public String url;
    public String button;
}
