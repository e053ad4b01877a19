/*
 * Second registration step, which collects a username, company name, user type and region plus a
 * detailed address. It sends these with the phone and password passed in from step one to the
 * userRegister endpoint. The user type comes back through this activity's onCallback, and the
 * region through a listener on AddressChoiceDiaLog, which also stores the three region ids. When
 * the post succeeds, it stores the returned data as the token and opens RegisterX3Activity with
 * the username.
 */
package com.alrovio.dcyj.main.page_afront.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXActivity;
import com.alrovio.dcyj.base.xxbase.http.OKHttp;
import com.alrovio.dcyj.base.xxbase.http.bean.HttpRoot;
import com.alrovio.dcyj.base.xxbase.http.call.StringCallBack;
import com.alrovio.dcyj.dialog.addess.AddressChoiceDiaLog;
import com.alrovio.dcyj.main.page_afront.dc_logo.LoginXActivity;
import com.alrovio.dcyj.main.page_afront.dc_logo.RegisterX3Activity;
import com.alrovio.dcyj.manage.UserTool;
import com.alrovio.dcyj.module.order.fragment.ButListPop;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.tools.OnAppListener;
import com.alrovio.dcyj.tools.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import razerdp.util.KeyboardUtils;

/**
 * 注册2
 */
public class Register2Activity extends BaseXActivity implements OnAppListener.OnViewChangeListener {
    private LinearLayout reg2_back;
    private ImageView reg2_close;
    private TextView reg2_ok, reg2_shdz, reg2_yhlx;
    private EditText reg2_qymc, reg2_yhm, reg2_xxshdz;
    /**
     * Refilled with the three ids on each address choice. register() sends the separate id fields
     * instead.
     */
    private List<Integer> cties;// 所选地区id
    /**
     * The order matters: onCallback adds 1 to the chosen index, so 单体 becomes 1, 诊疗 2, 连锁 3 and 批发
     * 4.
     */
    private List<String> yhList;// 用户类型数据
    private String phone, pass;
    /**
     * 0 means no type has been chosen, and register() rejects it.
     */
    private int user_type = 0;// 用户类型

    public static void start(Context context, String phone, String pass) {
        Intent intent = new Intent(context, Register2Activity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("pass", pass);
        context.startActivity(intent);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        cties = new ArrayList<>();
        phone = getIntent().getStringExtra("phone");
        pass = getIntent().getStringExtra("pass");
        // 初始化用户数据
        yhList = new ArrayList<>();
        yhList.add("单体");
        yhList.add("诊疗");
        yhList.add("连锁");
        yhList.add("批发");

    }

    @Override
    protected void initView() {
        super.initView();
        reg2_close = (ImageView) findViewById(R.id.reg2_close);
        reg2_back = (LinearLayout) findViewById(R.id.reg2_back);
        reg2_shdz = (TextView) findViewById(R.id.reg2_shdz);
        reg2_qymc = (EditText) findViewById(R.id.reg2_qymc);
        reg2_yhlx = (TextView) findViewById(R.id.reg2_yhlx);
        reg2_yhm = (EditText) findViewById(R.id.reg2_yhm);
        reg2_xxshdz = (EditText) findViewById(R.id.reg2_xxshdz);
        reg2_ok = (TextView) findViewById(R.id.reg2_ok);

    }

    @Override
    protected void initListener() {
        super.initListener();
        //注册
        reg2_ok.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                KeyboardUtils.close(Register2Activity.this);
                register();
            }
        });

        //返回
        reg2_back.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                KeyboardUtils.close(Register2Activity.this);
                LoginXActivity.start(Register2Activity.this, 1);
            }
        });
        // Close goes back through onBackPressed, while the back bar opens LoginXActivity.
        reg2_close.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                onBackPressed();
            }
        });
        //收货地址
        reg2_shdz.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                KeyboardUtils.close(Register2Activity.this);
                showAddressDialog();
            }
        });
        //用户类型
        reg2_yhlx.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                KeyboardUtils.close(Register2Activity.this);
                ButListPop pop = new ButListPop(Register2Activity.this, yhList, reg2_yhlx.getText().toString());
                pop.show();
            }
        });
    }

    @Override
    public void onCallback(int code, Object... cb) {
        // For code 12122, cb[0] is the label and cb[1] a zero-based index, e.g. index 2 sets
        // user_type to 3. Other codes are ignored.
        if (code == 12122) {
            String text = (String) cb[0];
            user_type = (int) cb[1] + 1;
            reg2_yhlx.setText(text);
        }
    }

    //区域数据
    private int provinceId = -1;
    private int cityId = -1;
    private int districtId = -1;

    //获取收获地址弹窗
    public void showAddressDialog() {
        AddressChoiceDiaLog addressChoiceDiaLog = new AddressChoiceDiaLog(this, provinceId, cityId, districtId);

        addressChoiceDiaLog.setOnViewChangeListener(new OnAppListener.OnViewChangeListener() {
            @Override
            public void onCallback(int code, Object... cb) {
                // cb[0] to cb[2] are names joined by spaces for display, and cb[3] to cb[5] the
                // matching ids.
                reg2_shdz.setText(cb[0] + " " + cb[1] + " " + cb[2]);
                provinceId = (int) cb[3];
                cityId = (int) cb[4];
                districtId = (int) cb[5];
                cties.clear();
                cties.add((int) cb[3]);
                cties.add((int) cb[4]);
                cties.add((int) cb[5]);
            }
        });
        addressChoiceDiaLog.show();
    }

    /**
     * 用户注册
     */
    private void register() {
        String yhname = reg2_yhm.getText().toString().trim();
        String qymc = reg2_qymc.getText().toString().trim();
        String xxshdz = reg2_xxshdz.getText().toString().trim();
        String shdz = reg2_shdz.getText().toString().trim();
        String yhlx = reg2_yhlx.getText().toString();
        // The checks run in order and return on the first failure. The detailed address is not
        // checked and may be sent empty.
        if (yhname.length() <= 0) {
            ToastUtils.show("请输入用户名");
            return;
        }
        if (qymc.length() <= 0) {
            ToastUtils.show("请输企业名称");
            return;
        }
        // Needs both a label and a non-zero user_type.
        if (yhlx.length() <= 0 || user_type == 0) {
            ToastUtils.show("请选择用户类型");
            return;
        }
        if (shdz.length() <= 0) {
            ToastUtils.show("请选择收货地址");
            return;
        }
        // Removes every space, not just the ends already trimmed in step one.
        phone=phone.replaceAll(" ","");
        pass=pass.replaceAll(" ","");
        showLoadingView();
        Map<String, Object> map = new HashMap<>();
        map.put("username", yhname);
        map.put("address", xxshdz);
        map.put("province", provinceId);
        map.put("city", cityId);
        map.put("district", districtId);
        map.put("business_name", qymc);
        map.put("mobile", phone);
        map.put("password", pass);
        map.put("type", user_type);
        // legal_entity is always sent as an empty string.
        map.put("legal_entity", "");

        OKHttp.post(map, "https://www.shop.example/api/user/register/userRegister", new StringCallBack<HttpRoot<String>>(this) {
            @Override
            public void onSuccess(Response<HttpRoot<String>> response) {
                // Unlike step one, this tests the HTTP status from response.code(), not the body
                // code. This activity is not finished here.
                if (response.code() == 200) {
                    UserTool.setToken(response.body().data);
                    RegisterX3Activity.start(Register2Activity.this, yhname);
                } else {
                    ToastUtils.show(response.body().message);
                }

            }

            @Override
            public void onError(Response<HttpRoot<String>> response) {
                ToastUtils.show(response.getException().getMessage());

            }

            @Override
            public void onFinish() {
                hideLoadingView();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_2;
    }

    @Override
    public boolean ishideBar() {
        return false;
    }
}
