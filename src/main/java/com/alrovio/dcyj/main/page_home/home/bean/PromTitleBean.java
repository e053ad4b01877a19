package com.alrovio.dcyj.main.page_home.home.bean;

import java.io.Serializable;

/**
 * One tab of the promotion area; its goods are the goods list filtered by newCategoryLabelId and
 * label. isCheck is local (the selected tab).
 */
public class PromTitleBean implements Serializable {
    public String name;
    public int newCategoryLabelId = -1;
    public String label;
    public boolean isCheck;
}
