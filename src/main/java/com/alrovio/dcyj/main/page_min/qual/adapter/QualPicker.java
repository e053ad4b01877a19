/*
 * Lets the user pick one image from the gallery and uploads it for one qualification picture slot.
 * pickAndUpload resolves the Activity behind the given context and opens the picker. It passes the
 * chosen file's path, the type id (sent as process) and the slot to upload. Only an upload that
 * returns code 200 with a non-empty url writes that url into the PictureItem and calls Done. A
 * cancel, an empty choice or an empty path ends quietly, and a server error or failed request
 * shows a toast without calling Done.
 */
package com.alrovio.dcyj.main.page_min.qual.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.main.page_min.qual.bean.PictureItem;
import com.alrovio.dcyj.tools.GlideEngine;
import com.alrovio.dcyj.tools.ToastUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Picks one picture from the gallery (PictureSelector) and uploads it as a qualification picture
 * (CommonApi.buildUpQualificationImgApi, process = the certificate type id); the returned url is
 * set on the PictureItem.
 */
class QualPicker {

    interface Done {
        void onDone();
    }

    /**
     * The process argument is the certificate type id; it is only passed on to the upload request.
     */
    static void pickAndUpload(Context context, final int process, final PictureItem item, final Done done) {
        Activity activity = findActivity(context);
        // Without an Activity behind the context, the picker cannot open, so the call returns and
        // Done is never called.
        if (activity == null) return;
        PictureSelector.create(activity).openGallery(SelectMimeType.ofImage())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .setMaxSelectNum(1)
                .isDisplayCamera(false)
                .setImageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // If nothing was chosen, nothing is uploaded.
                        if (result == null || result.isEmpty()) return;
                        // Only the first chosen file is used; the picker allows at most one.
                        upload(process, result.get(0).getAvailablePath(), item, done);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    static void upload(int process, String path, final PictureItem item, final Done done) {
        if (TextUtils.isEmpty(path)) return;
        CommonApi.buildUpQualificationImgApi(process, new File(path)).submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<String> data) {
                // The url goes into the same PictureItem object that the adapter holds, so calling
                // Done to rebind is enough to show it.
                if (data.getCode() == 200 && !TextUtils.isEmpty(data.getData())) {
                    item.url = data.getData();
                    done.onDone();
                } else {
                    ToastUtils.show(data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                ToastUtils.show(err.msg);
            }
        });
    }

    private static Activity findActivity(Context context) {
        // Unwraps nested ContextWrappers until an Activity is found. An Application's base context
        // is not a ContextWrapper, so the loop ends and null is returned.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
