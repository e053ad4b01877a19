package com.alrovio.dcyj.main.page_home.diy_room.bean;

/**
 * One sub-district chip (/promotion/specialDistrictChildList). isCheck is client-side.
 */
public class DiySearchItem {
    public int id;
    public String name;
    public boolean isCheck;
}
