/*
 * Serializable data holder for one activity: its kind, open flag, activity id and amount.
 * LiveHuodongPop reads and updates it.
 */
package com.alrovio.dcyj.main.page_home.live_new.bean;

import java.io.Serializable;

public class LiveHuodBean implements Serializable {

    /**
     * 1红包2优惠券
     */
    public int type;
    /**
     * 开启状态
     */
    public boolean flag;
    /**
     * 活动ID
     */
    public int live_activity_id;
    /**
     * 活动金额
     */
    public double amount;


}
