/*
 * Implements every countdown callback as a no-op, so subclasses override only the callbacks they
 * need.
 */
package com.alrovio.dcyj.tools.time;

public abstract class SimpleOnCountDownTimerListener implements OnCountDownTimerListener {

    //计时结束
    @Override
    public void onFinish() {
    }

    @Override
    public void onTick(long time) {
    }

    @Override
    public void onCancel() {
    }

}
