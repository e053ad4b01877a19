/*
 * A Robolectric shadow that swaps the WeChat SDK factory for a dynamic proxy of IWXAPI, so tests
 * can read the last request the app handed to sendReq.
 */
package com.alrovio.dcyj;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;

/** WeChat is the host: its SDK entry hands back an API that records what the app sends. */
@Implements(WXAPIFactory.class)
public class ShadowWXAPIFactory {
    /**
     * This field is static, so it keeps the last request across tests until a new send overwrites
     * it.
     */
    public static BaseReq sent;

    @Implementation
    protected static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) sent = (BaseReq) args[0];
                    Class<?> r = method.getReturnType();
                    // Every call returns true for boolean, 0 for int and null otherwise, so the
                    // app finds the SDK present and each send accepted.
                    return r == boolean.class ? Boolean.TRUE : r == int.class ? 0 : null;
                });
    }
}
