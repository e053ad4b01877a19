/*
 * Holds one page of results as a single list.
 */
package com.alrovio.dcyj.bean.base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分页结果（账户流水、优惠券等接口）：data 是本页的数据。
 */
public class JpfPageResult<T> implements Serializable {
    /**
     * Starts as an empty list, so getData() is never null on a new object; setData(null) can still
     * make it null.
     */
    private List<T> data = new ArrayList<>();

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
