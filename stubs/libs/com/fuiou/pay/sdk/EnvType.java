/*
 * Stand-in for the Fuiou pay SDK (com.fuiou.pay.sdk), which no public registry serves:
 * the environment the SDK talks to.
 */
package com.fuiou.pay.sdk;

public enum EnvType {
    PRO,
    TEST
}
