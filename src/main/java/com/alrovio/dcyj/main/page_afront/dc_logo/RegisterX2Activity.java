/*
 * Second registration step: collects user name, company name, user type, region and a detailed
 * address, then registers the account together with the phone and password passed in through
 * start. The user type arrives through onCallback as an index. The region comes from the address
 * dialog's callback, which stores the province, city and district ids. register checks these
 * fields, posts them, and on HTTP 200 stores the token and opens the third step with the user
 * name.
 */
package com.alrovio.dcyj.main.page_afront.dc_logo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXActivity;
import com.alrovio.dcyj.base.xxbase.http.OKHttp;
import com.alrovio.dcyj.base.xxbase.http.bean.HttpRoot;
import com.alrovio.dcyj.base.xxbase.http.call.StringCallBack;
import com.alrovio.dcyj.dialog.addess.AddressChoiceDiaLog;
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

public class RegisterX2Activity extends BaseXActivity implements OnAppListener.OnViewChangeListener {

    private LinearLayout reg2_close;
    private LinearLayout reg2_back;
    private TextView reg2_shdz;
    private EditText reg2_qymc;
    private TextView reg2_yhlx;
    private EditText reg2_yhm;
    private EditText reg2_xxshdz;
    private TextView reg2_ok;


    /**
     * The order matters: a choice's position plus one is sent as rank_id.
     */
    private List<String> yhList;
    /**
     * 0 means no type has been chosen yet, and register rejects it.
     */
    private int user_type = 0;
    /**
     * The province, city and district ids stay at -1 until the address dialog reports a choice.
     */
    private int province = -1;
    private int city = -1;
    private int district = -1;
    private List<Integer> cties;
    private String phone;
    private String pass;

    /**
     * Hands the phone and password to this step as intent extras. initCreate reads them back under
     * the same keys.
     */
    public static void start(Context context, String phone, String pass) {
        Intent intent = new Intent(context, RegisterX2Activity.class);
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
        yhList = new ArrayList<>();
        yhList.add("单体");
        yhList.add("诊疗");
        yhList.add("连锁");
        yhList.add("批发");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_registerx_2;
    }

    @Override
    protected void initView() {
        super.initView();
        reg2_close = findViewById(R.id.reg2_close);
        reg2_back = findViewById(R.id.reg2_back);
        reg2_shdz = findViewById(R.id.reg2_shdz);
        reg2_qymc = findViewById(R.id.reg2_qymc);
        reg2_yhlx = findViewById(R.id.reg2_yhlx);
        reg2_yhm = findViewById(R.id.reg2_yhm);
        reg2_xxshdz = findViewById(R.id.reg2_xxshdz);
        reg2_ok = findViewById(R.id.reg2_ok);
    }


    @Override
    protected void initListener() {
        super.initListener();
        reg2_ok.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Each handler closes the soft keyboard before acting, so it does not overlay the
                // dialog, the popup or the next screen.
                KeyboardUtils.close(RegisterX2Activity.this);
                register();
            }
        });
        reg2_back.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                KeyboardUtils.close(RegisterX2Activity.this);
                // Returns to the login screen with argument 1 instead of going back through the
                // stack, which reg2_close does.
                LoginXActivity.start(RegisterX2Activity.this, 1);
            }
        });
        reg2_close.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                onBackPressed();
            }
        });

        reg2_shdz.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                KeyboardUtils.close(RegisterX2Activity.this);
                showAddressDialog();
            }
        });

        reg2_yhlx.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                KeyboardUtils.close(RegisterX2Activity.this);
                // Opens the type list with the currently shown label, which is empty before any
                // choice.
                ButListPop but = new ButListPop(RegisterX2Activity.this, yhList, reg2_yhlx.getText().toString());
                but.show();
            }
        });

    }

    @Override
    public boolean ishideBar() {
        return false;
    }


    @Override
    public void onCallback(int code, Object... obj) {
        // 用户类型选择结果
        if (code == 12122) {
            // obj[0] is the chosen label and obj[1] its index. For example, index 0 ("单体") gives
            // user_type 1 and index 3 ("批发") gives 4.
            String type = (String) obj[0];
            int index = (int) obj[1];
            user_type = index + 1;
            reg2_yhlx.setText(type);
        }
    }


    private void register() {
        String name = reg2_yhm.getText().toString().trim();
        String msn = reg2_qymc.getText().toString().trim();
        String address = reg2_xxshdz.getText().toString().trim();
        String shdz = reg2_shdz.getText().toString().trim();
        String yhlx = reg2_yhlx.getText().toString();
        // Fields are checked in this order and the first failure stops. The detailed address is
        // not checked, so it may be sent empty.
        if (name.length() <= 0) {
            ToastUtils.show("请输入用户名");
            return;
        }
        if (msn.length() <= 0) {
            ToastUtils.show("请输企业名称");
            return;
        }
        // Requires both a visible label and a nonzero user_type.
        if (yhlx.length() <= 0 || user_type == 0) {
            ToastUtils.show("请选择用户类型");
            return;
        }
        if (shdz.length() <= 0) {
            ToastUtils.show("请选择收货地址");
            return;
        }

        // Removes every space from the phone and password received from the previous step before
        // posting.
        phone = phone.replaceAll(" ", "");
        pass = pass.replaceAll(" ", "");
        showLoadingView();
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("address", address);
        map.put("province", province);
        map.put("city", city);
        map.put("district", district);
        map.put("msn", msn);
        map.put("mobile", phone);
        map.put("pwd", pass);
        map.put("rank_id", user_type);
        // legal_entity is always sent as an empty string.
        map.put("legal_entity", "");

        OKHttp.post(map, "https://www.shop.example/api/user/register/userRegister", new StringCallBack<HttpRoot<String>>(this) {
            @Override
            public void onSuccess(Response<HttpRoot<String>> response) {
                // Only HTTP 200 saves the token and moves on to the next step, passing the user
                // name. Other statuses show the server message.
                if (response.code() == 200) {
                    UserTool.setToken(response.body().data);
                    RegisterX3Activity.start(RegisterX2Activity.this, name);
                }else {
                    ToastUtils.show(response.body().message);
                }
            }

            @Override
            public void onError(Response<HttpRoot<String>> response) {

                ToastUtils.show(response.getException().getMessage());
            }

            @Override
            public void onFinish() {
                // Hides the loading view after either success or error.
                hideLoadingView();
            }
        });

    }

    public void showAddressDialog() {
        // Passes the current ids, which are -1 before the first choice, when creating the dialog.
        AddressChoiceDiaLog dialog = new AddressChoiceDiaLog(this, province, city, district);
        dialog.setOnViewChangeListener(new OnAppListener.OnViewChangeListener() {
            @Override
            public void onCallback(int code, Object... listparm) {
                // Items 0 to 2 are the display names, joined with single spaces for the label.
                // Items 3 to 5 are the matching integer ids kept for the request.
                Object sheng = listparm[0];
                Object shi = listparm[1];
                Object qu = listparm[2];
                reg2_shdz.setText(sheng + " " + shi + " " + qu);
                province = (int) listparm[3];
                city = (int) listparm[4];
                district = (int) listparm[5];
                cties.clear();
                cties.add((int) listparm[3]);
                cties.add((int) listparm[4]);
                cties.add((int) listparm[5]);
            }
        });
        dialog.show();
    }

}
