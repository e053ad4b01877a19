/*
 * Stand-in for the Fuiou pay SDK (com.fuiou.pay.sdk), which no public registry serves:
 * the pay channels the app starts.
 */
package com.fuiou.pay.sdk;

public enum FUPayType {
    WX_MINI_PROGRAM,
    ALIPAYJL
}
