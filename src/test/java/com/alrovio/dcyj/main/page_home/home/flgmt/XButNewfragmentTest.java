package com.alrovio.dcyj.main.page_home.home.flgmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.StubTestBase;
import com.alrovio.dcyj.main.MainActivity;
import com.alrovio.dcyj.main.page_home.zone_all.ZoneApartActivity;
import com.alrovio.dcyj.main.page_home.zone_all.bean.ZoneApartBean;
import com.alrovio.dcyj.module.goods.GoodsDetailActivity;
import com.alrovio.dcyj.module.seckill_list.SeckillActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The recommended goods tabs at the bottom of the home tab (one XButNewfragment per package). */
public class XButNewfragmentTest extends StubTestBase {

    private MainActivity act;

    /** Opens the home tab and returns the view of tab `index` once its list has loaded. */
    private View tab(int index, int goods) {
        if (act == null) act = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = act.findViewById(R.id.view_but_pager);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        View page = ((XButNewfragment) ((com.alrovio.dcyj.main.page_home.home.MyPagerAdapter) pager.getAdapter()).getItem(index)).getView();
        await(() -> page != null && ((RecyclerView) page.findViewById(R.id.but_re)).getAdapter().getItemCount() == goods);
        return page;
    }

    private Intent tapCard(RecyclerView list, int position) {
        list.scrollToPosition(position); // the user scrolls to the card
        await(() -> frame() && list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.home_but_lyout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Lets a frame pass, so pending layouts run. */
    private static boolean frame() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        return true;
    }

    // browse the recommended goods tabs: pages of 20, load-more appends and stops at the last page
    @Test
    public void tabsPageTheirGoods() {
        JsonArray goods = server.store().list("goods");
        for (int i = 0; i < 10; i++) { // the merchant lists 10 more goods: 22 in all
            JsonObject g = goods.get(i).getAsJsonObject().deepCopy();
            g.addProperty("id", 200 + i);
            g.addProperty("name", "新品" + i);
            goods.add(g);
        }
        View all = tab(0, 20);
        SmartRefreshLayout refresh = all.findViewById(R.id.but_refresh);
        assertTrue(refresh.autoLoadMore(0));
        await(() -> frame() && ((RecyclerView) all.findViewById(R.id.but_re)).getAdapter().getItemCount() == 22);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); // the load-more footer settles
        assertFalse(refresh.autoLoadMore(0)); // last page: no more loading

        View cold = tab(1, 4); // "感冒用药": its own package of goods, one page
        assertFalse(((SmartRefreshLayout) cold.findViewById(R.id.but_refresh)).autoLoadMore(0));
    }

    // open a goods item from a home list: goods detail, or the seckill list / group-buy zone by its activity type
    @Test
    public void cardsOpenByActivityType() {
        JsonArray goods = server.store().list("goods");
        goods.get(1).getAsJsonObject().addProperty("ac_type", 2);
        goods.get(2).getAsJsonObject().addProperty("ac_type", 1);
        RecyclerView list = tab(0, 12).findViewById(R.id.but_re);

        Intent detail = tapCard(list, 0);
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(101, detail.getIntExtra("goodsId", 0));
        Intent seckill = tapCard(list, 1);
        assertEquals(SeckillActivity.class.getName(), seckill.getComponent().getClassName());
        assertEquals("布洛芬缓释胶囊", seckill.getStringExtra("stringKey"));
        Intent group = tapCard(list, 2);
        assertEquals(ZoneApartActivity.class.getName(), group.getComponent().getClassName());
        ZoneApartBean bean = (ZoneApartBean) group.getSerializableExtra("apartBean");
        assertEquals("groupZone", bean.url);
        assertEquals("阿莫西林颗粒", bean.keyword);
    }

    // an empty tab shows "暂无商品，点击重试"; tapping it asks again
    @Test
    public void emptyTabRetriesOnTap() {
        JsonArray cold = server.store().seed.getAsJsonObject("home").getAsJsonArray("packages").get(1).getAsJsonObject().getAsJsonArray("goods");
        JsonArray kept = cold.deepCopy();
        while (cold.size() > 0) cold.remove(0);
        View page = tab(1, 0);
        View empty = page.findViewById(R.id.but_empty);
        await(() -> empty.getVisibility() == View.VISIBLE);

        cold.addAll(kept);
        empty.performClick();
        await(() -> ((RecyclerView) page.findViewById(R.id.but_re)).getAdapter().getItemCount() == 4);
        assertEquals(View.GONE, empty.getVisibility());
    }
}
