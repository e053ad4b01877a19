/*
 * Opens the category tab from MainActivity's bottom bar and checks the two-column category lists
 * against the stub server's categories. Tapping a left-hand category reloads the right-hand list.
 * Tapping a right-hand leaf starts GoodsListActivity, which openLeaf builds from the recorded
 * intent, then it waits until the goods ids match the expected ones in order. await and goodsIds
 * come from GoodsScreenTestBase.
 */
package com.alrovio.dcyj.main.page_cate.new_cate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.main.MainActivity;
import com.alrovio.dcyj.main.page_home.GoodsScreenTestBase;
import com.alrovio.dcyj.main.page_home.goods_list.GoodsListActivity;
import com.alrovio.dcyj.main.page_home.goods_list.view.GoodsListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The category tab (NCateFragment), opened from the bottom bar. */
public class NCateFragmentTest extends GoodsScreenTestBase {

    private static String text(RecyclerView list, int position, int id) {
        // Throws if the position has no laid-out holder, so callers wait for the holder first.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** Taps a leaf category, opens the goods list it starts and waits for these goods in it. */
    private static void openLeaf(RecyclerView right, int position, String name, Integer... want) {
        right.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Lets the click's posted work run so that the started activity is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        // Read from the application's shadow, since this helper has no activity reference.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(name, next.getStringExtra("title"));
        GoodsListView list = Robolectric.buildActivity(GoodsListActivity.class, next).setup().get()
                .findViewById(R.id.goods_list_view);
        List<Integer> ids = Arrays.asList(want);
        // List equality, so the goods must arrive in exactly this order.
        await(() -> goodsIds(list.getAdapter().getData()).equals(ids));
    }

    // Categories: the tab shows the server's categories; a sub-category opens the list of its goods
    @Test
    public void categoriesOpenTheirGoodsList() {
        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        act.findViewById(R.id.view_bottombar_cate).performClick();
        // The category fragment's views exist only after the tab switch has run, so the lookup is
        // polled.
        await(() -> act.findViewById(R.id.ncate_left_re) != null);
        RecyclerView left = act.findViewById(R.id.ncate_left_re);
        RecyclerView right = act.findViewById(R.id.ncate_right_re);
        await(() -> left.getAdapter().getItemCount() == 3 && left.findViewHolderForAdapterPosition(1) != null);
        // The first left-hand category is selected by default, so its three sub-categories fill
        // the right list.
        await(() -> right.getAdapter().getItemCount() == 3 && right.findViewHolderForAdapterPosition(2) != null);
        assertEquals("维生素", text(right, 2, R.id.re_ncate_right_txt)); // 西药: 抗感染, 感冒用药, 维生素
        openLeaf(right, 2, "维生素", 106);

        // Selecting another left-hand category replaces the right list, here with two
        // sub-categories.
        left.findViewHolderForAdapterPosition(1).itemView.performClick();
        await(() -> right.getAdapter().getItemCount() == 2 && right.findViewHolderForAdapterPosition(1) != null);
        assertEquals("胃肠用药", text(right, 1, R.id.re_ncate_right_txt));
        openLeaf(right, 1, "胃肠用药", 108, 109);
    }
}
