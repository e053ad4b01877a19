package com.alrovio.dcyj.main.page_home.full_list.bean;

/**
 * One full-gift combination (/promotion/fullCombinationList); id selects its goods.
 */
public class FullListBean {
    public int id;
    public String name;
    public String remark;
    public String start_time;
    public String end_time;
}
