package com.alrovio.dcyj.main.page_min.min.bean;

/**
 * One row of the mine tab's menu. menuName is what MinXFragment switches on.
 */
public class MenuItem {
    public String menuName;
    /** drawable res of the icon */
    public int icon;

    public MenuItem(String menuName, int icon) {
        this.menuName = menuName;
        this.icon = icon;
    }
}
