package com.alrovio.dcyj.main.page_home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alrovio.dcyj.StubTestBase;
import com.alrovio.dcyj.base.xxbase.BaseLitsViewGroup;
import com.alrovio.dcyj.bean.goods.Goods;
import com.alrovio.dcyj.tools.SkipTools;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Screens of the goods area opened the way the app opens them (SkipTools routes, start methods). */
public abstract class GoodsScreenTestBase extends StubTestBase {

    protected Activity host;

    /** A plain screen to start others from; the started one is built and set up. */
    protected <T extends Activity> T follow(Class<T> type, java.util.function.Consumer<Activity> start) {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A banner / ad route (target_type 5) as SkipTools follows it. */
    protected <T extends Activity> T route(Class<T> type, String url) {
        return follow(type, a -> SkipTools.skipNotif(a, SkipTools.TYPE_ROUTE, url));
    }

    protected static List<Integer> goodsIds(List<?> rows) {
        List<Integer> out = new ArrayList<>();
        for (Object g : rows) out.add(((Goods) g).getId());
        return out;
    }

    protected static void awaitIds(BaseLitsViewGroup list, Integer... want) {
        try {
            await(() -> goodsIds(list.getAdapter().getData()).equals(Arrays.asList(want)));
        } catch (AssertionError e) {
            throw new AssertionError("list shows " + goodsIds(list.getAdapter().getData()) + ", toast "
                    + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
    }

    /** Lets the double-click guard (NoDoubleClickListener) accept the next tap. */
    protected static void later() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    /** The laid-out row of an adapter position (header rows included). */
    protected static View row(RecyclerView re, int position) {
        await(() -> re.findViewHolderForAdapterPosition(position) != null);
        return re.findViewHolderForAdapterPosition(position).itemView;
    }
}
