package com.alrovio.dcyj.base.xxbase.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts a {@link MsgEvent} on the default EventBus; every BaseXActivity/BaseXFragment that
 * registers receives it in onEventBusCome on the main thread.
 */
public class MyEvent {

    private MyEvent() {
    }

    public static void sendEvent(int action, Object... o) {
        EventBus.getDefault().post(new MsgEvent(action, o));
    }
}
