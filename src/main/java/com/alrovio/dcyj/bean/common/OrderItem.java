/*
 * One row of the order list, with the goods shown by id and picture. Both lists and the invoice
 * list start empty, so a new object never returns null from their getters. check is the only field
 * the server does not fill; the screen sets it when the user selects rows.
 */
package com.alrovio.dcyj.bean.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表的一行（/api/order/getOrderList）：商品 id 和图片、应付金额、状态、支付状态、支付方式、是否已传凭证、电子发票；check 是客户端的多选状态。
 */
public class OrderItem implements Serializable {
    private int id;
    private String orderNumber;
    private String createTime;
    /**
     * Ids and pictures are two separate lists; nothing here keeps their lengths or orders in step.
     */
    private List<Integer> goodsIds = new ArrayList<>();
    private List<String> goodsPictures = new ArrayList<>();
    private double payableAmount;
    private int payment;
    private int status;
    private int category;
    private int paymentMethod;
    /**
     * true when the payment proof has been uploaded. The getter is isPayImgFlag(), the usual name
     * for a boolean.
     */
    private boolean payImgFlag;
    /**
     * A list of invoices, unlike OrderCommon's int of the same name; it is empty until filled.
     */
    private List<Invoice> electronicInvoice = new ArrayList<>();
    /**
     * Not transient, so Java serialization writes it. Objects built from a fresh reply start with
     * false unless the reply has a check key, so reloading the list clears the selection.
     */
    private boolean check;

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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<Integer> getGoodsIds() {
        return goodsIds;
    }

    public void setGoodsIds(List<Integer> goodsIds) {
        this.goodsIds = goodsIds;
    }

    public List<String> getGoodsPictures() {
        return goodsPictures;
    }

    public void setGoodsPictures(List<String> goodsPictures) {
        this.goodsPictures = goodsPictures;
    }

    public double getPayableAmount() {
        return payableAmount;
    }

    public void setPayableAmount(double payableAmount) {
        this.payableAmount = payableAmount;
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

    public boolean isPayImgFlag() {
        return payImgFlag;
    }

    public void setPayImgFlag(boolean payImgFlag) {
        this.payImgFlag = payImgFlag;
    }

    public List<Invoice> getElectronicInvoice() {
        return electronicInvoice;
    }

    public void setElectronicInvoice(List<Invoice> electronicInvoice) {
        this.electronicInvoice = electronicInvoice;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /** 一张电子发票：link 是 PDF 地址。 */
    public static class Invoice implements Serializable {
        /**
         * null until set.
         */
        private String link;

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
