/*
 * Binds each group row of the three-column recommendation block: a header whose title and arrow
 * take the group's text colour, a backdrop image, and a nested grid filled by
 * HomeRecoThreeItemAdapter. convert copies the group's goods, inserts an image-only bean at the
 * front, and passes the copy to setList, which caps it at three cells and attaches a new item
 * adapter. Both the header and every grid cell open the same group target through
 * SkipTools.skipNotif.
 */
package com.alrovio.dcyj.main.page_home.home.view.reco_three;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.main.page_home.home.x_bean.HomeDiyTitle;
import com.alrovio.dcyj.main.page_home.home.x_bean.HomeXGoods;
import com.alrovio.dcyj.tools.ImgDown;
import com.alrovio.dcyj.tools.ListUtils;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.tools.SkipTools;
import com.alrovio.dcyj.tools.Tools;

import java.util.ArrayList;
import java.util.List;

public class HomeRecoThreeListAdapter extends BaseQuickAdapter<HomeDiyTitle, BaseViewHolder> {
    public HomeRecoThreeListAdapter(@Nullable List<HomeDiyTitle> data) {
        super(R.layout.re_reco_three_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDiyTitle item) {

        // A null or empty goods list is replaced so the ArrayList copy below has a list to copy.
        if (ListUtils.isEmpty(item.list)) {
            item.list = new ArrayList<>();
        }

        helper.setText(R.id.re_hdre_name, item.title);
        // The title view is shown only when the title is non-empty.
        helper.setGone(R.id.re_hdre_name, !TextUtils.isEmpty(item.title));
        ImgDown.load_null(helper.getView(R.id.actview_img), item.img_backdrop);

        TextView re_hdre_name = helper.getView(R.id.re_hdre_name);
        ImageView re_hdre_right = helper.getView(R.id.re_hdre_right);
        // The header text and the tinted arrow icon take the colour from geTxtColor.
        re_hdre_name.setTextColor(Color.parseColor(item.geTxtColor()));
        Tools.setTint(getContext(), re_hdre_right, R.drawable.icon_right_1, Color.parseColor(item.geTxtColor()));

        LinearLayout re_hdre_lyout = helper.getView(R.id.re_hdre_lyout);
        re_hdre_lyout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                SkipTools.skipNotif(mContext, item.target_type, item.url);
            }
        });

        // the group image goes in front as the first cell
        HomeXGoods titleBean = new HomeXGoods();
        titleBean.pic = item.img;
        // The image bean goes at index 0 of a copy of item.list, which is why the item adapter
        // treats position 0 as the image; item.list itself is left as it is for later binds.
        List<HomeXGoods> cells = new ArrayList<>(item.list);
        cells.add(0, titleBean);

        setList(helper, item, cells);
    }

    private void setList(BaseViewHolder helper, HomeDiyTitle item, List<HomeXGoods> cells) {
        // The banner takes one of the three cells, so at most two goods appear. For example, five
        // goods give six cells, trimmed to the banner plus the first two goods. subList here is a
        // view of the local copy, so item.list is not shortened.
        if (cells.size() > 3) {
            cells = cells.subList(0, 3);
        }
        RecyclerView re_hdre_re = helper.getView(R.id.re_hdre_re);
        // A new item adapter is made on every bind. With three columns and at most three cells,
        // the grid is a single row.
        HomeRecoThreeItemAdapter itemAdapter = new HomeRecoThreeItemAdapter(cells);
        re_hdre_re.setAdapter(itemAdapter);
        re_hdre_re.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Nested scrolling is off so the inner grid does not scroll separately from the outer
        // list.
        re_hdre_re.setNestedScrollingEnabled(false);

        itemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every cell, including the banner, opens the group's target and not a single
                // goods page.
                SkipTools.skipNotif(mContext, item.target_type, item.url);
            }
        });
    }
}
