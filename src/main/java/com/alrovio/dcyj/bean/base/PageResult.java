/*
 * Holds one page of results as a single list.
 */
package com.alrovio.dcyj.bean.base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分页结果：data 是本页的数据（可变列表）。
 */
public class PageResult<T> implements Serializable {
    /**
     * Empty by default, so a new object never returns null; setData replaces the list reference.
     */
    private List<T> data = new ArrayList<>();

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
