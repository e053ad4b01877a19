/*
 * Image span that draws a picture vertically centred in its text line, and enlarges the line's
 * metrics when the picture is taller than the text. imageScale builds the drawable: it scales it
 * to a height in dp, keeps its aspect ratio and adds a gap on the right. It also sets the bounds,
 * which getSize and draw both read.
 */
package com.alrovio.dcyj.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

/**
 * ImageSpan that draws its picture centred on the text line (Tools.setLeftIcon puts a label
 * picture in front of a goods name).
 */
public class MyImsp extends ImageSpan {

    public MyImsp(Context context, Drawable drawable) {
        // The drawable's bounds must already be set (imageScale sets them), since the span's width
        // and height come from them.
        super(drawable);
    }

    /**
     * The drawable res scaled to the given height (dp), keeping its aspect ratio, with a gap
     * (dp) on its right before the text.
     */
    public static Drawable imageScale(Context context, int drawableRes, int heightDp, int gapDp) {
        float density = context.getResources().getDisplayMetrics().density;
        Drawable src = ContextCompat.getDrawable(context, drawableRes);
        int h = Math.round(heightDp * density);
        int w = h;
        if (src != null && src.getIntrinsicHeight() > 0 && src.getIntrinsicWidth() > 0) {
            // Example: heightDp 14 at density 3 gives h 42, and a 60x30 source gives w = 42 * 60 /
            // 30 = 84. Without an intrinsic size, w stays equal to h, giving a square.
            w = Math.round(h * src.getIntrinsicWidth() / (float) src.getIntrinsicHeight());
        }
        int gap = Math.round(gapDp * density);
        // The inset leaves the right gap empty, so the bounds width w + gap reserves room before
        // the following text.
        Drawable d = new InsetDrawable(src, 0, 0, gap, 0);
        d.setBounds(0, 0, w + gap, h);
        return d;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int fontHeight = pfm.descent - pfm.ascent;
            int dh = d.getBounds().height();
            // Example: ascent -30, descent 10 and picture height 60 give centre -10, ascent -40
            // and descent 20. The metrics only move outward, so a small picture keeps the text's
            // line height.
            int centre = pfm.ascent + fontHeight / 2;
            fm.ascent = Math.min(pfm.ascent, centre - dh / 2);
            fm.descent = Math.max(pfm.descent, centre + dh / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        // The span's width is the right edge of the bounds: the picture plus its gap.
        return d.getBounds().right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable d = getDrawable();
        canvas.save();
        // Centres the picture between the line's top and bottom. For example, a line from 0 to 60
        // with a picture 42 high gives transY 9.
        int transY = top + ((bottom - top) - d.getBounds().height()) / 2;
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
