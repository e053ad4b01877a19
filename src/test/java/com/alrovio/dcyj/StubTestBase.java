package com.alrovio.dcyj;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alrovio.dcyj.manage.UserTool;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
    public void stopServer() {
        server.stop();
        System.clearProperty("dcyj.server");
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

    /** Runs the main looper until the condition holds (requests answer on their own threads). */
    protected static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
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
