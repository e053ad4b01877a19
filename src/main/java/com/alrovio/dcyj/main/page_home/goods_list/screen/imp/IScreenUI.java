package com.alrovio.dcyj.main.page_home.goods_list.screen.imp;

import com.alrovio.dcyj.bean.common.GoodsWords;
import com.alrovio.dcyj.main.page_cate.new_cate.bean.NewCateBean;

/**
 * What the filter drawer's panels ask of the goods-list screen that hosts them.
 */
public interface IScreenUI {
    /** The words being edited; the screen reloads when they changed on closing the drawer. */
    GoodsWords getWords();

    /** Shows (true) or hides the manufacturer panel, animated when the second flag is set. */
    void changeCompany(boolean isOpen, boolean canScroll);

    /** Shows (true) or hides the category panel for the children of root (null = top level). */
    void changeCate(boolean isOpen, NewCateBean root, boolean canScroll);

    /** Refreshes the summary panel after a pick. */
    void update();

    /** Clears every filter. */
    void onReset();

    /** Applies the filters (closes the drawer). */
    void onEnsure();
}
