package com.alrovio.dcyj.tools.time;

/**
 * Timer controls; pause and resume form a pair, separate from stop.
 */
public interface ITimerSupport {

    //开始
    void start();

    //暂停
    void pause();

    //重设
    void reset();

    //结束
    void stop();

    //继续
    void resume();

}
