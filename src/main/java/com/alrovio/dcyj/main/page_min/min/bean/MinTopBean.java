package com.alrovio.dcyj.main.page_min.min.bean;

import android.content.Context;

import com.lornelio.xbase.badge.QBadgeView;

/**
 * One cell of the mine tab's order grid: icon, title and the badge with its count.
 */
public class MinTopBean {
    /** drawable res of the icon */
    public int imgName;
    public String title;
    /** count shown on the badge (0 hides it) */
    public int number;
    /** the cell's badge; bound to the cell's layout on the first bind */
    public QBadgeView qBadgeView;

    public MinTopBean(Context context, int imgName, String title) {
        this.imgName = imgName;
        this.title = title;
        this.qBadgeView = new QBadgeView(context);
    }
}
