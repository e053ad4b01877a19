/*
 * Drives the prize-win list screen through Robolectric against the stub server and checks its
 * paging. The first request fills 20 rows, one load-more appends the last 3, and a further
 * load-more sends nothing. A refresh asks for the first page again and cuts the rows back to 20. A
 * stopped server leaves a different screen, NewPersActivity, on its error layout.
 */
package com.alrovio.dcyj.main.page_min.win_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.StubTestBase;
import com.alrovio.dcyj.main.page_home.new_person.NewPersActivity;
import com.alrovio.dcyj.main.page_home.wheel.bean.WheMy;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

// prize-win records, and the paging rules of BaseLitsViewGroup that the lists rest on.
public class WinListJobTest extends StubTestBase {

    /**
     * Request path passed to server.hits to count how many list requests have reached the stub
     * server.
     */
    private static final String AWARDS = "/api/draw/my_award";

    private WinListView open() {
        // setup() takes the activity through create, start and resume before the list view is
        // looked up.
        ActivityController<WinListActivity> c = Robolectric.buildActivity(WinListActivity.class).setup();
        return c.get().findViewById(R.id.win_list_view);
    }

    private static SmartRefreshLayout refreshOf(WinListView list) {
        return list.findViewById(R.id.base_list_refresh);
    }

    @Test
    public void showsTheServersRecordsAndLoadsMoreUntilTheLastPage() {
        loginAs(1);
        WinListView list = open();
        await(() -> list.getAdapter().getData().size() == 20);
        WheMy first = (WheMy) list.getAdapter().getData().get(0);
        assertEquals("满100减10优惠券", first.jp_des);
        RecyclerView rows = list.findViewById(R.id.base_list_re);
        // A RecyclerView creates its child rows only during layout, so it is measured and laid out
        // by hand before the first row is read.
        rows.measure(0, 0);
        rows.layout(0, 0, 720, 4000);
        TextView title = rows.getChildAt(0).findViewById(R.id.win_title);
        assertEquals("满100减10优惠券", title.getText().toString());

        // The second request appends 3 rows to the 20 already shown, 20 + 3 = 23, and the hit
        // count becomes 2.
        refreshOf(list).autoLoadMore();
        await(() -> list.getAdapter().getData().size() == 23);
        assertEquals(2, server.hits(AWARDS));

        // The second page held only 3 rows, so this load-more must send no third request and must
        // leave the 23 rows as they are.
        refreshOf(list).autoLoadMore();
        shadowIdle();
        assertEquals(2, server.hits(AWARDS));
        assertEquals(23, list.getAdapter().getData().size());
    }

    @Test
    public void refreshReplacesTheRowsWithTheFirstPage() {
        loginAs(1);
        WinListView list = open();
        await(() -> list.getAdapter().getData().size() == 20);
        refreshOf(list).autoLoadMore();
        await(() -> list.getAdapter().getData().size() == 23);

        // refresh() asks for the first page again, which is the third hit, and the 23 rows shrink
        // back to the 20 of page one.
        list.refresh();
        await(() -> server.hits(AWARDS) == 3);
        await(() -> list.getAdapter().getData().size() == 20);
    }

    @Test
    public void failedRequestShowsTheErrorState() {
        // With the server stopped the request fails, and the activity must show its error layout
        // with its message view.
        server.stop();
        ActivityController<NewPersActivity> c = Robolectric.buildActivity(NewPersActivity.class).setup();
        await(() -> c.get().findViewById(R.id.simple_error_lyout) != null);
        assertNotNull(c.get().findViewById(R.id.simple_error_txt));
    }
}
