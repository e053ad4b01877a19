package com.alrovio.dcyj.main.page_home.diy_room.bean;

import com.alrovio.dcyj.main.page_home.zone_all.bean.SearchChip;

/**
 * One sub-district chip (/promotion/specialDistrictChildList): its id, and the chip's name and
 * client-side isCheck.
 */
public class DiySearchItem extends SearchChip {
    public int id;
}
