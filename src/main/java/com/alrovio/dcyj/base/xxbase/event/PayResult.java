package com.alrovio.dcyj.base.xxbase.event;

/**
 * Result of an app payment, posted on the EventBus by the payment callback screen.
 * status 1 = paid; anything else (0 cancelled, -1 failed) = not paid.
 */
public class PayResult {
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_CANCEL = 0;
    public static final int STATUS_FAIL = -1;

    private final int status;

    public PayResult(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
