package com.alrovio.dcyj.main.page_home.new_person;

import static org.junit.Assert.assertEquals;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.bean.goods.Goods;
import com.alrovio.dcyj.main.page_home.GoodsScreenTestBase;

import org.junit.Test;

public class NewPersJobTest extends GoodsScreenTestBase {

    // J12 new-customer specials: the list at the new-customer prices
    @Test
    public void newCustomerSpecials() {
        NewPersActivity act = route(NewPersActivity.class, "/newPerson");
        PersListView list = act.findViewById(R.id.pers_list_view);
        awaitIds(list, 106, 112, 104);
        assertEquals("3.90", ((Goods) list.getAdapter().getData().get(0)).getSellingPrice());
    }
}
