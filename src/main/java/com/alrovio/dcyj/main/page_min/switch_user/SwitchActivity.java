/*
 * Screen that lists the other member accounts the user can switch to and performs the switch. On
 * data init it fetches the current account and its linked accounts, then fills the header fields
 * and either the list or a hint. Tapping a row posts that row's username, stores the returned
 * token, refreshes the user info and reopens the main screen. Both requests show the loading view
 * when they start and hide it in onFinish, whatever the outcome.
 */
package com.alrovio.dcyj.main.page_min.switch_user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXActivity;
import com.alrovio.dcyj.base.xxbase.http.OKHttp;
import com.alrovio.dcyj.base.xxbase.http.PublicHttp;
import com.alrovio.dcyj.base.xxbase.http.bean.HttpRoot;
import com.alrovio.dcyj.base.xxbase.http.call.StringCallBack;
import com.alrovio.dcyj.main.MainActivity;
import com.alrovio.dcyj.manage.UserTool;
import com.alrovio.dcyj.tools.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SwitchActivity extends BaseXActivity {

    /**
     * Starts the screen with no extras, because every value it shows is loaded from the server.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SwitchActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_switch;
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setTitleText("切换会员");
    }


    /**
     * These views are looked up in initView, so they stay null until then; the listener and the
     * request callbacks depend on that order.
     */
    private SwithListView swith_list_view;
    private TextView tv_name, tv_company, tv_phone, tv_hint;
    private LinearLayout unit_other;

    @Override
    protected void initView() {
        super.initView();
        swith_list_view = findViewById(R.id.swith_list_view);

        tv_name = findViewById(R.id.tv_name);
        tv_company = findViewById(R.id.tv_company);

        tv_phone = findViewById(R.id.tv_phone);
        tv_hint = findViewById(R.id.tv_hint);

        unit_other = findViewById(R.id.unit_other);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The adapter is created inside the list view, so the listener is attached to that
        // instance, and the position indexes the adapter's current data list.
        swith_list_view.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AccountItem item = (AccountItem) swith_list_view.getAdapter().getData().get(position);
                stateUser(item);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        getHttp();
    }

    //切换账户
    private void stateUser(AccountItem item) {
        showLoadingView();
        Map<String, String> map = new HashMap<>();
        map.put("username", item.username);
        OKHttp.post(map, "https://www.shop.example/api/user/common/changeUser", new StringCallBack<HttpRoot<String>>(this) {
            @Override
            public void onSuccess(Response<HttpRoot<String>> response) {
                ToastUtils.show("切换成功");
                // The response's data string is stored as the token before the user refresh and
                // the restart of the main screen that follow it.
                UserTool.setToken(response.body().data);
                PublicHttp.getInstance().getUpUser();
                MainActivity.startNew(SwitchActivity.this, 0, 1);
            }

            @Override
            public void onError(Response<HttpRoot<String>> response) {
                ToastUtils.show(response);
            }

            @Override
            public void onFinish() {
                hideLoadingView();
            }
        });
    }

    private void getHttp() {
        showLoadingView();
        // The response data and its list are used without null checks, so a successful response
        // must carry both.
        OKHttp.get("https://www.shop.example/api/common/moreUserList", new StringCallBack<HttpRoot<AccountData>>(this) {
            @Override
            public void onSuccess(Response<HttpRoot<AccountData>> response) {
                AccountData data = response.body().data;
                tv_name.setText(data.getUsername());
                tv_company.setText(data.getBusiness_name());

                // With at least one other account, the phone number goes in its own field and the
                // list is filled. With none, the list is cleared and a hint is shown instead.
                if (data.getList().size() > 0) {
                    tv_hint.setVisibility(View.GONE);
                    tv_phone.setText(data.getMobile());
                    swith_list_view.setData(data.getList());
                    unit_other.setVisibility(View.VISIBLE);
                } else {
                    // A null or empty mobile selects the not-bound hint. Otherwise the number is
                    // placed between two fixed phrases, e.g. a mobile of 123 gives the first
                    // phrase, then 123, then the second.
                    if (TextUtils.isEmpty(data.getMobile())) {
                        tv_hint.setText("暂未绑定手机号");
                    } else {
                        tv_hint.setText("手机号为" + data.getMobile() + "暂无其他会员");
                    }
                    tv_hint.setVisibility(View.VISIBLE);
                    // An empty list is still passed, so the list view refreshes to zero rows
                    // instead of keeping rows from an earlier load.
                    swith_list_view.setData(new ArrayList<>());
                    unit_other.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response<HttpRoot<AccountData>> response) {
                ToastUtils.show(response.getException().getMessage());
            }

            @Override
            public void onFinish() {
                hideLoadingView();
            }
        });
    }
}
