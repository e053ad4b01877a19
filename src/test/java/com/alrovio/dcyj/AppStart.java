package com.alrovio.dcyj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The app's start under Robolectric, its host here (not a test; surefire's default name patterns
 * leave it out of `mvn test`). Starts the stub server on a free port, points the app at it
 * (dcyj.server), launches the manifest's launcher activity as a new user (no session), and prints
 * the visible texts of the screen for each of the five bottom tabs, and each screen the app opens.
 * Run (README, "Start"): mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private static final String[] TABS = {"首页", "分类", "购物车", "拼团", "我的"};

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("dcyj.server", server.url());
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
            launcher.setClassName(app, info.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            System.out.println("== stub server " + server.url() + "; launcher " + info.activityInfo.name);
            Activity main = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher)
                    .setup().get();
            int[] tabs = {R.id.view_bottombar_home, R.id.view_bottombar_cate, R.id.view_bottombar_cart,
                    R.id.view_bottombar_pt, R.id.view_bottombar_mine};
            List<Intent> opened = new ArrayList<>();
            for (int i = 0; i < tabs.length; i++) {
                main.findViewById(tabs[i]).performClick();
                print("tab " + TABS[i], main);
                for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                    System.out.println("   -> the app opens " + next.getComponent().getClassName());
                    opened.add(next);
                }
            }
            for (Intent next : opened) {
                Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                print("opened " + screen.getClass().getSimpleName(), screen);
            }
        } finally {
            server.stop();
            System.clearProperty("dcyj.server");
        }
    }

    /** Lets the requests answer (until the texts stay the same for half a second), then prints them. */
    private static void print(String title, Activity activity) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        long end = System.currentTimeMillis() + 8000;
        long stableSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - stableSince < 500) {
            shadowOf(Looper.getMainLooper()).idle();
            List<String> now = new ArrayList<>();
            collect(activity.getWindow().getDecorView(), now);
            if (!now.equals(texts)) {
                texts = now;
                stableSince = System.currentTimeMillis();
            }
            Thread.sleep(20);
        }
        System.out.println("== " + title + " (" + activity.getClass().getSimpleName() + ")");
        StringBuilder line = new StringBuilder("  ");
        for (String text : texts) {
            if (line.length() + text.length() > 110) {
                System.out.println(line);
                line = new StringBuilder("  ");
            }
            line.append(' ').append(text).append(" |");
        }
        System.out.println(line);
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().toString().trim();
            if (shown.isEmpty() && view instanceof EditText && text.getHint() != null) {
                shown = "[" + text.getHint() + "]";
            }
            if (!shown.isEmpty()) out.add(shown.replaceAll("\\s+", " "));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
