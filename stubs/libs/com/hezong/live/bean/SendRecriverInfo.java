package com.hezong.live.bean;

/** Stand-in for the live SDK (com.hezong.live, served by no registry): IM payload with the fields the app reads. */
public class SendRecriverInfo {
    public String groupID;
    public String likeNum;
}
