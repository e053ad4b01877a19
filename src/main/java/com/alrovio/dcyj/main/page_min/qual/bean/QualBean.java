/*
 * Holds a qualification response: four category lists of QualItemBean, lists of expiring and
 * expired messages, an authentication record, a status name, a submit flag and a type.
 */
package com.alrovio.dcyj.main.page_min.qual.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QualBean {
    @SerializedName("批发")
    public List<QualItemBean> business;
    @SerializedName("单体")
    public List<QualItemBean> pharmacy;
    @SerializedName("连锁")
    public List<QualItemBean> chain;
    @SerializedName("诊疗")
    public List<QualItemBean> clinic;

    public List<QualMsg> expireWill;//  待过期 list
    public List<QualMsg> expire;//  已过期 list

    public AuthenticationBean authentication;//    认证
    public String expireStatusName;// 资质状况
    public boolean submitButton;
    public String type;
}
