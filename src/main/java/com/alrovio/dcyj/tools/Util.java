/*
 * Converts bitmaps to byte arrays: one method gives a full PNG, and the other tries to bring the
 * encoded size down to a byte limit by switching to JPEG and lowering the quality.
 */
package com.alrovio.dcyj.tools;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Util {
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycling happens after the bytes are written to the stream, so the result stays
            // valid even though the bitmap can no longer be used.
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     *
     * @param btm
     * @param size  单位 bt
     * @return
     */
    public static byte[] bitmap2Bytes(Bitmap btm , int size) {
        // 创建一个字节数组输出流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        // 设置位图的压缩格式，质量为100%，并放入字节数组输出流中
        btm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        if(baos.toByteArray().length > size){
            // Picks a starting JPEG quality in proportion to how far over the limit the PNG is.
            // For example, 500000 bytes against a 100000 limit gives 100000 * 100 / 500000 = 20.
            // The quality never goes below 1.
            quality = size * 100 / baos.toByteArray().length;
            if(quality <1){
                quality = 1;
            }
            baos.reset();
            btm.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        // 循环判断如果压缩后图片是否大于size,大于继续压缩
        while (baos.toByteArray().length > size && quality>2) {
            baos.reset();
            // 降低压缩质量，把压缩后的数据存放到baos中
            quality  -= 2;
            btm.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }

        // 将字节数组输出流转化为字节数组byte[]
        return baos.toByteArray();
    }

}
