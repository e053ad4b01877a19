package com.alrovio.dcyj.module.place.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Money part of the order confirmation (PlaceSureData.moneyDetail): the amounts, the invoice,
 * pay-method and discount choices with the server's defaults, whether the credit term is open
 * (creditStatus 1) and a hint message shown once on the confirm screen.
 */
public class PlaceAmount implements Serializable {

    /** One choice of a list: invoice kind, pay method or activity discount. */
    public static class Option implements Serializable {
        public int id;
        public String name;
    }
    private double totalAmount;
    private double couponAmount;
    private double preferentialAmount;
    private double combinationSaleAmount;
    private double discountAmount;
    private double goldCoinAmount;
    private double redPacketAmount;
    private double hongbaoAmount;
    private double debitAmount;
    private double accountAmount;
    private double creditAmount;
    private double freightAmount;
    private double payAmount;
    private int invoice;
    private int paymentMethod;
    private int creditStatus;
    private int activityDiscount;
    private String msg;
    private List<Option> invoiceList;
    private List<Option> paymentMethodList;
    private List<Option> activityDiscountList;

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

    public double getPreferentialAmount() {
        return preferentialAmount;
    }

    public void setPreferentialAmount(double preferentialAmount) {
        this.preferentialAmount = preferentialAmount;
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

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public int getInvoice() {
        return invoice;
    }

    public void setInvoice(int invoice) {
        this.invoice = invoice;
    }

    public int getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(int paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public int getCreditStatus() {
        return creditStatus;
    }

    public void setCreditStatus(int creditStatus) {
        this.creditStatus = creditStatus;
    }

    public int getActivityDiscount() {
        return activityDiscount;
    }

    public void setActivityDiscount(int activityDiscount) {
        this.activityDiscount = activityDiscount;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<Option> getInvoiceList() {
        return invoiceList;
    }

    public void setInvoiceList(List<Option> invoiceList) {
        this.invoiceList = invoiceList;
    }

    public List<Option> getPaymentMethodList() {
        return paymentMethodList;
    }

    public void setPaymentMethodList(List<Option> paymentMethodList) {
        this.paymentMethodList = paymentMethodList;
    }

    public List<Option> getActivityDiscountList() {
        return activityDiscountList;
    }

    public void setActivityDiscountList(List<Option> activityDiscountList) {
        this.activityDiscountList = activityDiscountList;
    }
}
