package com.alrovio.dcyj.module.place.bean;

import com.alrovio.dcyj.bean.common.OrderAmounts;

import java.io.Serializable;
import java.util.List;

/**
 * Money part of the order confirmation (PlaceSureData.moneyDetail): the amounts, the invoice,
 * pay-method and discount choices with the server's defaults, whether the credit term is open
 * (creditStatus 1) and a hint message shown once on the confirm screen.
 */
public class PlaceAmount extends OrderAmounts {

    /** One choice of a list: invoice kind, pay method or activity discount. */
    public static class Option implements Serializable {
        public int id;
        public String name;
    }
    private double payAmount;
    private int invoice;
    private int paymentMethod;
    private int creditStatus;
    private int activityDiscount;
    private String msg;
    private List<Option> invoiceList;
    private List<Option> paymentMethodList;
    private List<Option> activityDiscountList;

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
