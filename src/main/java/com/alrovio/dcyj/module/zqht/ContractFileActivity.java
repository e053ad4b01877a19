/*
 * Collects up to three contract images, uploads the local ones, and hands their server addresses
 * back to the caller. start passes the current three addresses as img1..img3, and initCreate turns
 * them into exactly three slots in beanList, in that order. Tapping a slot goes through the
 * permission check and then the single-image picker; the chosen path is written into the slot
 * remembered in choice. The confirm button requires slot 0 and then runs upload, which walks the
 * slots one by one. It ends by returning the three paths with result code 10.
 */
package com.alrovio.dcyj.module.zqht;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.xxbase.BaseXActivity;
import com.alrovio.dcyj.base.xxbase.XXPopup;
import com.alrovio.dcyj.module.order.adapter.UpImgsAdapter;
import com.alrovio.dcyj.module.order.adapter.UpImgsBean;
import com.alrovio.dcyj.tools.GlideEngine;
import com.alrovio.dcyj.tools.ListUtils;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.tools.ToastUtils;
import com.alrovio.dcyj.tools.Tools;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.permissionx.guolindev.PermissionX;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

/**
 * The contract attachments of PeriodAgreementActivity (its request 11): three slots, the
 * guarantor's ID card (required), the spouse's ID card and the marriage certificate, each picked
 * from the gallery. On 完成 the picked files are uploaded (/api/common/uploadPicture, type 0) and
 * their addresses go back as img1..img3 with result code 10.
 */
public class ContractFileActivity extends BaseXActivity {

    /**
     * Always three slots after initCreate, whose indexes 0..2 map to img1..img3. Slots are
     * blanked, never removed, so this mapping holds.
     */
    private final List<UpImgsBean> beanList = new ArrayList<>();
    private UpImgsAdapter adapter;
    /**
     * The slot being picked for. It is set before the permission and picker callbacks, and
     * onResult writes to that slot when they return.
     */
    private int choice;

    public static void start(Activity activity, int requestCode, String img1, String img2, String img3) {
        Intent intent = new Intent(activity, ContractFileActivity.class);
        intent.putExtra("img1", img1);
        intent.putExtra("img2", img2);
        intent.putExtra("img3", img3);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contract_file;
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        isTopVisible(true);
        isTitleVisible(true);
        setTitleText("上传合同附件");
        for (String key : new String[]{"img1", "img2", "img3"}) {
            String path = getIntent().getStringExtra(key);
            // A missing extra becomes "", so every slot's path is non-null and the emptiness
            // checks use one form.
            beanList.add(new UpImgsBean(TextUtils.isEmpty(path) ? "" : path));
        }
        adapter = new UpImgsAdapter(beanList);
    }

    @Override
    protected void initView() {
        super.initView();
        RecyclerView re = findViewById(R.id.file_imgs_re);
        re.setLayoutManager(new LinearLayoutManager(this));
        re.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnItemChildClickListener((a, view, position) -> {
            if (view.getId() == R.id.re_prop_clear) {
                // Clearing empties the path in place, which keeps the slot count at three and the
                // key order intact.
                beanList.get(position).imgPath = "";
                adapter.notifyDataSetChanged();
            } else {
                // Any child other than the clear icon opens the picker for this slot.
                choice = position;
                pick();
            }
        });
        findViewById(R.id.file_imgs_ok).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Only slot 0, the guarantor's ID card, is required; slots 1 and 2 may stay empty.
                if (TextUtils.isEmpty(beanList.get(0).imgPath)) {
                    ToastUtils.show("请上传担保人身份证");
                    return;
                }
                // The loading view stays up through the whole upload chain, and every exit path of
                // upload hides it.
                showLoadingView();
                upload(0);
            }
        });
    }

    /** Uploads the local files from slot `index` on, one at a time, then returns the addresses. */
    private void upload(int index) {
        // Past the last slot every local file has been replaced by its address, so the result
        // carries server addresses. Empty slots carry "".
        if (index >= beanList.size()) {
            hideLoadingView();
            Intent data = new Intent();
            data.putExtra("img1", beanList.get(0).imgPath);
            data.putExtra("img2", beanList.get(1).imgPath);
            data.putExtra("img3", beanList.get(2).imgPath);
            setResult(10, data);
            finish();
            return;
        }
        String path = beanList.get(index).imgPath;
        if (TextUtils.isEmpty(path) || path.startsWith("http")) {
            upload(index + 1);
            return;
        }
        // The next slot is started only from this callback, so uploads run strictly one after
        // another, in slot order.
        CommonApi.buildUpImgApi(new File(path), 0).submit(new RequestBack<ResponseData<List<String>>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<List<String>> data) {
                if (data.getCode() == 200 && !ListUtils.isEmpty(data.getData())) {
                    // The first returned address overwrites the local path, which marks this slot
                    // as done for any later run.
                    beanList.get(index).imgPath = data.getData().get(0);
                    upload(index + 1);
                } else {
                    // On a rejected upload the chain stops here without a result, and the user can
                    // press the button again.
                    hideLoadingView();
                    ToastUtils.show(data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                hideLoadingView();
                ToastUtils.show(err);
            }
        });
    }

    private void pick() {
        String[] permission = {Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!Tools.isPermissions(this, permission)) {
            // Without the storage permission, a popup explains first, and the request starts when
            // it is confirmed. With the permission already held, the request goes straight
            // through.
            new XXPopup(this, "即将使用相册\n需要使用存储权限进行操作", v -> request(permission)).show();
        } else {
            request(permission);
        }
    }

    private void request(String[] permission) {
        PermissionX.init(this)
                .permissions(permission)
                .request((allGranted, grantedList, deniedList) -> {
                    // The gallery opens only when every requested permission is granted.
                    if (allGranted) {
                        choiceImg();
                    } else {
                        ToastUtils.show("缺少相关权限");
                    }
                });
    }

    private void choiceImg() {
        // Exactly one image is selected, from the gallery only, with no camera entry.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .setMaxSelectNum(1)
                .setMinSelectNum(1)
                .isDisplayCamera(false)
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCompressEngine(new CompressFileEngine() {
                    @Override
                    public void onStartCompress(Context context, ArrayList<Uri> list, OnKeyValueResultCallbackListener callBackListener) {
                        // Luban leaves images under 100 KB uncompressed. The result is reported to
                        // the picker per source key.
                        Luban.with(context).load(list).ignoreBy(100).setCompressListener(new OnNewCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(String s, File file) {
                                if (callBackListener != null) callBackListener.onCallback(s, file.getAbsolutePath());
                            }

                            @Override
                            public void onError(String s, Throwable throwable) {
                                // A failed compression reports null for that key instead of a file
                                // path.
                                if (callBackListener != null) callBackListener.onCallback(s, null);
                            }
                        }).launch();
                    }
                }).forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // The path the picker reports as available goes into the slot saved in
                        // choice. The upload runs later, on confirm.
                        beanList.get(choice).imgPath = result.get(0).getAvailablePath();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }
}
