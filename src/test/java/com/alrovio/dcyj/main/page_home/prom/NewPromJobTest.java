/*
 * Checks the promotion area. The test waits for two category tabs and for the first tab's goods,
 * then taps the second tab. It then searches the fragment manager for the resumed page whose list
 * shows that tab's goods. awaitList and the final search both compare goods ids in order.
 */
package com.alrovio.dcyj.main.page_home.prom;

import androidx.recyclerview.widget.RecyclerView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.main.page_home.GoodsScreenTestBase;
import com.alrovio.dcyj.main.page_home.goods_list.view.GoodsListView;

import org.junit.Test;

import java.util.Arrays;

public class NewPromJobTest extends GoodsScreenTestBase {

    /**
     * goodsIds maps the adapter data to ids, and List.equals is order-sensitive, so 101,102 does
     * not match 102,101.
     */
    private static void awaitList(GoodsListView list, Integer... want) {
        await(() -> goodsIds(list.getAdapter().getData()).equals(Arrays.asList(want)));
    }

    // promotion area: tabs from the page's categories, each tab's goods by its label
    @Test
    public void tabsShowTheirLabelsGoods() {
        NewPromActivity act = route(NewPromActivity.class, "/promotion");
        RecyclerView titles = act.findViewById(R.id.prom_title_re);
        await(() -> titles.getAdapter() != null && titles.getAdapter().getItemCount() == 2);
        // The goods list lives in a page that can be added after the tabs appear, so its view is
        // awaited before it is read.
        await(() -> act.findViewById(R.id.prom_list_view) != null);
        awaitList(act.findViewById(R.id.prom_list_view), 101, 102, 104, 105, 110);
        later();
        row(titles, 1).performClick();
        // Each poll first idles the main looper for 100 ms so paging and loading can move on, then
        // accepts any resumed fragment with a view whose list holds exactly 103, 106, 108 and 112.
        await(() -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            for (androidx.fragment.app.Fragment f : act.getSupportFragmentManager().getFragments()) {
                if (f.isResumed() && f.getView() != null && goodsIds(((GoodsListView) f.getView().findViewById(R.id.prom_list_view))
                        .getAdapter().getData()).equals(Arrays.asList(103, 106, 108, 112))) return true;
            }
            return false;
        });
    }
}
