package com.alrovio.dcyj.base.xxbase.http.bean;

import java.util.List;

/**
 * One page of a list under "list", with pageNumber/totalPage (pages start at 1). Zone pages also
 * carry their decoration: banner images, bar colour, background image and title.
 */
public class XPageList<T> {
    public List<T> list;
    public int pageNumber;
    public int totalPage;
    public List<String> appBanner;
    public String appColor;
    public String appBackGround;
    public String name;
}
