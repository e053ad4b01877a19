package com.alrovio.dcyj.main.page_home.live_new.bean;

import java.util.List;

/**
 * Content of the live list request (getNewlivelist): rooms live now, upcoming rooms and past
 * broadcasts (is_live 2 = has a replay).
 */
public class LiveListBean {
    public List<VideoListBean> living;
    public List<VideoListBean> trailer;
    public List<VideoListBean> playback;
}
