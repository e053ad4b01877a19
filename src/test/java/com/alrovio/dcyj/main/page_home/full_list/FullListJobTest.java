package com.alrovio.dcyj.main.page_home.full_list;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.alrovio.dcyj.main.page_home.GoodsScreenTestBase;
import com.alrovio.dcyj.main.page_home.full_list.bean.FullListBean;
import com.alrovio.dcyj.main.page_home.full_list.view.FullDelListView;
import com.alrovio.dcyj.main.page_home.full_list.view.FullListView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The full-gift lists have no host screen in the tree: they run here in a plain one. */
public class FullListJobTest extends GoodsScreenTestBase {

    // full-gift combinations: the running combos, then the goods of one
    @Test
    public void combosAndTheirGoods() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        FullListView combos = new FullListView(act);
        act.setContentView(combos);
        combos.refreshLoading();
        await(() -> combos.getAdapter().getData().size() == 2);
        FullListBean first = (FullListBean) combos.getAdapter().getData().get(0);
        assertEquals("满300赠口罩", first.name);
        FullDelListView goods = new FullDelListView(act);
        act.setContentView(goods);
        goods.setIds(first);
        awaitIds(goods, 101, 102, 105);
    }
}
