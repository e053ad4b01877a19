package com.alrovio.dcyj.tools;

import android.content.Context;

/**
 * The login screens' name for KeyBoardUtils.hideInput.
 */
public class KeyboardTools extends KeyBoardUtils {

    public static void hintKeyBoard(Context context) {
        hideInput(context);
    }
}
