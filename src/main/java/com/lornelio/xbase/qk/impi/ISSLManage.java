package com.lornelio.xbase.qk.impi;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

/**
 * HTTPS settings the managers apply to every client they build.
 */
public interface ISSLManage {

    SSLSocketFactory getSSLSocketFactory();

    HostnameVerifier getHostnameVerifier();
}
