package com.alrovio.dcyj.bean.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情（/api/user/transaction/getOrderItem）：收货信息、状态（<0 已取消，0 待付款…）、支付状态 payment（0 未付）、支付方式、发票类型、物流和各项金额。
 */
public class OrderCommon implements Serializable {
    private int id;
    private String orderNumber;
    private String consignee;
    private String mobile;
    private String address;
    private String createTime;
    private int payment;
    private int status;
    private int category;
    private int paymentMethod;
    private String payTime;
    private int electronicInvoice;
    private String remark;
    private List<WuliuItem> logisticsinfo = new ArrayList<>();
    private double totalAmount;
    private double couponAmount;
    private double combinationSaleAmount;
    private double discountAmount;
    private double goldCoinAmount;
    private double redPacketAmount;
    private double hongbaoAmount;
    private double debitAmount;
    private double accountAmount;
    private double creditAmount;
    private double freightAmount;
    private double preferentialAmount;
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

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }

    public double getCombinationSaleAmount() {
        return combinationSaleAmount;
    }

    public void setCombinationSaleAmount(double combinationSaleAmount) {
        this.combinationSaleAmount = combinationSaleAmount;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public double getGoldCoinAmount() {
        return goldCoinAmount;
    }

    public void setGoldCoinAmount(double goldCoinAmount) {
        this.goldCoinAmount = goldCoinAmount;
    }

    public double getRedPacketAmount() {
        return redPacketAmount;
    }

    public void setRedPacketAmount(double redPacketAmount) {
        this.redPacketAmount = redPacketAmount;
    }

    public double getHongbaoAmount() {
        return hongbaoAmount;
    }

    public void setHongbaoAmount(double hongbaoAmount) {
        this.hongbaoAmount = hongbaoAmount;
    }

    public double getDebitAmount() {
        return debitAmount;
    }

    public void setDebitAmount(double debitAmount) {
        this.debitAmount = debitAmount;
    }

    public double getAccountAmount() {
        return accountAmount;
    }

    public void setAccountAmount(double accountAmount) {
        this.accountAmount = accountAmount;
    }

    public double getCreditAmount() {
        return creditAmount;
    }

    public void setCreditAmount(double creditAmount) {
        this.creditAmount = creditAmount;
    }

    public double getFreightAmount() {
        return freightAmount;
    }

    public void setFreightAmount(double freightAmount) {
        this.freightAmount = freightAmount;
    }

    public double getPreferentialAmount() {
        return preferentialAmount;
    }

    public void setPreferentialAmount(double preferentialAmount) {
        this.preferentialAmount = preferentialAmount;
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
