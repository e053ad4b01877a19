package com.alrovio.dcyj.tools;

/**
 * Callback contracts between views, popups and their hosts.
 */
public interface OnAppListener {

    /**
     * A view reports an event: code says what happened (each view documents its codes), args
     * carry the values that go with it.
     */
    interface OnViewChangeListener {
        void onCallback(int code, Object... args);
    }
}
