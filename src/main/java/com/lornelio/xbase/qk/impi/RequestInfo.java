/*
 * Shared context a task needs: HTTP clients, bookkeeping of in-flight calls, checks that a tagged
 * request is still the newest, and the optional processors.
 */
package com.lornelio.xbase.qk.impi;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public interface RequestInfo {

    OkHttpClient getClient();
    void addCall(Call call);

    void removeCall(Call call);

    boolean isLast(String tag,long time);//判断此次请求 是否为最新请求

    boolean isLastRemove(String tag,long time);//判断此次请求 是否为最新请求 并且删除老请求

    DataProcessor getDataProcessor();

    DataLiveProcessor getDataLiveProcessor();

    OkHttpClient getUpFileClient();
}
