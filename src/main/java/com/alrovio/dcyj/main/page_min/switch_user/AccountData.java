package com.alrovio.dcyj.main.page_min.switch_user;

import java.util.ArrayList;
import java.util.List;

/**
 * Current account and the other member accounts bound to the same phone.
 */
public class AccountData {
    private String username;
    private String business_name;
    private String mobile;
    private List<AccountItem> list;

    public String getUsername() {
        return username;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public String getMobile() {
        return mobile;
    }

    /** never null */
    public List<AccountItem> getList() {
        if (list == null) list = new ArrayList<>();
        return list;
    }
}
