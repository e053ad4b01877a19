/*
 * Hosts the purchase request list. onCreateUI sets the layout, binds the title views with
 * ButterKnife and places a DemandFragment in the content container. The title's right button opens
 * DemandAddActivity for a result. onResume asks the fragment to refresh, so the list reloads each
 * time this screen comes back to the front, including after a request is added.
 */
package com.alrovio.dcyj.main.page_min.demand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.BaseActivity;
import com.alrovio.dcyj.main.page_min.demand.fragment.DemandFragment;

/**
 * 求购列表
 */
public class DemandListActivity extends BaseActivity {

    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    private DemandFragment demandFragment;

    public static void start(Context context) {
        Intent intent = new Intent(context, DemandListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_demand);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitleCenter.setText("求购商品");
        tvTitleRight.setText("添加");

        //求购列表
        demandFragment=DemandFragment.newInstance();
        // replace swaps out any fragment already in the content container, so only this list
        // fragment is shown there.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, demandFragment).commit();
    }

    @OnClick({R.id.iv_btn_back, R.id.tv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
            case R.id.tv_title_right: // 添加
                DemandAddActivity.start(this);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // demandFragment is created in initView through onCreateUI, so this refresh relies on that
        // step having run first; it runs on every resume, not only after adding.
        demandFragment.refreshData();
    }
}
