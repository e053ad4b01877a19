package com.alrovio.dcyj.bean.user;

import com.alrovio.dcyj.main.page_min.qual.bean.QualMsg;

import java.io.Serializable;

/**
 * 用户的一项资质：名称 name、值 value（或 "已过期"/"即将过期"）和有效期 licenceTime。
 * 字段与资质页的 QualMsg 相同，所以继承它。
 */
public class LicenceBean extends QualMsg implements Serializable {
}
