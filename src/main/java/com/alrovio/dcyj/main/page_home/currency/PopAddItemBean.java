/*
 * Holds one key and message pair, the element type of PopAddBean.itemList.
 */
package com.alrovio.dcyj.main.page_home.currency;

public class PopAddItemBean{
    public String Key;
    public String Msg;

    public PopAddItemBean(String key, String msg) {
        Key = key;
        Msg = msg;
    }
}
