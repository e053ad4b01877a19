/*
 * Shows a payment QR popup. The constructor passes the pay string and the amount to the base
 * popup, and they come back through iniCreateData into fields that initView reads. initView
 * formats the amount and encodes the pay string into a square bitmap. The close button dismisses
 * the popup and calls the listener with 100.
 */
package com.alrovio.dcyj.module.pay;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXPopup;
import com.alrovio.dcyj.tools.BankTools;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Pay-by-QR popup (agricultural bank, type 20): draws the pay string the server returned as a QR
 * code with the amount to pay; the user scans it with the bank's app. Closing reports 100.
 */
public class EwmPop extends BaseXPopup {

    /**
     * Width and height in pixels of both the encoded matrix and the bitmap, so the pixel array
     * holds 480 × 480 = 230400 entries.
     */
    private static final int QR_SIZE = 480;

    private String qrData;
    private String amount;
    private ImageView ewm_img;
    private TextView ewm_price;
    private TextView ewm_close;

    public EwmPop(Activity activity, String qrData, String amount) {
        super(activity, 1, qrData, amount);
    }

    @Override
    public void iniCreateData(Object... objects) {
        super.iniCreateData(objects);
        // A missing argument leaves its field null. A null or empty pay string later skips the
        // image, and an empty amount shows no price.
        qrData = objects.length > 0 ? (String) objects[0] : null;
        amount = objects.length > 1 ? (String) objects[1] : null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_ewm;
    }

    @Override
    protected void initView() {
        super.initView();
        ewm_img = findViewById(R.id.ewm_img);
        ewm_price = findViewById(R.id.ewm_price);
        ewm_close = findViewById(R.id.ewm_close);
        ewm_price.setText(TextUtils.isEmpty(amount) ? "" : BankTools.showRmbMoney(amount));
        Bitmap bitmap = toQr(qrData);
        if (bitmap != null) {
            ewm_img.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        ewm_close.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(android.view.View v) {
                dismiss();
                if (getListener() != null) {
                    getListener().onCallback(100);
                }
            }
        });
    }

    private static Bitmap toQr(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            // The matrix is requested at exactly QR_SIZE square, so cell (x, y) maps to pixel
            // index y * QR_SIZE + x; for example, (3, 1) maps to 483.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
            int[] pixels = new int[QR_SIZE * QR_SIZE];
            for (int y = 0; y < QR_SIZE; y++) {
                for (int x = 0; x < QR_SIZE; x++) {
                    pixels[y * QR_SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            // RGB_565 stores the two colours without alpha, using half the memory of ARGB_8888.
            return Bitmap.createBitmap(pixels, QR_SIZE, QR_SIZE, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            return null;
        }
    }
}
