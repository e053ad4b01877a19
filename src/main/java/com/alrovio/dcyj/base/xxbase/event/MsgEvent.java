package com.alrovio.dcyj.base.xxbase.event;

/**
 * Message carried on the EventBus between screens. action says what happened (333333 = bottom tab
 * picked, o[0] = the tab view id; 332133 = cart changed; 3 = a seckill round ended); o carries the
 * action's arguments.
 */
public class MsgEvent {
    public int action;
    public Object[] o;

    public MsgEvent(int action, Object... o) {
        this.action = action;
        this.o = o == null ? new Object[0] : o;
    }

    @Override
    public String toString() {
        return "MsgEvent{action=" + action + ", args=" + o.length + "}";
    }
}
