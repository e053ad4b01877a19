/*
 * Hooks a task can consult: a send hook per model, an interceptor for the parsed result keyed by
 * URL, and an error sink.
 */
package com.lornelio.xbase.qk.impi;

import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.model.CommonLiveModel;

public interface DataLiveProcessor {

    void sendProcess(CommonLiveModel model);

    /**
     * Returning true means the result was consumed here, and BaseLiveTask then skips the success
     * callback.
     */
    boolean onReceive(String url, Object object) ;


    void onErr(ERR err);

}
