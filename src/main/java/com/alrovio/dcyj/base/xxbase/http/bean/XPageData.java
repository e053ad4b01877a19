package com.alrovio.dcyj.base.xxbase.http.bean;

import java.util.List;

/**
 * One page of a list. Laravel-style replies fill data/current_page/last_page; the goods floors
 * fill data/pageNumber/totalPage instead. Pages start at 1.
 */
public class XPageData<T> {
    public List<T> data;
    public int current_page;
    public int last_page;
    public int pageNumber;
    public int totalPage;
}
