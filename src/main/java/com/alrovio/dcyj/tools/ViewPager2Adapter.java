/*
 * Feeds ViewPager2 the fragments of a given list, one page per element in list order. A null list
 * gives no pages.
 */
package com.alrovio.dcyj.tools;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

/**
 * ViewPager2 pages from a list of fragments, in list order.
 */
public class ViewPager2Adapter extends FragmentStateAdapter {
    private final ArrayList<Fragment> fragments;

    public ViewPager2Adapter(@NonNull FragmentActivity activity, ArrayList<Fragment> fragments) {
        super(activity);
        this.fragments = fragments == null ? new ArrayList<>() : fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the stored fragment, not a new instance; position runs from 0 to getItemCount()
        // - 1.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
