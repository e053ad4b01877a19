package com.alrovio.dcyj.main.page_home.home.bean;

import java.util.List;

/**
 * One page of a paged list; pageNumber is one-based and totalPage the number of pages.
 */
public class PageList<T> {
    public List<T> list;
    public int pageNumber;
    public int totalPage;
}
