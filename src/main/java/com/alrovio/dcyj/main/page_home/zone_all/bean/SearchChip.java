package com.alrovio.dcyj.main.page_home.zone_all.bean;

/**
 * One chip of a chip row (ChipSearchView): its label and whether it is the checked one. isCheck is
 * client-side.
 */
public class SearchChip {
    public String name;
    public boolean isCheck;
}
