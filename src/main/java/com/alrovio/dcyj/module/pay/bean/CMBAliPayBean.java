/*
 * Serializable holder for a single code_url string.
 */
package com.alrovio.dcyj.module.pay.bean;

import java.io.Serializable;

public class CMBAliPayBean implements Serializable {
    public String code_url;
}
