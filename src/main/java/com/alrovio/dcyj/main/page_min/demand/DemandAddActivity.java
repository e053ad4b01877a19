/*
 * Screen for posting a purchase request. The user fills in name, maker, spec, expiry date,
 * quantity, price and an optional message, and may attach up to three images. xImgs holds the
 * chosen image paths, followed by one add-button placeholder while fewer than three are chosen;
 * the grid's add and delete handlers and the picker result keep that shape. On submit, setSumbit
 * validates the fields into a DemanPost. It then either posts the request at once or first uploads
 * the images through getImgUel and posts with the returned list. Picking images passes a storage
 * permission check, then PictureSelector with Luban compression.
 */
package com.alrovio.dcyj.main.page_min.demand;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornelio.xbase.ui.other.CmToast;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.app.MyApp;
import com.alrovio.dcyj.base.xxbase.BaseXActivity;
import com.alrovio.dcyj.base.xxbase.XXPopup;
import com.alrovio.dcyj.base.xxbase.http.OKHttp;
import com.alrovio.dcyj.base.xxbase.http.bean.HttpRoot;
import com.alrovio.dcyj.base.xxbase.http.call.JSONTools;
import com.alrovio.dcyj.base.xxbase.http.call.StringCallBack;
import com.alrovio.dcyj.tools.GlideEngine;
import com.alrovio.dcyj.tools.ListUtils;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.tools.ToastUtils;
import com.alrovio.dcyj.tools.Tools;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import razerdp.util.KeyboardUtils;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

/**
 * 添加求购商品
 */
public class DemandAddActivity extends BaseXActivity {

    /**
     * Request code that start uses when it launches this screen for a result.
     */
    public static final int result=22;
    private EditText et_name;
    private EditText et_company;
    private EditText et_model;
    private EditText et_num;
    private EditText et_price;
    private EditText et_mark;
    private TextView tv_time;
    private RecyclerView recycler;
    private TextView tv_btn_submit;
    /**
     * Chosen images come first, newest at index 0, followed by a placeholder with type true that
     * backs the add button; the placeholder is dropped once three images are chosen.
     */
    private List<XImgsBean> xImgs;
    private XImgsAdapter adapter;

    public static void start(Activity activity){
        Intent intent=new Intent(activity,DemandAddActivity.class);
        activity.startActivityForResult(intent,result);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setTitleText("求购商品");

        //图片
        xImgs=new ArrayList<>();
        // The list starts with only the placeholder, so the grid first shows just the add button.
        xImgs.add(new XImgsBean(true));
        adapter=new XImgsAdapter(xImgs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_demand_add;
    }

    @Override
    protected void initView() {
        super.initView();
        et_name=findViewById(R.id.et_name);
        et_company=findViewById(R.id.et_company);
        et_model=findViewById(R.id.et_model);
        et_num=findViewById(R.id.et_num);
        et_price=findViewById(R.id.et_price);
        et_mark=findViewById(R.id.et_mark);
        tv_time=findViewById(R.id.tv_time);
        tv_btn_submit=findViewById(R.id.tv_btn_submit);
        recycler=findViewById(R.id.recycler);
        recycler.setAdapter(adapter);
        // Three columns, so three images fill exactly one row.
        recycler.setLayoutManager(new GridLayoutManager(this,3));
        recycler.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initListener() {
        super.initListener();

        //提交
        tv_btn_submit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                setSumbit();
            }
        });

        //选择日期
        tv_time.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Hides the soft keyboard before the date picker opens.
                KeyboardUtils.close(DemandAddActivity.this);
                TimePickerView pvTime=new TimePickerBuilder(DemandAddActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String time = dateFormat.format(date);
                        tv_time.setText(time);
                    }
                }).setDate(Calendar.getInstance()).setType(new boolean[]{true, true, true, false, false, false}).setLabel("年", "月", "日", "时", "分", "秒")
                        .isCenterLabel(false).isCyclic(false).build();
                pvTime.show();
            }
        });

        //图片管理
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.re_prop_add://添加按钮
                        updateHead();
                        break;
                    case R.id.re_prop_clear://删除按钮
                        //判断当前数据如果没有了添加按钮，那么重新插入一条数据
                        boolean isadd = true;
                        for (int i = 0; i < xImgs.size(); i++) {
                            if (xImgs.get(i).type == true) {
                                isadd = false;
                            }
                        }
                        if (xImgs.size() <= 3 && isadd == true) {
                            xImgs.add(new XImgsBean(true));
                        }
                        xImgs.remove(position);
                        // Full refresh, because items may be both added and removed in one tap.
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    /**
     * 提交信息
     */
    private void setSumbit() {
        // Fields are checked in screen order. The first failure shows a toast and returns, so
        // nothing is sent until every required field passes.
        DemanPost bean=new DemanPost();
        //商品名称
        bean.name=et_name.getText().toString().trim();
        if(TextUtils.isEmpty(bean.name)){
            CmToast.showLong(this,"请输入药品名称");
            return;
        }

        //厂家
        bean.manufacturer=et_company.getText().toString().trim();
        if(TextUtils.isEmpty(bean.manufacturer)){
            CmToast.showLong(this,"请输入厂家");
            return;
        }

        //规格
        bean.specification=et_model.getText().toString().trim();
        if(TextUtils.isEmpty(bean.specification)){
            CmToast.showLong(this,"请输入规格");
            return;
        }

        //效期
        bean.expirationTime=tv_time.getText().toString().trim();
        if(TextUtils.isEmpty(bean.expirationTime)){
            CmToast.showLong(this,"请选择效期");
            return;
        }

        //数量
        if(TextUtils.isEmpty(et_num.getText().toString().trim())){
            CmToast.showLong(this,"请输入求购数量");
            return;
        }
        // Non-numeric text, or a value beyond int range, is handled like empty input; e.g. 2.5
        // fails parseInt.
        try{
            bean.quantity=Integer.parseInt(et_num.getText().toString().trim());
        }catch(NumberFormatException e){
            CmToast.showLong(this,"请输入求购数量");
            return;
        }
        // Only whole numbers of 1 or more pass; 0 and negatives stop here.
        if(bean.quantity<1){
            CmToast.showLong(this,"求购数量不能小于0");
            return;
        }

        //价格
        if(TextUtils.isEmpty(et_price.getText().toString().trim())){
            CmToast.showLong(this,"请输入价格");
            return;
        }
        try{
            // Decimals such as 12.5 are accepted; the value must be above 0, so 0 and 0.00 are
            // rejected below.
            bean.price=Double.parseDouble(et_price.getText().toString().trim());
        }catch(NumberFormatException e){
            CmToast.showLong(this,"请输入价格");
            return;
        }
        if(bean.price<=0.0){
            CmToast.showLong(this,"价格不能小于0");
            return;
        }

        //留言信息
        bean.leaveMessage=et_mark.getText().toString().trim();

        //图片
        List<File> fileList=new ArrayList<>();
        // Collects a File for each entry with a non-empty imgPath; entries without a path are
        // skipped.
        for (int i = 0; i < xImgs.size(); i++) {
            if(!TextUtils.isEmpty(xImgs.get(i).imgPath)){
                fileList.add(new File(xImgs.get(i).imgPath));
            }
        }

        // With no images, the request gets an empty picture list and is posted directly. With
        // images, the upload runs first and the post happens in its success callback.
        if(ListUtils.isEmpty(fileList)){
            bean.picture=new ArrayList<>();
            addProposal(bean);
        }else{
            getImgUel(bean,fileList);
        }
    }

    /**
     * 上传图片
     */
    private void getImgUel(DemanPost demand,List<File> fileList) {
        // The loading view stays up through the upload and the following post. It is hidden by the
        // post's onFinish, or by this upload's onError.
        showLoadingView();

        HttpParams para = new HttpParams();
        para.put("type", 1);
        // All files go in one multipart request under the field image[] together with type 1; the
        // data list the server returns becomes the picture field.
        para.putFileParams("image[]", fileList);
        OKHttp.post(para, "https://www.shop.example/api/common/uploadPicture", new StringCallBack<HttpRoot<List<String>>>(MyApp.getInstance()) {
            @Override
            public void onSuccess(Response<HttpRoot<List<String>>> response) {
                demand.picture=response.body().data;
                addProposal(demand);
            }

            @Override
            public void onError(Response<HttpRoot<List<String>>> response) {
                super.onError(response);
                hideLoadingView();
            }
        });
    }

    /**
     * 提交
     */
    private void addProposal(DemanPost post) {
        // Sends the whole DemanPost, serialized to JSON by JSONTools.
        OKHttp.post(JSONTools.toJSON(post), "https://www.shop.example/api/user/info/addProposal", new StringCallBack<HttpRoot<String>>(MyApp.getInstance()) {
            @Override
            public void onSuccess(Response<HttpRoot<String>> response) {
                // On success a popup confirms, and its button closes this screen, returning to the
                // caller.
                XXPopup popup=new XXPopup(DemandAddActivity.this, "添加成功", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                popup.show();
            }

            @Override
            public void onFinish() {
                hideLoadingView();
            }
        });
    }

    /**
     * 添加图片
     */
    public void updateHead() {
        // Without the storage permission, a popup first explains the need and its button starts
        // the request. With the permission, the request runs at once and leads straight to the
        // picker.
        if(!Tools.isPermissions(this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})){
            XXPopup popup=new XXPopup(this, "即将使用相册\n需要使用存储权限进行操作", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iniPermission();
                }
            });
            popup.show();
        }else{
            iniPermission();
        }
    }

    /**
     * 权限
     */
    private void iniPermission() {
        // PermissionX shows a reason dialog for denied permissions. The gallery opens only when
        // all are granted; otherwise a toast reports the missing permission.
        PermissionX.init(this).permissions(Manifest.permission.READ_EXTERNAL_STORAGE).onExplainRequestReason(new ExplainReasonCallback() {
            @Override
            public void onExplainReason(ExplainScope scope, List<String> deniedList) {
                scope.showRequestReasonDialog(deniedList, "需要您同意以下权限才能正常使用该功能", "同意", "取消");
            }
        }).request(new RequestCallback() {
            @Override
            public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                if (allGranted) {
                    choiceImg();
                } else {
                    ToastUtils.show("缺少相关权限");
                } } });
    }

    /**
     * 选择图片
     */
    public void choiceImg() {
        // The selection limit is 3 minus the images already chosen, where size minus one leaves
        // out the placeholder; e.g. one image plus the placeholder gives size 2 and allows up to 2
        // more. This count holds because the add button exists only while the placeholder is in
        // the list.
        PictureSelector.create(this).openGallery(SelectMimeType.ofImage())//相册
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//强制竖屏
                .setMaxSelectNum(3-(xImgs.size()-1))//可选数量=3-已添加的图片数量
                .setMinSelectNum(1)
                .setImageSpanCount(3)//每行多少照片
                .isDisplayCamera(false)
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCompressEngine(new CompressFileEngine() {
                    @Override
                    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                        // Luban compresses each source, skipping those under the ignoreBy
                        // threshold of 100. Each compressed path, or null on failure, is reported
                        // back to the selector keyed by its source.
                        Luban.with(context).load(source).ignoreBy(100).setCompressListener(new OnNewCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(String source, File compressFile) {
                                if (call != null) {
                                    call.onCallback(source, compressFile.getAbsolutePath());
                                }
                            }

                            @Override
                            public void onError(String source, Throwable e) {
                                if (call != null) {
                                    call.onCallback(source, null);
                                }
                            }
                        }).launch();
                    }
                })
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Each picked path is inserted at index 0, so the latest pick ends up
                        // first and the placeholder stays last.
                        for (int i = 0; i < result.size(); i++) {
                            String path = result.get(i).getAvailablePath();
                            xImgs.add(0,new XImgsBean(path));
                        }
                        //数据如果大于等于4，就去掉添加按钮
                        if (xImgs.size() >= 4) {
                            xImgs.remove(xImgs.size() - 1);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    @Override
                    public void onCancel() {
                        ToastUtils.show("取消选择");
                    }
                });
    }

}
