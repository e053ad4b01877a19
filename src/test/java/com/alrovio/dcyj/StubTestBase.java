package com.alrovio.dcyj;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alrovio.dcyj.base.xxbase.AppManager;
import com.alrovio.dcyj.manage.UserTool;

import org.greenrobot.eventbus.EventBus;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import stubserver.Store;

/**
 * Runs each test against a fresh stub server on a free port, which the app reaches through the
 * dcyj.server setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StubTestBase {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("dcyj.server", server.url());
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        System.clearProperty("dcyj.server");
        // The screens of this test stay registered in these app-wide singletons (nothing destroys
        // them here): start the next test without them.
        clearStatic(EventBus.class, "defaultInstance");
        clearStatic(AppManager.class, "instance");
        // A ButterKnife click turns clicks off until the main looper runs its next message, which
        // a finished test may never do.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    private static void clearStatic(Class<?> owner, String field) throws Exception {
        Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Opens a session for the seed user with this id and hands its token to the app. */
    protected Store.User loginAs(int id) {
        Store.User user = server.store().userById(id);
        UserTool.setToken(Store.tokenOf(server.store().login(user)));
        return user;
    }

    /** Runs what the main looper has queued. */
    protected static void shadowIdle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the screen at the middle of where this view is laid out, as a finger would: the window
     * hands the tap to whatever is drawn there.
     */
    protected static void tapOnScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = view.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowIdle();
    }

    /**
     * Runs the main looper until the condition holds (requests answer on their own threads). The
     * limit is generous: a busy, shared machine may take many seconds over what runs at once here.
     */
    protected static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
