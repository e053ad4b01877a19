/*
 * Carries server-issued payment parameters for both wallets in one object; which fields are filled
 * depends on the wallet, and the rest stay null. The JSON key package cannot be a Java field name,
 * because package is a keyword, so fastjson maps it onto payPackage.
 */
package com.alrovio.dcyj.bean.common;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 支付参数：微信 App 支付用 partnerid、prepayid、package、noncestr、timestamp、sign；支付宝用 body（订单串）。
 */
public class WxPayBean implements Serializable {
    private String partnerid;
    private String prepayid;
    @JSONField(name = "package")
    private String payPackage;
    private String noncestr;
    /**
     * Kept as text, so the value passes through without any numeric conversion.
     */
    private String timestamp;
    private String sign;
    private String body;

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    /**
     * The same name on the getter and the setter keeps the key package when fastjson works through
     * accessors.
     */
    @JSONField(name = "package")
    public String getPayPackage() {
        return payPackage;
    }

    @JSONField(name = "package")
    public void setPayPackage(String payPackage) {
        this.payPackage = payPackage;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
