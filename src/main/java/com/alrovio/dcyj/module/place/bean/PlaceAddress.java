/*
 * Holds one address reply as plain fields with getters and setters. It is Serializable so it can
 * be put into an intent or bundle.
 */
package com.alrovio.dcyj.module.place.bean;

import java.io.Serializable;

/**
 * Reply of /api/userInfo/userAddress: the default consignee and address, the carrier and its
 * freight note, and whether the user is a new customer (1 shows the inviter field).
 */
public class PlaceAddress implements Serializable {
    private String consignee;
    private String mobile;
    private String district;
    private String address;
    private String expressDeliveryName;
    /**
     * Freight text for the carrier named in expressDeliveryName.
     */
    private String freightDescription;
    /**
     * Kept as the server's int rather than a boolean. Only the value 1 marks a new customer.
     */
    private int isNewCustomer;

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

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getExpressDeliveryName() {
        return expressDeliveryName;
    }

    public void setExpressDeliveryName(String expressDeliveryName) {
        this.expressDeliveryName = expressDeliveryName;
    }

    public String getFreightDescription() {
        return freightDescription;
    }

    public void setFreightDescription(String freightDescription) {
        this.freightDescription = freightDescription;
    }

    public int getIsNewCustomer() {
        return isNewCustomer;
    }

    public void setIsNewCustomer(int isNewCustomer) {
        this.isNewCustomer = isNewCustomer;
    }
}
