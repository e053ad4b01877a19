package com.alrovio.dcyj.main.page_min.recharge.bean;

/**
 * id
 * ： integer
 * recharge_amount
 * ： number充值
 * type
 * ： string充值
 * prize
 * ： string奖励
 */
public class RecListBean {

    public int id;
    public double recharge_amount;
    public String type;
    public String prize;
    /**
     * Client-side selection state that is not among the response fields listed above. The adapter
     * highlights a row by it.
     */
    public boolean isClick;
    }
