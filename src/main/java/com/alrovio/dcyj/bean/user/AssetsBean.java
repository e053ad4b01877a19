/*
 * Holds two public double amounts that stay 0 until set.
 */
package com.alrovio.dcyj.bean.user;

import java.io.Serializable;

/**
 * 用户资产（/api/property/enableMoney）：可用余额 balance 和积分 point。
 */
public class AssetsBean implements Serializable {
    public double balance;
    public double point;
}
