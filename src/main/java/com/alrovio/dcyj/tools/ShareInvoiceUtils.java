package com.alrovio.dcyj.tools;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * Sharing a web page to WeChat (through the WeChat SDK), and opening invoice / document files
 * (handed to the device's viewer or browser, which downloads them).
 */
public class ShareInvoiceUtils {

    /** WeChat refuses thumbnails over 32 KB. */
    private static final int THUMB_MAX_BYTES = 32 * 1024;

    /**
     * Shares url as a web page card (title, description, thumbnail) to a WeChat chat.
     * Without WeChat installed a toast says so.
     */
    public static boolean shareWXWeb(Activity activity, String appId, String url, String title, String description, Bitmap thumb) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, true);
        api.registerApp(appId);
        if (!api.isWXAppInstalled()) {
            ToastUtils.show("您还未安装微信客户端");
            return false;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        if (thumb != null) msg.thumbData = thumbBytes(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        return api.sendReq(req);
    }

    private static byte[] thumbBytes(Bitmap bitmap) {
        int quality = 90;
        byte[] bytes;
        do {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            bytes = out.toByteArray();
            quality -= 15;
        } while (bytes.length > THUMB_MAX_BYTES && quality > 10);
        return bytes;
    }

    /** An invoice (PDF). */
    public static void loadPdf(Activity activity, String url) {
        open(activity, url, "application/pdf");
    }

    /** A document (instruction, inspection report), whatever its type. */
    public static void loadFile(Activity activity, String url) {
        open(activity, url, null);
    }

    private static void open(Activity activity, String url, String mime) {
        if (activity == null) return;
        if (TextUtils.isEmpty(url)) {
            ToastUtils.show("文件地址为空");
            return;
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (mime != null) intent.setDataAndType(uri, mime);
        else intent.setData(uri);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (mime == null) {
                ToastUtils.show("没有可以打开该文件的应用");
                return;
            }
            // No PDF viewer: the browser downloads or shows it.
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e2) {
                ToastUtils.show("没有可以打开该文件的应用");
            }
        }
    }
}
