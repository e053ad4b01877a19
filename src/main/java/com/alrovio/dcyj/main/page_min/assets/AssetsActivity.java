/*
 * Screen that shows the assets layout. The base activity asks it for its layout resource and calls
 * initCreate, where the title bar text is set.
 */
package com.alrovio.dcyj.main.page_min.assets;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXActivity;
import com.alrovio.dcyj.tools.InnerPagerAdapter;

import java.util.ArrayList;

public class AssetsActivity extends BaseXActivity {

    private ArrayList<Fragment> fragmentList;
    private ViewPager pager;
    private InnerPagerAdapter pagerAdapter;
    private SlidingTabLayout simple_sliding_tab;
    private ArrayList<String> stringList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_assets;
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setTitleText("我的资产");
    }


}
