package com.alrovio.dcyj.main.page_cate.new_cate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.StubTestBase;
import com.alrovio.dcyj.bean.common.GoodsWords;
import com.alrovio.dcyj.main.MainActivity;
import com.alrovio.dcyj.main.page_home.goods_list.GoodsListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The category tab (NCateFragment), opened from the bottom bar. */
public class NCateFragmentTest extends StubTestBase {

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    // Categories: the tab shows the server's categories; a sub-category opens its goods list
    @Test
    public void categoriesOpenTheirGoodsList() {
        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        act.findViewById(R.id.view_bottombar_cate).performClick();
        await(() -> act.findViewById(R.id.ncate_left_re) != null);
        RecyclerView left = act.findViewById(R.id.ncate_left_re);
        RecyclerView right = act.findViewById(R.id.ncate_right_re);
        await(() -> left.getAdapter().getItemCount() == 3 && left.findViewHolderForAdapterPosition(1) != null);
        assertEquals(3, right.getAdapter().getItemCount()); // 西药: 抗感染, 感冒用药, 维生素

        left.findViewHolderForAdapterPosition(1).itemView.performClick();
        await(() -> right.getAdapter().getItemCount() == 2 && right.findViewHolderForAdapterPosition(1) != null);
        assertEquals("胃肠用药", text(right, 1, R.id.re_ncate_right_txt));

        right.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("胃肠用药", next.getStringExtra("title"));
        assertEquals(15, JSON.parseObject(next.getStringExtra("words"), GoodsWords.class).newCategoryLabelId);
    }
}
