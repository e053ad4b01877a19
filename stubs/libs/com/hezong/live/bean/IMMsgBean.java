package com.hezong.live.bean;

/** Stand-in for the live SDK (com.hezong.live, served by no registry): IM payload with the fields the app reads. */
public class IMMsgBean {
    /** kind of custom message, e.g. "liveRoomLike" */
    public String businessID;
    /** payload; its class depends on businessID */
    public Object data;

    public IMMsgBean() {
    }

    public IMMsgBean(String businessID, Object data) {
        this.businessID = businessID;
        this.data = data;
    }
}
