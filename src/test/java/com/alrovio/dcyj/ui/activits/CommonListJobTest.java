/*
 * Logs in as user 1, opens the common list screen in mode 1 or 2, and waits until its
 * RecyclerView's adapter holds the expected goods ids in that order. The favourites case first
 * adds entries to the store's user so the screen's load sees them.
 */
package com.alrovio.dcyj.ui.activits;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.main.page_home.GoodsScreenTestBase;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;

import java.util.Arrays;

import stubserver.Store;

public class CommonListJobTest extends GoodsScreenTestBase {

    private static void awaitRows(RecyclerView re, Integer... want) {
        // The lists are compared with equals, so order and count must both match; await keeps
        // polling until they do.
        await(() -> goodsIds(((BaseQuickAdapter) re.getAdapter()).getData()).equals(Arrays.asList(want)));
    }

    // mine tab: frequently bought goods, most often bought first
    @Test
    public void frequentlyBoughtGoods() {
        loginAs(1);
        CommonListActivity act = follow(CommonListActivity.class, a -> CommonListActivity.start(a, 1, true));
        awaitRows(act.findViewById(R.id.common_re), 104, 101, 112);
    }

    // mine tab: favourites, newest first
    @Test
    public void favourites() {
        Store.User user = loginAs(1);
        user.favorites.add(105);
        user.favorites.add(102);
        CommonListActivity act = follow(CommonListActivity.class, a -> CommonListActivity.start(a, 2, true));
        // 105 was added before 102, so newest first puts 102 ahead.
        awaitRows(act.findViewById(R.id.common_re), 102, 105);
    }
}
