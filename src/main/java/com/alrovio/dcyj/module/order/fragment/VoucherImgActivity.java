/*
 * Lets the user attach one transfer-voucher image to an order and submit it. start passes an order
 * id and an optional existing image URL, and initCreate seeds a one-entry list with that URL (or
 * an empty string) for the adapter. Adding or tapping the image asks for storage permission, then
 * opens a single-image picker that compresses the pick and writes its local path into that entry.
 * Confirming either submits a remote URL directly or first uploads the local file and submits the
 * URL the server returns; both go through okhttp, which closes the screen on code 200.
 */
package com.alrovio.dcyj.module.order.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

public class VoucherImgActivity extends BaseXActivity {

    /**
     * Holds exactly one UpImgsBean, the current voucher: every handler reads or writes index 0,
     * and the clear action puts back a single empty entry.
     */
    private List<UpImgsBean> beanList;
    private UpImgsAdapter adapter;
    private RecyclerView vou_imgs_re;
    private TextView vou_imgs_ok;

    /**
     * The empty default is overwritten in initCreate by the intent extra, which is null if the
     * caller gave none; the value is sent with every transferAccount call.
     */
    private String orderid = "";
    /**
     * Both extras are read back in initCreate; url may be null or empty when there is no voucher
     * yet.
     */
    public static void start(Context context,String id,String url){
        Intent intent = new Intent(context, VoucherImgActivity.class);
        intent.putExtra("Url",url);
        intent.putExtra("orderid",id);
        context.startActivity(intent);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        isTopVisible(true);
        isTitleVisible(true);
        setTitleText("上传转账凭证");

        String url = getIntent().getStringExtra("Url");
        orderid = getIntent().getStringExtra("orderid");
        beanList = new ArrayList<>();
        // Normalises a missing URL to an empty string before it becomes the first entry's path, so
        // later checks see "no image" rather than null.
        if (TextUtils.isEmpty(url)){
            url = "";
        }
        beanList.add(new UpImgsBean(url));
        // The adapter wraps the same list object, so edits to beanList followed by
        // notifyDataSetChanged show up on screen.
        adapter = new UpImgsAdapter(beanList);
    }

    @Override
    protected void initView() {
        super.initView();
        vou_imgs_ok = findViewById(R.id.vou_imgs_ok);
        vou_imgs_re = findViewById(R.id.vou_imgs_re);
        vou_imgs_re.setAdapter(adapter);
        vou_imgs_re.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.re_prop_add:
                        updateHead();
                        break;
                    // Clearing replaces the entry with an empty bean and at once submits an empty
                    // URL for the order through okhttp, which closes the screen if the server
                    // answers 200.
                    case R.id.re_prop_clear:
                        beanList.clear();
                        beanList.add(new UpImgsBean());
                        adapter.notifyDataSetChanged();
                        showLoadingView();
                        okhttp("",orderid);
                        break;

                    case R.id.re_prop_img_lyout:
                        updateHead();
                        break;
                }
            }
        });

        vou_imgs_ok.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // Stops here when there is no entry or an empty path, for example after a clear or
                // when started without a URL.
                if (ListUtils.isEmpty(beanList)||TextUtils.isEmpty(beanList.get(0).imgPath)){
                    ToastUtils.show("请选择图片");
                    return;
                }
                // A path starting with http is the remote URL given to start and not yet replaced,
                // so it is resubmitted without an upload; any other path is treated as a local
                // file and uploaded first.
                if (beanList.get(0).imgPath.startsWith("http")){
                    showLoadingView();
                    okhttp(beanList.get(0).imgPath,orderid);
                    return;
                }
                setImgs(beanList.get(0).imgPath);
            }
        });
    }

    /**
     * Uploads the local file and, on code 200, chains into okhttp with the first returned URL, or
     * an empty string when the list is empty. The loading view stays up across both requests and
     * is hidden by okhttp's callbacks; other codes and failures hide it here.
     */
    private void setImgs(String imgPath){
        showLoadingView();
        CommonApi.buildUpImgApi(new File(imgPath), 5).submit(new RequestBack<ResponseData<List<String>>>() {
            @Override
            public void onStart() {}

            @Override
            public void onSuccess(ResponseData<List<String>> data) {
              if (data.getCode()==200){
                  if (!ListUtils.isEmpty(data.getData()))
                  okhttp(data.getData().get(0),orderid);
                  else okhttp("",orderid);
              } else {
                  hideLoadingView();
                  ToastUtils.show("上传失败");
              }
            }

            @Override
            public void onFailed(ERR err) {
                ToastUtils.show(err);
                hideLoadingView();
            }
        });
    }

    /**
     * Wraps the single URL in a one-element list and posts it with the order id. Code 200 shows a
     * toast and finishes; any other code only hides the loading view, leaving the screen open for
     * another try.
     */
    private void okhttp(String url,String orderid){
        List<String> list = new ArrayList<>();
        list.add(url);
        CommonApi.transferAccount(list,orderid).submit(new RequestBack<ResponseData<List<String>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<List<String>> data) {
                hideLoadingView();
                if (data.getCode()==200){
                    ToastUtils.show("上传成功");
                    finish();
                }
            }

            @Override
            public void onFailed(ERR err) {
                ToastUtils.show(err);
                hideLoadingView();
            }
        });
    }

    /**
     * Shows an explanation popup only while read-storage is not yet granted and requests
     * permission from its button; otherwise it goes straight to iniPermission, which reaches
     * choiceImg once PermissionX reports every permission granted.
     */
    public void updateHead(){
        if (!Tools.isPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})){
            new XXPopup(this, "即将使用相册\n需要使用存储权限进行操作", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iniPermission();
                }
            }).show();
        }else iniPermission();
    }



    // 权限请求和选择图片
    private void iniPermission(){
        String permission[]={Manifest.permission.READ_EXTERNAL_STORAGE};


        // Permissions that need a reason get a dialog before the request; any denial left at the
        // end gives a toast and no picker.
        PermissionX.init(this)
                .permissions(permission)
                .onExplainRequestReason((scope, deniedList) -> {
                    scope.showRequestReasonDialog(deniedList, "需要您同意以下权限才能正常使用该功能",
                            "同意", "取消");
                }).request((allGranted, grantedList, deniedList) -> {
            if (allGranted) {//权限已授予
                choiceImg();
            } else {
                ToastUtils.show("缺少相关权限");
            }
        });
    }

    //选择图片器
    public void choiceImg(){
        // The picker allows exactly one gallery image and shows no camera tile, so onResult reads
        // only the first result.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .setMaxSelectNum(1)
                .setMinSelectNum(1)
                .setImageSpanCount(3)
                .isDisplayCamera(false)
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCompressEngine(new CompressFileEngine() {
                    @Override
                    public void onStartCompress(Context context, ArrayList<Uri> list, OnKeyValueResultCallbackListener callBackListener) {
                        // Luban compresses each Uri and reports back to the picker per key: the
                        // compressed file path on success, or null on error. ignoreBy(100) is
                        // Luban's size threshold in KB, below which a file is not compressed.
                        Luban.with(context)
                                .load(list)
                                .ignoreBy(100)
                                .setCompressListener(new OnNewCompressListener() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onSuccess(String s, File file) {
                                        if (callBackListener!=null)callBackListener.onCallback(s,file.getAbsolutePath());
                                    }

                                    @Override
                                    public void onError(String s, Throwable throwable) {
                                        if (callBackListener!=null)callBackListener.onCallback(s,null);
                                    }
                                }).launch();
                    }

                }).forResult(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                // Overwrites the path of the sole entry in place; nothing is sent until the
                // confirm button is pressed.
                beanList.get(0).imgPath = result.get(0).getAvailablePath();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancel() {
                ToastUtils.show("取消选择");
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voucher_img;
    }
}
