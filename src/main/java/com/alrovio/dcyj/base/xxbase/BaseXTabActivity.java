package com.alrovio.dcyj.base.xxbase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * A titled screen of tabs over a pager, one fragment per tab. The "tab" extra picks the tab
 * shown first; one out of range shows the first.
 */
public abstract class BaseXTabActivity extends BaseXActivity {

    private int tab;

    /** Opens cls at the given tab (a new task when context is not an activity). */
    protected static void startAtTab(Context context, Class<? extends BaseXTabActivity> cls, int tab) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("tab", tab);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    protected abstract String[] getTabTitles();

    protected abstract Fragment newTabFragment(int position);

    /** The ids of the TabLayout and the ViewPager in getLayoutId(). */
    protected abstract int[] getTabViewIds();

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        isTopVisible(true);
        isTitleVisible(true);
        tab = getIntent().getIntExtra("tab", 0);
        if (tab < 0 || tab >= getTabTitles().length) {
            tab = 0;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        final String[] titles = getTabTitles();
        int[] ids = getTabViewIds();
        TabLayout tabs = findViewById(ids[0]);
        ViewPager pager = findViewById(ids[1]);
        pager.setOffscreenPageLimit(titles.length);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return newTabFragment(position);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        tabs.setupWithViewPager(pager);
        pager.setCurrentItem(tab, false);
    }
}
