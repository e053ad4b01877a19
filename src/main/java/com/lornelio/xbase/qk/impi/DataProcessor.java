package com.lornelio.xbase.qk.impi;

import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.model.CommonModel;

/**
 * Processing hooks for plain requests. Failures arrive as ERR values, not exceptions.
 */
public interface DataProcessor {

    void sendProcess(CommonModel model);

    boolean onReceive(String url, Object object);

    void onErr(ERR err);

}
