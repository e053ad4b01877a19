package com.hezong.live.bean;

import java.io.Serializable;

/**
 * Stand-in for the live SDK's (com.hezong.live, served by no registry) red-packet IM payload.
 * Carries only the fields the app reads: the packet id, its category (normal / passphrase),
 * the red-rain type and the number of packets tapped (sent as clicks).
 */
public class RedYuData implements Serializable {

    public RedRain redRain;

    public static class RedRain implements Serializable {
        public String live_packet_id;
        /** 1 normal packet, 2 passphrase packet, 3 red rain. */
        public int category;
        public int type;
        /** packets tapped in the red rain, sent as clicks */
        public int count;
    }
}
