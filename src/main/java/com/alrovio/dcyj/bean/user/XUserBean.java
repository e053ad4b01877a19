/*
 * Groups a user's account, manager, licences, contact data and assets into one object of public
 * fields.
 */
package com.alrovio.dcyj.bean.user;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 登录用户的资料（用户详情接口）：用户信息、业务经理、资质、联系方式和资产。
 * 页面直接读取嵌套对象，所以它们都初始化为非空。
 */
public class XUserBean implements Serializable {
    public UserInfo user_info = new UserInfo();
    public ManagerUser manager_user = new ManagerUser();
    /**
     * Starts empty, so a user without licences gives zero entries rather than null.
     */
    public List<LicenceBean> licence = new ArrayList<>();
    public ContactInfo contact_info = new ContactInfo();
    /**
     * Assigning null to any of these public fields removes its non-null default, since nothing
     * guards them.
     */
    public AssetsBean assets = new AssetsBean();

    /** 账号：用户名、企业名、类型和手机号。 */
    public static class UserInfo implements Serializable {
        public String username;
        public String business_name;
        /**
         * Account type as an int, 0 when absent.
         */
        public int type;
        public String mobile;
    }

    /** 负责该用户的业务经理。 */
    public static class ManagerUser implements Serializable {
        public String mobile;
    }

    /** 联系方式。 */
    public static class ContactInfo implements Serializable {
        public String email;
        public String qq;
        public String username;
        public String bind_mobile;
    }
}
