/*
 * Opens MainActivity through Robolectric ActivityControllers against the stub server. The tests
 * check tab switching, the cart badge, double back to exit, the login redirect for missing or
 * stale sessions, and deep links. open() records every controller so the After hook can destroy
 * them, and the Before hook first closes screens AppManager still holds. Fragments are looked up
 * by the tags "1" to "5" and count as shown only when they have the expected type and are visible.
 */
package com.alrovio.dcyj.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.StubTestBase;
import com.alrovio.dcyj.base.xxbase.AppManager;
import com.alrovio.dcyj.base.xxbase.event.MyEvent;
import com.alrovio.dcyj.main.page_afront.dc_logo.LoginXActivity;
import com.alrovio.dcyj.main.page_cart.new_cart.NewCartFragment;
import com.alrovio.dcyj.main.page_cate.new_cate.NCateFragment;
import com.alrovio.dcyj.main.page_home.home.NewBaseFragment;
import com.alrovio.dcyj.main.page_min.dc_min.MinXFragment;
import com.alrovio.dcyj.main.page_pt.PtFragment;
import com.alrovio.dcyj.manage.UserTool;
import com.alrovio.dcyj.module.goods.GoodsDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

/** The app shell: MainActivity, its five tabs, the cart badge, back to exit, the way to login. */
public class MainActivityTest extends StubTestBase {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds every controller open() builds, so all of them are destroyed after the test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * The last MainActivity opened; shows() reads its fragment manager.
     */
    private MainActivity act;

    /** Screens of earlier tests stay in AppManager and on the EventBus: close them. */
    @Before
    public void closeEarlierScreens() {
        // JUnit runs this after the base class has started the server, so leftover screens go
        // before the first screen of this test opens.
        AppManager.getInstance().AppExit();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) c.destroy();
    }

    private MainActivity open(Intent intent) {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent);
        opened.add(c);
        // setup() takes the activity through create, start and resume, so its views and first
        // fragment exist on return.
        act = c.setup().get();
        return act;
    }

    private boolean shows(String tag, Class<? extends Fragment> type) {
        Fragment f = act.getSupportFragmentManager().findFragmentByTag(tag);
        // isInstance is false for null, so a tag with no fragment counts as not shown.
        return type.isInstance(f) && f.isVisible();
    }

    // open the app: the manifest's launcher intent starts MainActivity on the home tab
    @Test
    public void launcherIntentOpensHomeTab() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        // Confirms that the manifest's launcher entry is MainActivity before opening it.
        assertEquals(MainActivity.class.getName(), info.activityInfo.name);
        open(launcher.setClassName(app, info.activityInfo.name));
        await(() -> shows("1", NewBaseFragment.class));
        assertTrue(act.findViewById(R.id.view_bottombar_home).isSelected());
    }

    // switch tabs: each bottom tab shows its fragment and hides the others; start(ctx, n) opens tab n
    @Test
    public void tappingEachTabShowsItsFragment() {
        loginAs(1);
        open(new Intent(app, MainActivity.class));
        int[] ids = {R.id.view_bottombar_cate, R.id.view_bottombar_cart, R.id.view_bottombar_pt,
                R.id.view_bottombar_mine, R.id.view_bottombar_home};
        // The tags follow the order of ids: cate 2, cart 3, pt 4, mine 5, then back to home 1.
        String[] tags = {"2", "3", "4", "5", "1"};
        Class<?>[] types = {NCateFragment.class, NewCartFragment.class, PtFragment.class, MinXFragment.class, NewBaseFragment.class};
        for (int i = 0; i < ids.length; i++) {
            act.findViewById(ids[i]).performClick();
            String tag = tags[i];
            @SuppressWarnings("unchecked") Class<? extends Fragment> type = (Class<? extends Fragment>) types[i];
            await(() -> shows(tag, type));
            for (String other : tags) {
                // Fragment.class matches any fragment, so this asserts that every other tag is
                // hidden or absent.
                if (!other.equals(tag)) assertFalse(shows(other, Fragment.class));
            }
        }
        // OrderPlaceActivity's "个人中心": switchTab's 3 is the mine tab
        MainActivity.start(act, 3);
        // start() only queues an intent on the app; opening that intent as a new MainActivity is
        // what selects the tab.
        Intent next = shadowOf(app).getNextStartedActivity();
        open(next);
        await(() -> shows("5", MinXFragment.class));
        assertTrue(act.findViewById(R.id.view_bottombar_mine).isSelected());
    }

    // cart badge: the count of the user's cart rows on the server, refreshed on event 332133
    @Test
    public void cartBadgeShowsServerCount() {
        Store.User user = loginAs(1);
        // The two addToCart calls give two rows, and the badge counts rows, as the size check at
        // the end confirms.
        server.store().addToCart(user, 101, 2, 0);
        server.store().addToCart(user, 102, 1, 0);
        open(new Intent(app, MainActivity.class));
        TextView badge = act.findViewById(R.id.view_bottombar_cart_num);
        await(() -> badge.isShown() && "2".equals(badge.getText().toString()));
        server.store().addToCart(user, 104, 1, 0);
        // Adding on the server alone leaves the badge as it was; this event makes the app ask for
        // the count again.
        MyEvent.sendEvent(332133);
        await(() -> "3".equals(badge.getText().toString()));
        assertEquals(3, user.cart.size());
    }

    // back twice within 2 s ends the app
    @Test
    public void secondBackWithinTwoSecondsExits() {
        open(new Intent(app, MainActivity.class));
        act.onBackPressed();
        // The first back press only shows the hint toast and leaves the activity running.
        assertEquals("再点击一次，退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFinishing());
        act.onBackPressed();
        assertTrue(act.isFinishing());
    }

    // a new user: the home tab shows; the first request refused for the missing session opens login, once
    @Test
    public void loggedOutRequestOpensLoginOnce() {
        open(new Intent(app, MainActivity.class));
        await(() -> shows("1", NewBaseFragment.class));
        // The login screen is started by a request the server refuses for lack of a session, not
        // by the home tab itself.
        Intent login = awaitStarted();
        assertEquals(LoginXActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1, login.getIntExtra("type", 0));
        // Records the hit count so far; switching to cart and mine must cause more refused
        // requests before the next check.
        int asked = server.hits("/api/property/enableMoney");
        act.findViewById(R.id.view_bottombar_cart).performClick();
        act.findViewById(R.id.view_bottombar_mine).performClick();
        await(() -> server.hits("/api/property/enableMoney") > asked);
        shadowIdle();
        // Those later refusals must not start a second login screen.
        assertNull(shadowOf(app).getNextStartedActivity());
        // the login screen, once open, closes the screen that met the missing session
        opened.add(Robolectric.buildActivity(LoginXActivity.class, login).setup());
        assertTrue(act.isFinishing());
    }

    // a stale session: refused at start (user details), forgotten, and login opens
    @Test
    public void staleSessionIsClearedAndLeadsToLogin() {
        // Store.tokenOf builds a token for a session no login created, so the server refuses the
        // user details request at start.
        UserTool.setToken(Store.tokenOf("1:stale"));
        open(new Intent(app, MainActivity.class));
        Intent login = awaitStarted();
        assertEquals(LoginXActivity.class.getName(), login.getComponent().getClassName());
        // The app has dropped the refused token.
        assertFalse(UserTool.isLogin());
    }

    private Intent awaitStarted() {
        Intent[] next = new Intent[1];
        // Takes the first started activity of any class, unlike AccountSteps.awaitStarted, which
        // skips other classes.
        await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    // a pushed deep link opens its screen only when logged in
    @Test
    public void deepLinkOpensOnlyWhenLoggedIn() {
        Intent link = new Intent(app, MainActivity.class).putExtra("url", "/goodsDetail?id=101").putExtra("current", 0);
        open(link);
        // While logged out, the link leads to login instead of the goods page.
        assertEquals(LoginXActivity.class.getName(), awaitStarted().getComponent().getClassName());
        shadowIdle();
        // The goods page is not started later either.
        assertNull(shadowOf(app).getNextStartedActivity());
        loginAs(1);
        MainActivity.start(act, "/goodsDetail?id=101", 0);
        // start() queues a MainActivity carrying the link; opening it while logged in starts the
        // detail screen during setup.
        open(shadowOf(app).getNextStartedActivity());
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The id in the link's query reaches the detail screen as the goodsId extra.
        assertEquals(101, detail.getIntExtra("goodsId", 0));
    }
}
