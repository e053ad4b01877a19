/*
 * Hosts a filter side panel whose content is child fragments stacked in one container. A bottom
 * fragment is added when the view is first created. Manufacturer and category fragments are added
 * already hidden the first time they are requested, then shown or hidden by later transactions. In
 * changeCompany and changeCate, isBack true shows the panel, while false hides it and first calls
 * updateWorderShow on the bottom fragment. onBackPressed hides whichever panel is visible and
 * reports whether it used the press.
 */
package com.alrovio.dcyj.main.page_home.goods_list.screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.bean.common.GoodsWords;
import com.alrovio.dcyj.main.page_cate.new_cate.bean.NewCateBean;
import com.alrovio.dcyj.main.page_home.goods_list.screen.base.BaseScreenFragment;
import com.alrovio.dcyj.main.page_home.goods_list.screen.bottom.BottomSreenFragment;
import com.alrovio.dcyj.main.page_home.goods_list.screen.cate.CateContentFragment;
import com.alrovio.dcyj.main.page_home.goods_list.screen.company.ScreenManufactorFragment;

public class ScreenFragment extends BaseScreenFragment {

    private BottomSreenFragment bottomFragment;
    private ScreenManufactorFragment companyFragment;
    private CateContentFragment cateFrgament;


    private View rootView;

    public static ScreenFragment newInstance() {
        return new ScreenFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept and returned on later calls, so initView and its add of the
        // bottom fragment run only once per instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_left_screen, container, false);
            initView();
        }
        return rootView;
    }

    private void initView() {
        bottomFragment = BottomSreenFragment.newInstance();
        getChildFragmentManager().beginTransaction().add(R.id.fragment, bottomFragment).commit();
    }

    public void changeCompany(boolean isBack, boolean isAnim) {
        if (companyFragment == null) {
            companyFragment = ScreenManufactorFragment.newInstance();
            // Added and hidden in the same commit, so the panel sits in the container but stays
            // out of sight until a show transaction runs.
            getChildFragmentManager().beginTransaction().add(R.id.fragment, companyFragment).hide(companyFragment).commit();
        }
        // The bottom fragment is refreshed only on the hiding path, before the hide is committed.
        if (!isBack) {
            bottomFragment.updateWorderShow();
        }

        // isAnim picks the slide transition; otherwise the show or hide happens with no animation.
        if (isAnim) {
            showFragmentAnim(companyFragment, isBack);
        } else {
            showFragment(companyFragment, isBack);
        }

    }

    public void changeCate(boolean isBack, NewCateBean cateBean, boolean isRank) {
        if (cateFrgament == null) {
            cateFrgament = CateContentFragment.newInstance();
            getChildFragmentManager().beginTransaction().add(R.id.fragment, cateFrgament).hide(cateFrgament).commit();
        }
        if (!isBack) {
            bottomFragment.updateWorderShow();
        }

        // The category is set on every call, hides included, before the transaction is committed.
        cateFrgament.setCateItem(cateBean);
        // isRank chooses the animated transition here, in the same way isAnim does for the
        // manufacturer panel.
        if (isRank) {
            showFragmentAnim(cateFrgament, isBack);
        } else {
            showFragment(cateFrgament, isBack);
        }

    }

    public void update() {
        bottomFragment.updateWorderShow();
    }


    /**
     * Resets the selection from getWords() if there is one, then refreshes the bottom fragment
     * and, when it exists, the manufacturer panel; the category panel gets no refresh call.
     */
    public void onReset() {
        GoodsWords selection = getWords();
        if (selection != null) {
            selection.reset();
        }

        bottomFragment.updateWorderShow();
        if (companyFragment != null) {
            companyFragment.updateShow();
        }

    }


    private void showFragmentAnim(Fragment fragment, boolean isBack) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.anim_screen_right_in, R.anim.anim_screen_right_out);
        // Shows use the enter animation and hides use the exit animation, as setCustomAnimations
        // assigns them.
        if (isBack) {
            transaction.show(fragment);
        } else {
            transaction.hide(fragment);
        }
        transaction.commit();
    }

    private void showFragment(Fragment fragment, boolean isBack) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (isBack) {
            transaction.show(fragment);
        } else {
            transaction.hide(fragment);
        }
        transaction.commit();
    }

    /**
     * Checks the manufacturer panel before the category panel and hides at most one panel per
     * press, without the updateWorderShow call that changeCompany makes. A return of false means
     * no panel was open.
     */
    public boolean onBackPressed() {
        if (companyFragment != null && !companyFragment.isHidden()) {
            showFragmentAnim(companyFragment, false);
            return true;
        } else if (cateFrgament != null && !cateFrgament.isHidden()) {
            showFragmentAnim(cateFrgament, false);
            return true;
        }
        return false;
    }

}
