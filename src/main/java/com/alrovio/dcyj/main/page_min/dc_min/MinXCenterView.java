/*
 * Row of shortcut tiles on the profile page. iniView looks up one image and four layout tiles.
 * initListener then gives each a NoDoubleClickListener that opens its screen: MeansActivity, two
 * CommonListActivity lists that differ only in their integer argument, a CommonWebActivity page
 * for points orders, and DemandListActivity.
 */
package com.alrovio.dcyj.main.page_min.dc_min;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXViewGroup;
import com.alrovio.dcyj.main.page_min.demand.DemandListActivity;
import com.alrovio.dcyj.module.means.MeansActivity;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.ui.activits.CommonListActivity;
import com.alrovio.dcyj.web.CommonWebActivity;

public class MinXCenterView extends BaseXViewGroup {


    private ImageView minx_cen_zc;
    private RelativeLayout minx_cen_changgou;
    private RelativeLayout minx_cen_jifen;
    private RelativeLayout minx_cen_shouc;
    private RelativeLayout minx_cen_xinyuan;

    public MinXCenterView(Context context) {
        super(context);
    }

    public MinXCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MinXCenterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MinXCenterView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void iniView() {
        super.iniView();
        // These lookups must come before initListener, which calls setOnClickListener on each
        // field and would fail on a null one.
        minx_cen_zc = findViewById(R.id.minx_cen_zc);
        minx_cen_changgou = findViewById(R.id.minx_cen_changgou);
        minx_cen_jifen = findViewById(R.id.minx_cen_jifen);
        minx_cen_shouc = findViewById(R.id.minx_cen_shouc);
        minx_cen_xinyuan = findViewById(R.id.minx_cen_xinyuan);
    }

    @Override
    protected void initListener() {
        super.initListener();
        minx_cen_zc.setOnClickListener(new NoDoubleClickListener() {

            protected void onNoDoubleClick(View v) {
                MeansActivity.start(getContext(),0);
            }
        });
        minx_cen_changgou.setOnClickListener(new NoDoubleClickListener() {

            protected void onNoDoubleClick(View v) {
                // Opens CommonListActivity with 1 and true; the minx_cen_shouc tile below passes 2
                // with the same flag.
                CommonListActivity.start(getContext(),1,true);
            }
        });
        minx_cen_jifen.setOnClickListener(new NoDoubleClickListener() {

            protected void onNoDoubleClick(View v) {
              // Opens CommonWebActivity with a fixed title and URL instead of a native screen.
              CommonWebActivity.start(getContext(),"积分订单","https://m.mall.example/#/PointsOrder");
            }
        });
        minx_cen_shouc.setOnClickListener(new NoDoubleClickListener() {

            protected void onNoDoubleClick(View v) {
                CommonListActivity.start(getContext(),2,true);
            }
        });
        minx_cen_xinyuan.setOnClickListener(new NoDoubleClickListener() {

            protected void onNoDoubleClick(View v) {
                // DemandListActivity.start takes only the context, unlike the other tiles.
                DemandListActivity.start(getContext());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_minx_center;
    }
}
