package com.alrovio.dcyj.main.page_cate.new_cate.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A goods category (label) with its child categories. Its id filters a goods list as
 * GoodsWords.pharmaCategoryId. isCheck is local (the selected category).
 */
public class NewCateBean implements Serializable {
    public int id;
    public String name;
    public String img;
    public int level;
    public int parentId;
    public List<NewCateBean> children;
    public boolean isCheck;
}
