/*
 * Abstract base for zone page fragments; setBackColor does nothing here.
 */
package com.alrovio.dcyj.main.page_home.zone_all;

import com.alrovio.dcyj.base.xxbase.BaseXFragment;

public abstract  class ZoneBaseFragment extends BaseXFragment {

    public void setBackColor(int color){

    }
}
