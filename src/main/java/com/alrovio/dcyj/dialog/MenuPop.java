package com.alrovio.dcyj.dialog;

import android.app.Activity;

/**
 * The "more" menu of the goods list, goods detail and order confirm screens: a ShortcutMenu
 * opened with showPopupWindow(anchor).
 */
public class MenuPop extends ShortcutMenu {

    public MenuPop(Activity activity) {
        super(activity);
    }
}
