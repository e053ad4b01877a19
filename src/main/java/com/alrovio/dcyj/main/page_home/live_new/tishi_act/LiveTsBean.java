/*
 * Plain record for one feedback entry as the complaint list request returns it.
 */
package com.alrovio.dcyj.main.page_home.live_new.tishi_act;

public class LiveTsBean {

    public int id;
    public int type;
    public String type_string;
    public String user_name;
    public String remark;
    public String create_time;

}
