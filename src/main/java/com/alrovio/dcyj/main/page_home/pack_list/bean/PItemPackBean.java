/*
 * Serializable pack entry with money, count, remarks and receive-state fields; through PItemBase
 * it can be stored in PItemBean.xitem.
 */
package com.alrovio.dcyj.main.page_home.pack_list.bean;

import java.io.Serializable;

public class PItemPackBean extends PItemBase implements Serializable {
    public int can_receive;
    public int hongbao_status;
    public String hongbao_tmsg;

    public int id;
    public String money;
    public String name;
    public int number;
    public String remarks;
}
