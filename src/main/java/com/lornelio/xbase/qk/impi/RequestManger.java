package com.lornelio.xbase.qk.impi;

import com.lornelio.xbase.qk.model.CommonModel;

/**
 * Starts plain requests. Cancellation works by tag or for every call.
 */
public interface RequestManger {

    void request(CommonModel commonModel, RequestBack back);

    void cancelCall(String tag);

    void cancelAllCall();
}
