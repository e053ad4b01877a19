/*
 * A serializable message holding a licence time, name and value.
 */
package com.alrovio.dcyj.main.page_min.qual.bean;

public class QualMsg implements java.io.Serializable {
    public String licenceTime;
    public String name;//': '批准文号',
    public String value;//': '苏字第20210456号',
}
