package com.lornelio.xbase.qk.bean;

/**
 * Kinds of request failure handed to RequestBack.onFailed and the processors' onErr.
 */
public enum ERR {
    ERR_NET("网络异常"),
    ERR_DATA("数据解析异常"),
    ERR_DO("数据处理异常");

    public final String msg;

    ERR(String msg) {
        this.msg = msg;
    }
}
