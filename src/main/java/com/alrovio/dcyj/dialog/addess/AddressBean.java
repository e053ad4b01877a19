package com.alrovio.dcyj.dialog.addess;

/**
 * One region (province, city or district) of CommonApi.buildAddessApi(pid).
 */
public class AddressBean {
    public int id;
    public String name;
}
