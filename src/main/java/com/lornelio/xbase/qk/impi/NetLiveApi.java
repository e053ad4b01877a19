/*
 * Single entry point that starts a request and reports to the given callback.
 */
package com.lornelio.xbase.qk.impi;

public interface NetLiveApi {

    void submit(RequestLiveBack callBack);

}
