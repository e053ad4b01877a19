package com.lornelio.xbase.qk.impi;

/**
 * CommonModel implements this. Its submit stamps the request time before queuing the request.
 */
public interface NetApi {

    void submit(RequestBack callBack);

}
