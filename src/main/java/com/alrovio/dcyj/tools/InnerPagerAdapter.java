package com.alrovio.dcyj.tools;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alrovio.dcyj.main.page_home.home.MyPagerAdapter;

import java.util.ArrayList;

/**
 * Pager of fragments with one title per page, for a ViewPager under a tab strip (the assets
 * screen). It is the home page's MyPagerAdapter under the tools name.
 */
public class InnerPagerAdapter extends MyPagerAdapter {

    public InnerPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        super(fm, fragments, titles);
    }
}
