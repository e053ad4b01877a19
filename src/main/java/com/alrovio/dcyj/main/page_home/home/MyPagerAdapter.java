package com.alrovio.dcyj.main.page_home.home;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * Pages of a ViewPager with their tab titles (SlidingTabLayout reads getPageTitle). The lists are
 * shared with the caller: after refilling them, notifyDataSetChanged rebuilds every page.
 */
public class MyPagerAdapter extends FragmentStatePagerAdapter {

    private final ArrayList<Fragment> fragmentList;
    private final ArrayList<String> titleList;

    public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList, ArrayList<String> titleList) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragmentList = fragmentList == null ? new ArrayList<>() : fragmentList;
        this.titleList = titleList == null ? new ArrayList<>() : titleList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return position < titleList.size() ? titleList.get(position) : "";
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // The shared lists may have been refilled with new fragments, so no old page is kept.
        return POSITION_NONE;
    }
}
