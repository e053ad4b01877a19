package com.lornelio.xbase.qk.model;

import com.lornelio.xbase.qk.TaskManger;
import com.lornelio.xbase.qk.impi.NetApi;
import com.lornelio.xbase.qk.impi.RequestBack;

/**
 * Describes one plain request: the same fields as CommonLiveModel, sent through TaskManger and
 * answered in the {code, message, data} envelope.
 */
public class CommonModel extends CommonLiveModel implements NetApi {

    private long requestTime;

    @Override
    public long getRequestTime() {
        return requestTime;
    }

    @Override
    public void submit(RequestBack requestBack) {
        // The stamp must precede the hand-off, because tasks compare it with later submits under
        // the same tag.
        requestTime = System.currentTimeMillis();
        TaskManger.getInstance().request(CommonModel.this, requestBack);
    }
}
