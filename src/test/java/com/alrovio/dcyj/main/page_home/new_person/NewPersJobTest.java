/*
 * Drives the new-customer specials screen through its route, waits for the goods list in a fixed
 * order and checks the first goods' price. It then taps the second goods row where it is drawn and
 * reads the intent the activity started, to confirm that the row opens that goods' detail.
 */
package com.alrovio.dcyj.main.page_home.new_person;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.bean.goods.Goods;
import com.alrovio.dcyj.main.page_home.GoodsScreenTestBase;
import com.alrovio.dcyj.module.goods.GoodsDetailActivity;

import org.junit.Test;

public class NewPersJobTest extends GoodsScreenTestBase {

    // new-customer specials: the list at the new-customer prices
    @Test
    public void newCustomerSpecials() {
        NewPersActivity act = route(NewPersActivity.class, "/newPerson");
        PersListView list = act.findViewById(R.id.pers_list_view);
        // Waits until the list holds exactly these ids in this order; 112 is second, which is the
        // row tapped below.
        awaitIds(list, 106, 112, 104);
        assertEquals("3.90", ((Goods) list.getAdapter().getData().get(0)).getSellingPrice());

        // Adapter positions count header views, so the second goods row sits at the header count
        // plus one; with no header that is position 1.
        View row = row(list.findViewById(R.id.base_list_re), list.getAdapter().getHeaderLayoutCount() + 1);
        later();
        tapOnScreen(row.findViewById(R.id.regm_name)); // the user taps the second row where it is drawn
        // Robolectric records each start request on the activity's shadow, so this intent shows
        // which goods the tap opened, carried as the goodsId extra.
        Intent detail = shadowOf(act).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(112, detail.getIntExtra("goodsId", -1));
    }
}
