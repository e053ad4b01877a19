package com.alrovio.dcyj.main.page_home.goods_list.screen.base;

import androidx.fragment.app.Fragment;

import com.alrovio.dcyj.bean.common.GoodsWords;
import com.alrovio.dcyj.main.page_home.goods_list.screen.imp.IScreenUI;

/**
 * Base of the filter drawer's fragments: they edit the words of the activity that hosts them
 * (an IScreenUI).
 */
public abstract class BaseScreenFragment extends Fragment {

    protected IScreenUI getScreenUI() {
        if (getActivity() instanceof IScreenUI) {
            return (IScreenUI) getActivity();
        }
        return null;
    }

    public GoodsWords getWords() {
        IScreenUI ui = getScreenUI();
        return ui == null ? null : ui.getWords();
    }
}
