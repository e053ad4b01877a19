package com.alrovio.dcyj;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

/** Steps shared by the account tests: started screens, toasts, SMS codes. */
public final class AccountSteps {

    private AccountSteps() {
    }

    /** Lets the double-tap guard (800 ms) pass and runs what falls due meanwhile. */
    public static void tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until an activity of this class has been started (others are skipped); its intent. */
    public static Intent awaitStarted(Class<?> cls) {
        Intent[] found = new Intent[1];
        StubTestBase.await(() -> {
            Intent i;
            while (found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (cls.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Waits for this toast, then forgets the toasts so the next wait needs a new one. */
    public static void awaitToast(String text) {
        StubTestBase.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /** The SMS code the server last sent to this phone for this type. */
    public static String smsCode(StubServer server, String mobile, int type) {
        return server.store().seed.getAsJsonObject("sms").getAsJsonObject(mobile + "#" + type).get("code").getAsString();
    }

    /** A code that is not the one sent. */
    public static String wrongCode(StubServer server, String mobile, int type) {
        return "000000".equals(smsCode(server, mobile, type)) ? "111111" : "000000";
    }

    /** Waits until a row showing this text is in the list (lists load from the server), then taps it. */
    public static void tapRow(RecyclerView list, String text) {
        View[] row = new View[1];
        StubTestBase.await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getChildCount() && row[0] == null; i++) {
                if (shows(list.getChildAt(i), text)) row[0] = list.getChildAt(i);
            }
            return row[0] != null;
        });
        row[0].performClick();
        idle();
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView) return text.contentEquals(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
