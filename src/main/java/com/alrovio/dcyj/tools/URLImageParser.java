/*
 * An Html.ImageGetter for Html.fromHtml that lets images from img tags load asynchronously into a
 * TextView. getDrawable returns an empty URLDrawable at once and starts a Glide bitmap load. When
 * the load finishes, the callback scales the bitmap to fit the TextView's width on the UI thread.
 * It then stores the bitmap in the placeholder, sets its bounds, and re-sets the TextView's own
 * text so the layout picks up the new image size.
 */
package com.alrovio.dcyj.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class URLImageParser implements Html.ImageGetter {

    TextView mTextView;

    public URLImageParser(TextView mTextView) {
        this.mTextView = mTextView;
    }

    @Override
    public Drawable getDrawable(String source) {

        URLDrawable urlDrawable = new URLDrawable();

        Glide.with(mTextView.getContext())
                .asBitmap()
                .load(ImgDown.getGlideUrl(source))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                        // Posting to the TextView runs the update on the UI thread, after the view
                        // may have been laid out and has a real width.
                        mTextView.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    int w = resource.getWidth();
                                    int h = resource.getHeight();

                                    // Only images wider than the TextView are shrunk, keeping
                                    // their aspect ratio. For example, 1200x800 in a 600-pixel
                                    // view becomes 600 by 600*800/1200 = 400.
                                    if (w > mTextView.getWidth()) {
                                        w = mTextView.getWidth();
                                        h = w * h / resource.getWidth();
                                    }
                                    urlDrawable.bitmap = Bitmap.createScaledBitmap(resource, w, h, true);
                                    urlDrawable.setBounds(0, 0, w, h);

                                    mTextView.invalidate();
                                    // The span's size was fixed when the text was first laid out.
                                    // Setting the same text again forces a new layout that uses
                                    // the new bounds.
                                    mTextView.setText(mTextView.getText());
                                }catch (Exception e){
                                    LogUtils.e(e);
                                }

                            }
                        });
                    }
                });


        // Returned before the image has loaded. Until then it has no bitmap and empty bounds, so
        // it takes no space and draws nothing.
        return urlDrawable;

    }

    public class URLDrawable extends BitmapDrawable {
        protected Bitmap bitmap;

        @Override
        public void draw(Canvas canvas) {
            // Draws nothing until the Glide callback has stored the scaled bitmap. After that the
            // bitmap is drawn at the origin of the bounds set for it.
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, 0, getPaint());
            }
        }
    }
}
