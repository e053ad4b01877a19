/*
 * Carries the search and filter settings of a goods list. saveInitValue() copies the filter-panel
 * fields into a private snapshot and records toString() as oldString. reset() copies those same
 * panel fields back, or copies defaults when nothing was saved. The snapshot and oldString are
 * transient, so Java serialization skips them; getOldString() is also kept out of fastjson output.
 * After the object is rebuilt from an Intent, both are empty until saveInitValue() runs again.
 */
package com.alrovio.dcyj.bean.common;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 商品搜索/筛选条件（商品列表页在 Intent 里以 JSON 传递，CommonApi 的商品列表接口逐项发送）。
 * 整数 id 小于 0（pharmaCategoryId、newCategoryLabelId）表示不筛选；customizedLabel、clinicCategoryId
 * 大于 0 才发送。saveInitValue() 记下进入页面时的条件：reset() 把筛选面板里的条件恢复成它，
 * getOldString() 是当时的 toString()，用来判断条件是否改过。
 */
public class GoodsWords implements Serializable {
    public int columnType;
    public int searchType;
    public int sortType;
    public int sortOrder;
    public String keyWords;
    public String brandId;
    public String spwName;
    public String manufacturer;
    public String preferential;
    public String specification;
    public String dosageForm;
    public String containEphedra;
    public String specialSale;
    public String label;
    public String chineseHerb;
    public String categoryLabel;
    /**
     * -1 is the "no filter" value, so a new object filters on neither id; customizedLabel and
     * clinicCategoryId start at 0, which also means they are not sent.
     */
    public int pharmaCategoryId = -1;
    public int newCategoryLabelId = -1;
    public int customizedLabel;
    public int clinicCategoryId;

    /** 进入页面时的筛选条件（saveInitValue 时的副本）；不参与 JSON。 */
    private transient GoodsWords initValue;
    /**
     * Also transient; the serialize = false on its getter stops fastjson, which reads through
     * getters, from writing it.
     */
    private transient String oldString;

    /** 记下当前条件，作为 reset() 的目标和 getOldString() 的值。 */
    public void saveInitValue() {
        // A separate object, so later edits to this one do not change the snapshot. Only the panel
        // fields are copied, so the snapshot's keyWords, sort fields and columnType stay at their
        // defaults, and reset() never reads them.
        initValue = new GoodsWords();
        initValue.copyScreenFrom(this);
        // Taken from this object, not from the snapshot, so it includes the keyword, sort, column,
        // customizedLabel and clinicCategoryId too.
        oldString = toString();
    }

    /** saveInitValue() 时的 toString()；还没保存过时是 null。 */
    @JSONField(serialize = false)
    public String getOldString() {
        return oldString;
    }

    /**
     * 把筛选面板能改的条件（厂家、剂型、分类、优惠、规格、标签等）恢复成进入页面时的值；
     * 没有保存过时清空它们。搜索词、排序和栏目不变。
     */
    public void reset() {
        // Example: saved manufacturer "A" and pharmaCategoryId 5, later changed to "B" and 7;
        // reset() brings back "A" and 5. With no save, the strings become null and both ids become
        // -1.
        copyScreenFrom(initValue != null ? initValue : new GoodsWords());
    }

    /**
     * Copies eleven fields. brandId, spwName, customizedLabel and clinicCategoryId are not among
     * them, so reset() leaves those four unchanged.
     */
    private void copyScreenFrom(GoodsWords from) {
        manufacturer = from.manufacturer;
        preferential = from.preferential;
        specification = from.specification;
        dosageForm = from.dosageForm;
        containEphedra = from.containEphedra;
        specialSale = from.specialSale;
        label = from.label;
        chineseHerb = from.chineseHerb;
        categoryLabel = from.categoryLabel;
        pharmaCategoryId = from.pharmaCategoryId;
        newCategoryLabelId = from.newCategoryLabelId;
    }

    /** 全部条件的文字（两次条件相同时文字相同）。 */
    @Override
    public String toString() {
        // Lists every non-transient field in a fixed order, so two objects with equal settings
        // give equal text, and comparing it with getOldString() shows whether anything has changed
        // since the save.
        return "GoodsWords{columnType=" + columnType
                + ", searchType=" + searchType
                + ", sortType=" + sortType
                + ", sortOrder=" + sortOrder
                + ", keyWords=" + keyWords
                + ", brandId=" + brandId
                + ", spwName=" + spwName
                + ", manufacturer=" + manufacturer
                + ", preferential=" + preferential
                + ", specification=" + specification
                + ", dosageForm=" + dosageForm
                + ", containEphedra=" + containEphedra
                + ", specialSale=" + specialSale
                + ", label=" + label
                + ", chineseHerb=" + chineseHerb
                + ", categoryLabel=" + categoryLabel
                + ", pharmaCategoryId=" + pharmaCategoryId
                + ", newCategoryLabelId=" + newCategoryLabelId
                + ", customizedLabel=" + customizedLabel
                + ", clinicCategoryId=" + clinicCategoryId
                + "}";
    }
}
