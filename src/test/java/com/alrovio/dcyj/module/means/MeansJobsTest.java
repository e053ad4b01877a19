/*
 * Opens MeansActivity on one tab at a time through its "tab" extra and checks each ledger fragment
 * against user 1's seed in the stub server: the balance in tv_num, the row count, and the row
 * titles, notes and signed amounts. Tabs 0 to 3 hold the recharge, gold coin, explosive gold and
 * member points ledgers. The left or right header buttons open the exchange screen or a web page,
 * and tab 8 forwards to the coupons screen. started() idles the main looper before it reads the
 * next started Intent, so starts queued by a tap are seen.
 */
package com.alrovio.dcyj.module.means;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.StubTestBase;
import com.alrovio.dcyj.module.means.fragment.ExplosiveGoldFragment;
import com.alrovio.dcyj.module.means.fragment.GoldCoinFragment;
import com.alrovio.dcyj.module.means.fragment.MemberPointsFragment;
import com.alrovio.dcyj.module.means.fragment.RechargeFragment;
import com.alrovio.dcyj.ui.activits.GoldCoinChangeActivity;
import com.alrovio.dcyj.web.CommonWebActivity;
import com.lornelio.xbase.ui.old.BaseListFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** The asset ledgers of MeansActivity (mine tab → 我的资产), one tab each. */
public class MeansJobsTest extends StubTestBase {

    /**
     * Logged in before each test; its points are read back after the gold exchange.
     */
    private Store.User user;
    private MeansActivity act;

    @Before
    public void login() {
        user = loginAs(1);
    }

    private BaseListFragment open(int tab, Class<? extends BaseListFragment> type) {
        // The "tab" extra picks which ledger page the activity shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeansActivity.class).putExtra("tab", tab);
        act = Robolectric.buildActivity(MeansActivity.class, intent).setup().get();
        // One-element array, so the lambda can store the fragment it finds.
        BaseListFragment[] f = new BaseListFragment[1];
        await(() -> {
            // Scans every fragment of the activity for one of the wanted class; the wait ends only
            // once that fragment also has a view.
            for (Fragment x : act.getSupportFragmentManager().getFragments()) if (type.isInstance(x)) f[0] = (BaseListFragment) x;
            return f[0] != null && f[0].getView() != null;
        });
        return f[0];
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String row(BaseListFragment f, int position, int id) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
        // wait for the holder first.
        return text(f.getRecyclerView().findViewHolderForAdapterPosition(position).itemView, id);
    }

    private Intent started() {
        // Runs queued main-looper work so that a start posted by the tap has already happened.
        shadowIdle();
        return shadowOf(act).getNextStartedActivity();
    }

    // view the recharge-balance ledger
    @Test
    public void rechargeLedger() {
        BaseListFragment f = open(0, RechargeFragment.class);
        // A balance of 860.50 and two ledger rows.
        await(() -> text(f.getView(), R.id.tv_num).equals("860.50") && f.getDataCount() == 2);
        await(() -> f.getRecyclerView().findViewHolderForAdapterPosition(1) != null);
        assertEquals("订单抵扣", row(f, 0, R.id.tv_title));
        assertEquals("订单编号：D202612010001", row(f, 0, R.id.tv_info));
        // Outgoing entries show a minus sign and incoming ones a plus sign, with two decimals.
        assertEquals("- 139.50", row(f, 0, R.id.tv_price));
        assertEquals("+ 1000.00", row(f, 1, R.id.tv_price));
        // An entry with no order shows the fallback text after the label.
        assertEquals("订单编号：无", row(f, 1, R.id.tv_info));
        MeansActivity.start(act, 8); // "查看我的优惠券" callers: the coupons screen
        assertEquals(com.alrovio.dcyj.module.coupon.CouponActivity.class.getName(), started().getComponent().getClassName());
    }

    // view the gold-coin ledger, then exchange member points for gold coins
    @Test
    public void goldCoinLedgerAndExchange() {
        BaseListFragment f = open(1, GoldCoinFragment.class);
        await(() -> text(f.getView(), R.id.tv_num).equals("120.00") && f.getDataCount() == 2);
        // The left header button opens the exchange screen.
        f.getView().findViewById(R.id.tv_btn_left).performClick();
        Intent next = started();
        assertEquals(GoldCoinChangeActivity.class.getName(), next.getComponent().getClassName());

        GoldCoinChangeActivity change = Robolectric.buildActivity(GoldCoinChangeActivity.class, next).setup().get();
        await(() -> text(change.getWindow().getDecorView(), R.id.gold_num).equals("120.00"));
        ((EditText) change.findViewById(R.id.gold_input)).setText("20");
        change.findViewById(R.id.gold_ok).performClick();
        await(() -> text(change.getWindow().getDecorView(), R.id.gold_num).equals("140.00"));
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals(300, user.data.get("point").getAsInt()); // 320 member points, 20 spent
    }

    // view the explosive-gold ledger and open its mall page
    @Test
    public void explosiveGoldLedger() {
        BaseListFragment f = open(2, ExplosiveGoldFragment.class);
        // A balance of 45.00 and a single rebate row.
        await(() -> text(f.getView(), R.id.tv_num).equals("45.00") && f.getDataCount() == 1);
        await(() -> f.getRecyclerView().findViewHolderForAdapterPosition(0) != null);
        assertEquals("动销返利", row(f, 0, R.id.tv_title));
        f.getView().findViewById(R.id.tv_btn_left).performClick();
        Intent next = started();
        assertEquals(CommonWebActivity.class.getName(), next.getComponent().getClassName());
        // The mall address is passed in the "url" extra.
        assertEquals("https://m.mall.example/#/boomIndex", next.getStringExtra("url"));
    }

    // view the member-points ledger (types 6 and -6 only) and open the points mall
    @Test
    public void memberPointsLedger() {
        BaseListFragment f = open(3, MemberPointsFragment.class);
        // This tab is checked by its two rows only, with no balance check.
        await(() -> f.getDataCount() == 2);
        await(() -> f.getRecyclerView().findViewHolderForAdapterPosition(1) != null);
        assertEquals("积分商城兑换", row(f, 0, R.id.tv_title));
        assertEquals("- 50", row(f, 0, R.id.tv_price));
        assertEquals("+ 370", row(f, 1, R.id.tv_price));
        // The right header button opens the points mall web page.
        f.getView().findViewById(R.id.tv_btn_right).performClick();
        assertEquals("https://m.mall.example/#/pointsMall", started().getStringExtra("url"));
    }
}
