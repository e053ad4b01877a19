package com.alrovio.dcyj.main.page_min.demand;

import java.util.List;

/**
 * Body of the addProposal request, sent as JSON. Fields marked * are checked in setSumbit. picture
 * holds the uploaded image URLs and is an empty list when no image is chosen.
 */
public class DemanPost {
    public String name; // 药品名称*
    public String manufacturer; //厂家*
    public String specification; // 规格*
    public String expirationTime;// 效期*
    public int quantity;//求购数量*
    public double price;//价格*
    public String leaveMessage;//留言信息
    public List<String> picture;
}
