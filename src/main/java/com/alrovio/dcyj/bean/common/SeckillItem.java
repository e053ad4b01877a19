/*
 * Holds one flash-sale session: the server fields say when it runs and which goods it offers, and
 * status is the one field the client rewrites as time passes. The start and end texts and the
 * millisecond now value are the inputs for that status.
 */
package com.alrovio.dcyj.bean.common;

import com.alrovio.dcyj.bean.goods.Goods;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 秒杀场次：开始、结束时间（yyyy-MM-dd HH:mm:ss），time 是场次标签（如 10:00），now 是服务器当前时间（毫秒），goods 是这一场的秒杀商品；status 由客户端按时间更新：0 已结束，1 进行中，2 即将开始。
 */
public class SeckillItem implements Serializable {
    private int id;
    private String time;
    private String startTime;
    private String endTime;
    /**
     * Milliseconds, unlike the text start and end times, so those strings must be parsed before
     * any comparison with it.
     */
    private long now;
    private int status;
    /**
     * Starts as an empty list, so a session sent without goods yields zero items; setGoods stores
     * whatever list it gets, null included.
     */
    private List<Goods> goods = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public long getNow() {
        return now;
    }

    public void setNow(long now) {
        this.now = now;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<Goods> getGoods() {
        return goods;
    }

    public void setGoods(List<Goods> goods) {
        this.goods = goods;
    }
}
