/*
 * Callbacks for a countdown timer's ticks, its finish and its cancellation.
 */
package com.alrovio.dcyj.tools.time;

public interface OnCountDownTimerListener {

    //回调
    void onTick(long time);

    //计时结束
    void onFinish();

    //计时取消
    void onCancel();
}
