/*
 * Captures a handwritten signature on a drawing pad and returns it as a PNG file path. start
 * passes who, which sets the title, and an optional earlier signature file, which initView draws
 * on the pad when that file exists. The confirm button refuses an empty pad; otherwise it renders
 * the pad to a bitmap, writes a new file, and returns its path. SignView keeps one Path for all
 * strokes over an optional start bitmap; clear drops both.
 */
package com.alrovio.dcyj.module.zqht;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXActivity;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.lornelio.xbase.ui.other.CmToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Handwritten signature for the credit-term contract: who 1 = guarantor, 2 = guarantor's spouse.
 * "确定" saves the pad as a PNG in the app's files and returns its path as "sign" with result
 * code 10; a signature passed in (currentSign) is shown on the pad to start from.
 */
public class SignActivity extends BaseXActivity {

    public static final int RESULT_SIGN = 10;

    private int who;
    private SignView signView;

    public static void start(Activity activity, int who, int requestCode, String currentSign) {
        Intent intent = new Intent(activity, SignActivity.class);
        intent.putExtra("who", who);
        intent.putExtra("sign", currentSign);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign;
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        // Any value other than 2, including a missing extra that falls back to 1, gets the
        // guarantor's title.
        who = getIntent().getIntExtra("who", 1);
        isTopVisible(true);
        isTitleVisible(true);
        setTitleText(who == 2 ? "担保人配偶签名" : "担保人签名");
    }

    @Override
    protected void initView() {
        super.initView();
        signView = findViewById(R.id.sign_pad);
        String current = getIntent().getStringExtra("sign");
        // A path whose file no longer exists is ignored, and the pad starts blank.
        if (!TextUtils.isEmpty(current) && new File(current).exists()) {
            signView.setStart(BitmapFactory.decodeFile(current));
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.sign_clear).setOnClickListener(v -> signView.clear());
        findViewById(R.id.sign_ok).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // A pad counts as empty only with neither a loaded signature nor any drawn stroke.
        if (signView.isEmpty()) {
            CmToast.showLong(this, "请先签名");
            return;
        }
        // who and the current time go into the name, so each save writes a new file and leaves
        // earlier ones in place.
        File file = new File(getFilesDir(), "sign_" + who + "_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect. try-with-resources closes the
            // stream on both paths.
            signView.toBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // On a write error no result is set and the screen stays open for another try.
            CmToast.showLong(this, "签名保存失败");
            return;
        }
        Intent data = new Intent();
        data.putExtra("sign", file.getAbsolutePath());
        setResult(RESULT_SIGN, data);
        finish();
    }

    /** Drawing pad: black strokes on white, follows one finger. */
    public static class SignView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        /**
         * The earlier signature, drawn stretched under the strokes until clear is called.
         */
        private Bitmap start;
        /**
         * Set only by a move, so a tap without moving does not count as signing.
         */
        private boolean drawn;

        public SignView(Context context) {
            this(context, null);
        }

        public SignView(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(6f);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }

        void setStart(Bitmap bitmap) {
            start = bitmap;
            invalidate();
        }

        void clear() {
            // Dropping the start bitmap too means a loaded signature also counts as cleared, and
            // isEmpty turns true.
            start = null;
            drawn = false;
            path.reset();
            invalidate();
        }

        boolean isEmpty() {
            return start == null && !drawn;
        }

        Bitmap toBitmap() {
            // createBitmap rejects a zero size, so a pad not yet laid out is rendered as at least
            // 1×1.
            int w = Math.max(getWidth(), 1);
            int h = Math.max(getHeight(), 1);
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            // draw runs onDraw, so the saved PNG has the white background, the start image and the
            // strokes.
            draw(new Canvas(bitmap));
            return bitmap;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Painting white first keeps the PNG from having a transparent background.
            canvas.drawColor(Color.WHITE);
            if (start != null) {
                // A null source rect with the view's bounds stretches the whole image over the
                // pad, whatever its own size.
                canvas.drawBitmap(start, null, new android.graphics.Rect(0, 0, getWidth(), getHeight()), null);
            }
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    path.moveTo(event.getX(), event.getY());
                    // This stops a scrolling parent from taking over the gesture in the middle of
                    // a stroke.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Each move extends the current stroke; every down starts a new subpath in the
                    // same Path.
                    path.lineTo(event.getX(), event.getY());
                    drawn = true;
                    invalidate();
                    return true;
                default:
                    return super.onTouchEvent(event);
            }
        }
    }
}
