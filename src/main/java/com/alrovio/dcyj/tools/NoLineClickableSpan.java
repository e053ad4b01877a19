package com.alrovio.dcyj.tools;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import com.alrovio.dcyj.app.MyApp;
import com.alrovio.dcyj.R;

/**
 * Clickable link text without the underline, in the app's link colour.
 */
public abstract class NoLineClickableSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(MyApp.getInstance() != null ? MyApp.getInstance().getColor(R.color.C11) : ds.linkColor);
        ds.setUnderlineText(false);
    }
}
