package com.alrovio.dcyj.main.page_home.zone_all.bean;

/**
 * Result of joining a group buy (/promotion/groupPurchase/joinGroup). The caller reads only the
 * envelope's code and message, so the data carries no fields the app uses.
 */
public class ZpOkBean {
}
