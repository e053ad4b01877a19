/*
 * A picture entry with a watermark, two URLs that default to empty strings, and an edit flag set
 * by the constructor.
 */
package com.alrovio.dcyj.main.page_min.qual.bean;

public class PictureItem {
    public String watermark;
    public String url = "";
    public String bd_url = "";
    public boolean isEdit;

    public PictureItem(boolean isEdit) {
        this.isEdit = isEdit;
    }
}
