/*
 * Holds a single delay value as a long and carries no logic.
 */
package com.alrovio.dcyj.main.page_home.live_new.bean;

public class LiveDelTime {

    /**
     * 延迟时间
     */
    public long time;
}
