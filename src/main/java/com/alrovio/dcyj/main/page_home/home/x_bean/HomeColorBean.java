/*
 * Plain data holder for one color entry with its image and channel.
 */
package com.alrovio.dcyj.main.page_home.home.x_bean;

public class HomeColorBean {

    public int id;
    public String position;
    public String name;
    public String color;
    public int channel;
    public String img;
}
