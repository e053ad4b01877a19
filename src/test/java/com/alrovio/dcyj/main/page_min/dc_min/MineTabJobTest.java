/*
 * Tests the mine tab by hosting its fragment in a bare FragmentActivity. openMine adds the
 * fragment, waits until the user's details have loaded, then hides and shows the fragment so it
 * displays them; every test calls openMine before it reads any text. row lays a list out 400 px
 * wide so its view holders exist. next and clearStarted drain the intents Robolectric records on
 * the application, so each tap can be matched to the intent it started. The tests cover the header
 * texts, the credit panel, the unread count, the order cells, the shortcuts and the menu rows.
 */
package com.alrovio.dcyj.main.page_min.dc_min;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.StubTestBase;
import com.alrovio.dcyj.main.page_min.demand.DemandListActivity;
import com.alrovio.dcyj.main.page_min.feed.NewFeedbackActivity;
import com.alrovio.dcyj.main.page_min.msg.MsgActivity;
import com.alrovio.dcyj.main.page_min.msg.MsgClass;
import com.alrovio.dcyj.main.page_min.qiye_img.QyDelActivity;
import com.alrovio.dcyj.main.page_min.qual.QualActivity;
import com.alrovio.dcyj.main.page_min.set.SetActivity;
import com.alrovio.dcyj.main.page_min.switch_user.SwitchActivity;
import com.alrovio.dcyj.main.page_min.win_list.WinListActivity;
import com.alrovio.dcyj.manage.UserTool;
import com.alrovio.dcyj.module.means.MeansActivity;
import com.alrovio.dcyj.module.order.OrderMangerActivity;
import com.alrovio.dcyj.tools.BankTools;
import com.alrovio.dcyj.ui.activits.CommonListActivity;
import com.alrovio.dcyj.web.CommonWebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

// view the mine tab; open orders by status; shortcuts and the menu.
@Config(qualifiers = "w400dp-h2400dp")
public class MineTabJobTest extends StubTestBase {

    /**
     * Both fields are set by openMine and read by text and unreadBadge, so those helpers work only
     * after openMine.
     */
    private FragmentActivity act;
    private MinXFragment mine;

    /**
     * Shows the mine tab (MainActivity's tab 5) in a plain host. Its first show asks for the
     * user's details; as in the app, the tab shows them on its next show.
     */
    private void openMine(String username) {
        act = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        mine = MinXFragment.newInstance();
        // commitNow applies the transaction at once, so the fragment's view already exists when
        // the next line starts waiting.
        act.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine, "5").commitNow();
        // Waits on the user stored in UserTool rather than on the screen, because the first show
        // only asks for the details.
        await(() -> username.equals(UserTool.getUser().user_info.username));
        // Hides and then shows the fragment, the next show the javadoc refers to; both commits are
        // immediate, so the texts are current when the caller reads them.
        act.getSupportFragmentManager().beginTransaction().hide(mine).commitNow();
        act.getSupportFragmentManager().beginTransaction().show(mine).commitNow();
    }

    private String text(int id) {
        return ((TextView) mine.getView().findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // Measures at exactly 400 px wide with unbounded height, then lays out at the measured
        // height, so rows below a screen's height are laid out too and get view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 400, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent next() {
        Application app = RuntimeEnvironment.getApplication();
        // Each call takes the next start request recorded on the application's shadow, or returns
        // null when none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    private static void clearStarted() {
        // Drops intents started while the tab loaded, so the next intent read belongs to the next
        // tap.
        while (next() != null) { }
    }

    private int unreadBadge() throws Exception {
        // Reads the private msgClass field by reflection; if that field is renamed, this throws
        // NoSuchFieldException.
        Field f = MinXFragment.class.getDeclaredField("msgClass");
        f.setAccessible(true);
        return ((MsgClass) f.get(mine)).getNumber();
    }

    @Test
    public void mineTabShowsTheUserCreditBalanceAndUnreadMessages() throws Exception {
        loginAs(1);
        openMine("zhangsan");
        await(() -> "zhangsan".equals(text(R.id.minx_top_name)));
        assertEquals("康宁大药房", text(R.id.minx_top_gs));
        assertEquals("单体", text(R.id.minx_top_sf));
        await(() -> mine.getView().findViewById(R.id.min_top_zqlyout).getVisibility() == View.VISIBLE);
        // Compares against whatever BankTools makes of 50000.0, so the test follows the app's
        // money format instead of spelling it out.
        assertEquals(BankTools.showRmbMoney(50000.0), text(R.id.min_top_zqye));
        // The balance arrives separately from the header details, so it is awaited on the stored
        // user.
        await(() -> UserTool.getUser().assets.balance == 1280.5);
        await(() -> {
            try {
                return unreadBadge() == 2;
            } catch (Exception e) {
                // The lambda cannot throw checked exceptions, so a reflection failure is rethrown
                // as an AssertionError.
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void creditPanelStaysHiddenWithoutQuotaAndTheTypeGetsItsLabel() {
        loginAs(2);
        openMine("lisi");
        await(() -> "lisi".equals(text(R.id.minx_top_name)));
        assertEquals("诊疗", text(R.id.minx_top_sf));
        // Waits until the credit endpoint has been hit at least once, then idles, so the answer is
        // handled before the panel's visibility is read.
        await(() -> server.hits("/api/user/info/credit") >= 1);
        shadowIdle();
        assertEquals(View.GONE, mine.getView().findViewById(R.id.min_top_zqlyout).getVisibility());
        assertFalse(mine.getView().findViewById(R.id.min_top_zqye).isShown());
    }

    @Test
    public void orderCellsOpenTheOrdersOnTheirTab() {
        loginAs(1);
        openMine("zhangsan");
        RecyclerView grid = mine.getView().findViewById(R.id.minx_top_re);
        // Cell i must open the order screen on tab tabs[i]: the first four cells open tabs 1 to 4
        // and the fifth opens tab 0.
        int[] tabs = {1, 2, 3, 4, 0};
        clearStarted();
        for (int i = 0; i < 5; i++) {
            // Each cell's badge area must be laid out with a nonzero height.
            assertTrue(row(grid, i).findViewById(R.id.re_min_top_lyout).getHeight() > 0); // carries the count badge
            row(grid, i).performClick();
            Intent opened = next();
            assertEquals(OrderMangerActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(tabs[i], opened.getIntExtra("tab", -1));
        }
    }

    @Test
    public void shortcutsAndMenuOpenTheirScreens() {
        loginAs(1);
        openMine("zhangsan");
        View v = mine.getView();
        clearStarted();
        int[] ids = {R.id.minx_top_msg, R.id.minx_top_set, R.id.minx_top_qiandao, R.id.minx_cen_zc,
                R.id.minx_cen_changgou, R.id.minx_cen_jifen, R.id.minx_cen_shouc, R.id.minx_cen_xinyuan};
        Class<?>[] screens = {MsgActivity.class, SetActivity.class, CommonWebActivity.class, MeansActivity.class,
                CommonListActivity.class, CommonWebActivity.class, CommonListActivity.class, DemandListActivity.class};
        // ids[i] and screens[i] are paired by index, so the two arrays must keep the same length
        // and order.
        for (int i = 0; i < ids.length; i++) {
            v.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), next().getComponent().getClassName());
        }

        RecyclerView menu = v.findViewById(R.id.minx_but_re);
        // 我的客服: the manager's phone from the user's details, in a popup.
        row(menu, 0).performClick();
        // The customer-service popup's phone view is found through the host activity, and its text
        // must contain the manager's phone from the user's details.
        TextView phone = act.findViewById(R.id.pop_kefu_mobile);
        assertNotNull(phone);
        assertEquals(true, phone.getText().toString().contains("13900000009"));
        // Row 0 is the popup checked above, so its slot is null and the loop starts at 1.
        Class<?>[] menuScreens = {null, WinListActivity.class, QyDelActivity.class, QualActivity.class,
                SwitchActivity.class, CommonWebActivity.class, NewFeedbackActivity.class};
        for (int i = 1; i < menuScreens.length; i++) {
            row(menu, i).performClick();
            Intent opened = next();
            assertEquals(menuScreens[i].getName(), opened.getComponent().getClassName());
        }
        // Nothing is left over: no tap, the popup row included, started a screen that was not
        // read.
        assertNull(next());
    }
}
