/*
 * Form data for a request to buy an item that is out of stock. Every value is a String, including
 * quantity and price, so nothing here checks a number or a date.
 */
package com.alrovio.dcyj.bean.common;

import java.io.Serializable;

/**
 * 求购（缺货登记）：药品名、规格、厂家、数量、价格、有效期（yyyy-MM-dd）和留言。
 */
public class DemandData implements Serializable {
    /**
     * Public field with no getter or setter, unlike the rest; it is read and written directly, and
     * the yyyy-MM-dd format is not checked here.
     */
    public String expirationTime;
    private String name;
    private String specification;
    private String manufacturer;
    /**
     * Quantity and price are text, so a non-numeric entry such as "abc" is stored unchanged.
     */
    private String quantity;
    private String price;
    private String leaveMessage;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getLeaveMessage() {
        return leaveMessage;
    }

    public void setLeaveMessage(String leaveMessage) {
        this.leaveMessage = leaveMessage;
    }
}
