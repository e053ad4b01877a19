/*
 * Opens the special-district list through its route (id 29), then checks the goods, the district's
 * colour, a second sub-tab and a keyword search. awaitIds waits for each reload, since each step
 * asks the stub server again.
 */
package com.alrovio.dcyj.main.page_home.diy_room;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.main.page_home.GoodsScreenTestBase;
import com.alrovio.dcyj.main.page_home.diy_room.view.DiyListView;

import org.junit.Test;

public class DiyListJobTest extends GoodsScreenTestBase {

    // special district from its route: first sub-tab preselected, look applied, other sub-tab, keyword
    @Test
    public void districtBySubTabAndKeyword() {
        DiyListActivity act = route(DiyListActivity.class, "/specialDistrictList?id=29");
        DiyListView list = act.findViewById(R.id.diy_list_view);
        awaitIds(list, 104, 105, 110);
        assertEquals(0xFFE8453C, ((ColorDrawable) act.findViewById(R.id.diy_color_lyout).getBackground()).getColor());
        // row() waits until the sub-tab row at position 1 is laid out. Position 0 is the tab the
        // screen opened on.
        row(act.findViewById(R.id.diy_sear_re), 1).performClick();        // 肠胃
        awaitIds(list, 108, 109);
        ((EditText) act.findViewById(R.id.diy_sear_edt)).setText("奥美");
        act.findViewById(R.id.diy_sear_ok).performClick();
        // The keyword result stays inside the chosen sub-tab: 108 and 109 narrow to 109.
        awaitIds(list, 109);
    }
}
