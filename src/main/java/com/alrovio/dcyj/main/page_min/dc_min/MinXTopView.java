/*
 * Builds the top block of the personal center page. It holds a five-column grid of entries, the
 * user's name, company and account type, message, settings and sign-in buttons, and a credit
 * balance row. iniCreate loads the grid entries and creates the adapter. iniView then binds the
 * views and attaches that adapter, so the adapter must exist before iniView runs, and initListener
 * wires the clicks. The owner fills the user fields through setData and calls getZhangqi
 * separately; the network result of getZhangqi decides whether the credit row is shown. The
 * message icon and the grid adapter are exposed to the owner.
 */
package com.alrovio.dcyj.main.page_min.dc_min;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.model.Response;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXViewGroup;
import com.alrovio.dcyj.base.xxbase.http.OKHttp;
import com.alrovio.dcyj.base.xxbase.http.bean.HttpRoot;
import com.alrovio.dcyj.base.xxbase.http.call.StringCallBack;
import com.alrovio.dcyj.bean.user.XUserBean;
import com.alrovio.dcyj.main.page_min.dc_min.adapter.MinXTopAdapter;
import com.alrovio.dcyj.main.page_min.min.INIData;
import com.alrovio.dcyj.main.page_min.min.bean.MinTopBean;
import com.alrovio.dcyj.main.page_min.min.bean.ZhangqiBean;
import com.alrovio.dcyj.main.page_min.msg.MsgActivity;
import com.alrovio.dcyj.main.page_min.set.SetActivity;
import com.alrovio.dcyj.tools.BankTools;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.web.CommonWebActivity;

import java.util.List;

/**
 * 个人中心入口
 */
public class MinXTopView extends BaseXViewGroup {
    private LinearLayout min_top_zqlyout;//账期
    private TextView min_top_zqye;//账期余额
    private LinearLayout minx_top_qiandao;//签到
    private TextView minx_top_name;//名字
    private TextView minx_top_sf;//身份
    private ImageView minx_top_msg;//消息
    private ImageView minx_top_set;//设置
    private TextView minx_top_gs;//公司名称
    private RecyclerView minx_top_re;//九宫格
    private MinXTopAdapter adapter;
    private List<MinTopBean> beanList;

    public MinXTopView(Context context) {
        super(context);
    }

    public MinXTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MinXTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MinXTopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void iniCreate(Context context) {
        super.iniCreate(context);
        // Grid entries come from INIData, and this same list instance is handed to the adapter on
        // the next line.
        beanList = INIData.getMinXTop(context);
        adapter = new MinXTopAdapter(beanList);
    }

    @Override
    public void iniView() {
        super.iniView();
        min_top_zqlyout = findViewById(R.id.min_top_zqlyout);
        min_top_zqye = findViewById(R.id.min_top_zqye);
        minx_top_qiandao = findViewById(R.id.minx_top_qiandao);
        minx_top_name = findViewById(R.id.minx_top_name);
        minx_top_sf = findViewById(R.id.minx_top_sf);
        minx_top_msg = findViewById(R.id.minx_top_msg);
        minx_top_set = findViewById(R.id.minx_top_set);
        minx_top_gs = findViewById(R.id.minx_top_gs);
        minx_top_re = findViewById(R.id.minx_top_re);
        minx_top_re.setAdapter(adapter);
        // Five items per row, so ten entries fill two rows; nested scrolling is disabled so the
        // grid does not take part in nested scroll handling.
        minx_top_re.setLayoutManager(new GridLayoutManager(getContext(), 5));
        minx_top_re.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // All three buttons only navigate away: to the message list, to settings, and to a web
        // page titled 签到 opened through CommonWebActivity.
        minx_top_msg.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                MsgActivity.start(getContext());
            }
        });
        minx_top_set.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                //设置
                SetActivity.start(getContext());
            }
        });
        minx_top_qiandao.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                //签到
                CommonWebActivity.start(getContext(), "签到", "https://m.shop.example/#/mySign");
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_minx_top;
    }

    /**
     * 设置数据
     */
    public void setData(XUserBean bean) {
        // Both the bean and its user_info must be non-null; otherwise the header keeps whatever
        // text it already showed.
        if (bean == null) return;
        if (bean.user_info == null) return;

        //设置基础信息
        minx_top_name.setText(bean.user_info.username);
        minx_top_gs.setText(bean.user_info.business_name);

        // Maps the numeric account type to a label, e.g. type 3 shows 连锁; any value outside 1 to
        // 4, including 0, falls to 其他.
        switch (bean.user_info.type) {
            case 1:
                minx_top_sf.setText("单体");
                break;
            case 2:
                minx_top_sf.setText("诊疗");
                break;
            case 3:
                minx_top_sf.setText("连锁");
                break;
            case 4:
                minx_top_sf.setText("批发");
                break;
            default:
                minx_top_sf.setText("其他");
                break;
        }

    }

    /**
     * 获取消息按钮
     */
    public ImageView getMsgView(){
        return minx_top_msg;
    }

    /**
     * Returns the adapter built in iniCreate, so it is null if called before that step.
     */
    public MinXTopAdapter getOrderAdapter() {
        return adapter;
    }

    /**
     * 获取账期
     */
    public void getZhangqi() {
        // Requests the credit info with a GET; the callback only toggles the credit row and its
        // amount text, and onFinish does nothing.
        OKHttp.get("https://www.shop.example/api/user/info/credit", new StringCallBack<HttpRoot<ZhangqiBean>>(getContext()) {
            @Override
            public void onSuccess(Response<HttpRoot<ZhangqiBean>> response) {
                try {
                    // A non-zero QUOTA shows the row with the amount formatted by
                    // BankTools.showRmbMoney, and zero hides it. A null body or data throws inside
                    // the try and also hides the row.
                    if (response.body().data.QUOTA != 0) {
                        min_top_zqlyout.setVisibility(View.VISIBLE);
                        min_top_zqye.setText(BankTools.showRmbMoney(response.body().data.QUOTA));
                    } else {
                        min_top_zqlyout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    //数据异常
                    min_top_zqlyout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response<HttpRoot<ZhangqiBean>> response) {
                // A network or server failure hides the row after the base callback has done its
                // own error handling.
                super.onError(response);
                //失败
                min_top_zqlyout.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {

            }
        });
    }

}
