/*
 * Profile tab built from three custom views: a top view holding user data and an order-status row,
 * the shortcut tiles, and the menu list. initListener sends taps from the top view's order adapter
 * and from the menu adapter to their screens, and MsgClass is tied to the top view's message view.
 * initEvery refreshes the user through PublicHttp, redraws the top view from UserTool and calls
 * getZc, which fetches the available balance and stores it through UserTool.upZc. initData and
 * initEvery both call getZc.
 */
package com.alrovio.dcyj.main.page_min.dc_min;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXFragment;
import com.alrovio.dcyj.base.xxbase.http.OKHttp;
import com.alrovio.dcyj.base.xxbase.http.PublicHttp;
import com.alrovio.dcyj.base.xxbase.http.bean.HttpRoot;
import com.alrovio.dcyj.base.xxbase.http.call.StringCallBack;
import com.alrovio.dcyj.bean.user.AssetsBean;
import com.alrovio.dcyj.main.page_home.home.pop.HomeKefuPop;
import com.alrovio.dcyj.main.page_min.feed.NewFeedbackActivity;
import com.alrovio.dcyj.main.page_min.msg.MsgClass;
import com.alrovio.dcyj.main.page_min.qiye_img.QyDelActivity;
import com.alrovio.dcyj.main.page_min.qual.QualActivity;
import com.alrovio.dcyj.main.page_min.switch_user.SwitchActivity;
import com.alrovio.dcyj.main.page_min.win_list.WinListActivity;
import com.alrovio.dcyj.manage.UserTool;
import com.alrovio.dcyj.module.order.OrderMangerActivity;
import com.alrovio.dcyj.tools.ListUtils;
import com.alrovio.dcyj.tools.ToastUtils;
import com.alrovio.dcyj.web.CommonWebActivity;

public class MinXFragment extends BaseXFragment  {

    private MinXTopView minx_top_view;
    private MinXCenterView minx_center_view;
    private MinXButView minx_but_view;
    private MsgClass msgClass;


    public static MinXFragment newInstance() {
        Bundle args = new Bundle();
        MinXFragment fragment = new MinXFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_myx;
    }

    @Override
    protected void initView() {
        super.initView();
        minx_top_view = findViewById(R.id.minx_top_view);
        minx_center_view = findViewById(R.id.minx_center_view);
        minx_but_view = findViewById(R.id.minx_but_view);
        // minx_top_view must be looked up first, because MsgClass takes its message view.
        msgClass = new MsgClass(getContext(), minx_top_view.getMsgView());

    }

    @Override
    protected void initData() {
        super.initData();
        // getZc is also called from initEvery; if that call comes while this request is still
        // pending, the isPost check drops it.
        getZc();
    }


    @Override
    protected void initListener() {
        super.initListener();
        minx_top_view.getOrderAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions 0 to 3 pass 1 to 4 (position 2 passes 3), while position 4 passes 0.
                if (position!=4) {
                    OrderMangerActivity.start(getContext(), (position  + 1));
                }else {
                    OrderMangerActivity.start(getContext(), 0);
                }
            }
        });
        minx_but_view.getButAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Entries are matched by their menuName text, so changing an entry's menuName
                // breaks its case here; names with no case do nothing.
                String str = minx_but_view.getButAdapter().getData().get(position).menuName;
                switch (str){
                    case "我的客服":
                        // An empty manager mobile number shows a toast instead of the
                        // customer-service popup.
                        if (TextUtils.isEmpty(UserTool.getUser().manager_user.mobile)){
                            ToastUtils.show("暂无专属客服");
                            return;
                        }
                        HomeKefuPop pop = new HomeKefuPop(getContext());

                        pop.show();
                        break;
                    case "中奖记录":
                   WinListActivity.start(getContext());
                        break;
                    case "企业资质":
                        QyDelActivity.start(getContext());
                        break;
                    case "我的资质":
                        // An empty licence list shows a loading toast instead of opening
                        // QualActivity with no data.
                        if (ListUtils.isEmpty(UserTool.getUser().licence)){
                            ToastUtils.show("数据加载中,请稍后");
                            return;
                        }
                        QualActivity.start(getContext(),UserTool.getUser().licence);
                        break;
                    case "切换账户":
                        SwitchActivity.start(getContext());
                        break;
                    case "帮助中心":
                        CommonWebActivity.start(getContext(),"帮助中心","https://m.mall.example/#/help");
                        break;
                    case "意见反馈":
                        NewFeedbackActivity.start(getContext());
                        break;
                }
            }
        });

    }

    // Guards against overlapping asset requests
    boolean isPost = true;
    @Override
    protected void initEvery() {
        super.initEvery();
        // Applies the dark status bar text and the navigation bar color each time initEvery runs.
        ImmersionBar.with(this).navigationBarColor(R.color.C7).statusBarDarkFont(true).init();
        PublicHttp.getInstance().getUpUser();
        minx_top_view.setData(UserTool.getUser());
        minx_top_view.getZhangqi();
        getZc();
    }

    private void getZc(){
        // Returns at once while a request is in flight. isPost is cleared before the call and set
        // back in onFinish, which runs after success or failure, so a failed request does not
        // block later ones.
        if (!isPost)return;
        isPost = false;
        OKHttp.get("https://www.mall.example/api/property/enableMoney", new StringCallBack<HttpRoot<AssetsBean>>(getContext()) {
            @Override
            public void onSuccess(Response<HttpRoot<AssetsBean>> response) {
                // The balance is stored only through UserTool.upZc; the fragment keeps no copy of
                // it.
                UserTool.upZc(response.body().data);
            }

            @Override
            public void onFinish() {
                isPost = true;
            }
        });
    }

}
