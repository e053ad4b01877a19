/*
 * One switchable account: its username, which the switch request sends, and its unit name.
 */
package com.alrovio.dcyj.main.page_min.switch_user;

public class AccountItem {
    public String username;//用户名
    public String business_name;//单位名称
}
