/*
 * Money fields shared by the order detail and the order confirmation, which inherit them from this
 * class. Every amount is a double that starts at 0.0, so an amount the server leaves out reads as
 * zero. Nothing here adds them up or checks one against another.
 */
package com.alrovio.dcyj.bean.common;

import java.io.Serializable;

/**
 * The money breakdown an order carries, shared by the order detail (OrderCommon) and the order
 * confirmation (PlaceAmount): total, each deduction and the freight.
 */
public class OrderAmounts implements Serializable {
    /**
     * The order total, stored as it arrives; nothing here makes it equal the sum of the other
     * amounts.
     */
    private double totalAmount;
    /**
     * Each deduction is its own field. Any sum a caller makes carries binary floating-point error:
     * 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double couponAmount;
    private double combinationSaleAmount;
    private double discountAmount;
    private double goldCoinAmount;
    private double redPacketAmount;
    /**
     * Kept apart from redPacketAmount; neither value is derived from the other.
     */
    private double hongbaoAmount;
    private double debitAmount;
    private double accountAmount;
    private double creditAmount;
    /**
     * Freight is stored like every other amount, with its default 0.0 meaning none was given.
     */
    private double freightAmount;
    /**
     * Like every field here, set only through its setter, with no range check, so a negative value
     * is kept.
     */
    private double preferentialAmount;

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
}
