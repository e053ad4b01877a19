/*
 * Empty serializable base type; PItemBean.xitem is declared with it and PItemPackBean extends it.
 */
package com.alrovio.dcyj.main.page_home.pack_list.bean;

import java.io.Serializable;

public class PItemBase implements Serializable {
}
