package com.alrovio.dcyj.main.page_home.goods_list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.StubTestBase;
import com.alrovio.dcyj.bean.common.GoodsWords;
import com.alrovio.dcyj.bean.goods.Goods;
import com.alrovio.dcyj.main.page_home.goods_list.view.GoodsListView;
import com.alrovio.dcyj.module.goods.GoodsDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

public class GoodsListJobTest extends com.alrovio.dcyj.main.page_home.GoodsScreenTestBase {

    private GoodsListActivity act;

    private GoodsListActivity open(String title, GoodsWords words) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsListActivity.start(host, title, words);
        Intent intent = shadowOf(host).getNextStartedActivity();
        act = Robolectric.buildActivity(GoodsListActivity.class, intent).setup().get();
        return act;
    }

    /** Runs the drawer's slide to its end (nothing draws frames here). */
    private void settleDrawer() {
        androidx.drawerlayout.widget.DrawerLayout drawer = act.findViewById(R.id.drawerlayout);
        for (int i = 0; i < 40; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            drawer.computeScroll();
        }
        later();
    }

    private void openKeyword(String keyWords) {
        GoodsWords words = new GoodsWords();
        words.keyWords = keyWords;
        open(keyWords, words);
    }

    /** Opens the filter drawer and in it the panel with this entry, whose list shows this many rows. */
    private void openPanel(int entry, int list, int rows) {
        act.findViewById(R.id.gtop_tab_4).performClick();
        settleDrawer();
        act.findViewById(entry).performClick();
        await(() -> act.findViewById(list) != null
                && ((RecyclerView) act.findViewById(list)).getAdapter().getItemCount() == rows);
    }

    private List<Integer> ids() {
        List<Integer> out = new ArrayList<>();
        for (Object g : ((GoodsListView) act.findViewById(R.id.goods_list_view)).getAdapter().getData()) out.add(((Goods) g).getId());
        return out;
    }

    private void awaitIds(Integer... want) {
        List<Integer> list = java.util.Arrays.asList(want);
        try {
            await(() -> ids().equals(list));
        } catch (AssertionError e) {
            throw new AssertionError("list shows " + ids());
        }
    }

    // search and browse a goods list: keyword, sort tabs (price down, price up, sales)
    @Test
    public void keywordListSortsByTheTappedTab() {
        openKeyword("颗粒");
        awaitIds(103, 104, 110);
        act.findViewById(R.id.gtop_tab_2).performClick();   // 价格, descending
        awaitIds(104, 110, 103);
        later();
        act.findViewById(R.id.gtop_tab_2).performClick();   // again: ascending
        awaitIds(103, 110, 104);
        later();
        act.findViewById(R.id.gtop_tab_1).performClick();   // 销量, descending
        awaitIds(104, 110, 103);
    }

    // a tap on a row's texts, where the row is drawn, opens that goods' detail
    @Test
    public void tapOnARowOpensItsDetail() {
        openKeyword("颗粒");
        awaitIds(103, 104, 110);
        View row = row(act.findViewById(R.id.goods_list_re), 1);
        later();
        tapOnScreen(row.findViewById(R.id.regm_name));
        Intent detail = shadowOf(act).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(103, detail.getIntExtra("goodsId", -1));
    }

    // a brand's list narrowed in the filter drawer (manufacturer panel), reloaded when it closes
    @Test
    public void brandListAndManufacturerFilter() {
        GoodsWords words = new GoodsWords();
        words.brandId = "3";
        open("白云山", words);
        awaitIds(104, 105, 111);
        openPanel(R.id.scr_company, R.id.scr_company_re, 2);  // 白云山, 以岭药业
        row(act.findViewById(R.id.scr_company_re), 0).performClick();
        later();
        act.findViewById(R.id.scr_ensure).performClick();
        settleDrawer();
        awaitIds(104, 111);
    }

    // a keyword list narrowed to a category in the filter drawer (category panel, a leaf under its parent)
    @Test
    public void categoryFilterNarrowsTheList() {
        openKeyword("颗粒");
        awaitIds(103, 104, 110);
        openPanel(R.id.scr_cate, R.id.scr_cate_re, 3);  // 西药, 消化系统, 医疗器械
        row(act.findViewById(R.id.scr_cate_re), 0).performClick();
        later();
        View cold = row(act.findViewById(R.id.scr_cate_re), 1);   // 西药's children: 抗感染, 感冒用药, 维生素
        assertEquals("感冒用药", ((TextView) cold.findViewById(R.id.scr_row_txt)).getText().toString());
        cold.performClick();
        later();
        act.findViewById(R.id.scr_ensure).performClick();
        settleDrawer();
        awaitIds(104, 110);
    }

    // add to the cart from a list row: typed quantity above the stock is clamped, then sent
    @Test
    public void addFromRowSendsTheClampedQuantity() {
        Store.User user = loginAs(1);
        openKeyword("头孢");
        awaitIds(111);
        RecyclerView re = act.findViewById(R.id.goods_list_re);
        await(() -> re.findViewHolderForAdapterPosition(1) != null);
        re.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.regm_add).performClick();
        await(() -> act.findViewById(R.id.adp_num) != null);
        ((EditText) act.findViewById(R.id.adp_num)).setText("100");
        act.findViewById(R.id.adp_ok).performClick();
        await(() -> user.cart.size() == 1);
        await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject row = user.cart.get(0).getAsJsonObject();
        assertEquals(111, row.get("goods_id").getAsInt());
        assertEquals(80.0, row.get("number").getAsDouble(), 0);   // stock 80
    }

    // a seckill goods the server gives no selling price: its seckill price, no crossed price, the whole row filled
    @Test
    public void seckillGoodsWithoutASellingPrice() {
        loginAs(1);
        for (com.google.gson.JsonElement e : server.store().list("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("id").getAsInt() != 104) continue;
            g.addProperty("ac_type", 2);
            g.addProperty("ac_price", 8.5);
            g.remove("sellingPrice");
        }
        openKeyword("颗粒");
        awaitIds(103, 104, 110);
        RecyclerView re = act.findViewById(R.id.goods_list_re);
        re.scrollToPosition(2);
        View row = row(re, 2);
        assertEquals("¥8.50", ((TextView) row.findViewById(R.id.regm_prcie)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.regm_yprice).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.regm_mz_lyout).getVisibility()); // the row is filled past the price
    }
}
