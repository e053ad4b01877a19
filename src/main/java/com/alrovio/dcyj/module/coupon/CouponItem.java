/*
 * Plain holder for one coupon as the server sends it, used by the user's coupon list and by the
 * goods page coupon strip. Amounts and dates are kept as text for display. GdelCouponView treats
 * receive == 1 as already claimed, and it sets that value after a claim succeeds.
 */
package com.alrovio.dcyj.module.coupon;

/**
 * One coupon. receive 1 = already claimed by the user.
 */
public class CouponItem {
    private int id;
    private String name;
    /**
     * The face value, kept as text and formatted by BankTools.showRmbMoney when it is shown.
     */
    private String denomination;
    private String useCondition;
    private int receive;
    private String startTime;
    private String endTime;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDenomination() { return denomination; }
    public void setDenomination(String denomination) { this.denomination = denomination; }
    public String getUseCondition() { return useCondition; }
    public void setUseCondition(String useCondition) { this.useCondition = useCondition; }
    public int getReceive() { return receive; }
    public void setReceive(int receive) { this.receive = receive; }
    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
}
