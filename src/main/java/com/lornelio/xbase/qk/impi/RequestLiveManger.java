/*
 * Dispatcher contract: runs a model's request with a callback, and cancels calls either by tag or
 * all at once.
 */
package com.lornelio.xbase.qk.impi;

import com.lornelio.xbase.qk.model.CommonLiveModel;

public interface RequestLiveManger {

    void request(CommonLiveModel commonModel, RequestLiveBack back);

    void cancelCall(String tag);

    void cancelAllCall();
}
