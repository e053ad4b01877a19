/*
 * Pairs a button string with a list of licence entries.
 */
package com.alrovio.dcyj.main.page_min.qual.bean;

import com.alrovio.dcyj.bean.user.LicenceBean;

import java.util.List;

public class QualLicenceBean {
    public String button;
    public List<LicenceBean> licence;
}
