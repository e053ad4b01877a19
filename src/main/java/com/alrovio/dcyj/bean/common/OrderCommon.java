/*
 * Full order detail. Extending OrderAmounts puts the money breakdown and the order's own fields in
 * one flat object. It adds identity, the consignee, state codes, the logistics list and the
 * payable and paid amounts. Java serialization of it also writes each WuliuItem in logisticsinfo,
 * which succeeds only if that class is Serializable.
 */
package com.alrovio.dcyj.bean.common;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情（/api/user/transaction/getOrderItem）：收货信息、状态（<0 已取消，0 待付款…）、支付状态 payment（0 未付）、支付方式、发票类型、物流和各项金额。
 */
public class OrderCommon extends OrderAmounts {
    private int id;
    private String orderNumber;
    private String consignee;
    private String mobile;
    private String address;
    private String createTime;
    /**
     * 0 means unpaid. It is independent of status, so both have to be read to know where an order
     * stands.
     */
    private int payment;
    /**
     * Example: -1 or any other negative value means cancelled, and 0 means waiting for payment;
     * this class does not name positive values.
     */
    private int status;
    private int category;
    private int paymentMethod;
    private String payTime;
    /**
     * An int here, while OrderItem's field of the same name is a list of invoices, so the two
     * beans cannot share code that reads it.
     */
    private int electronicInvoice;
    private String remark;
    /**
     * Starts empty, but setLogisticsinfo(null) makes getLogisticsinfo() return null.
     */
    private List<WuliuItem> logisticsinfo = new ArrayList<>();
    /**
     * Defined here rather than in OrderAmounts, so the order confirmation does not get
     * payableAmount or paidAmount from the parent. Nothing here ties payableAmount to the total
     * minus deductions.
     */
    private double payableAmount;
    private double paidAmount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getPayment() {
        return payment;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(int paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public int getElectronicInvoice() {
        return electronicInvoice;
    }

    public void setElectronicInvoice(int electronicInvoice) {
        this.electronicInvoice = electronicInvoice;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<WuliuItem> getLogisticsinfo() {
        return logisticsinfo;
    }

    public void setLogisticsinfo(List<WuliuItem> logisticsinfo) {
        this.logisticsinfo = logisticsinfo;
    }

    public double getPayableAmount() {
        return payableAmount;
    }

    public void setPayableAmount(double payableAmount) {
        this.payableAmount = payableAmount;
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(double paidAmount) {
        this.paidAmount = paidAmount;
    }
}
