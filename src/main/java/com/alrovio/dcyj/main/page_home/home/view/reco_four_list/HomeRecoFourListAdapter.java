/*
 * Renders each activity section as a header with a title, background image and tinted arrow,
 * followed by a horizontal strip of up to three goods. convert styles the header with the item's
 * text color, then calls setList, which builds a fresh HomeRecoFourItemAdapter for that row. A tap
 * on the header passes the whole item to SkipTools.newSkipAdv, while a tap on a goods card opens
 * GoodsDetailActivity with that card's id.
 */
package com.alrovio.dcyj.main.page_home.home.view.reco_four_list;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.main.page_home.home.x_bean.HomeXActTitle;
import com.alrovio.dcyj.module.goods.GoodsDetailActivity;
import com.alrovio.dcyj.tools.ImgDown;
import com.alrovio.dcyj.tools.ListUtils;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.tools.SkipTools;
import com.alrovio.dcyj.tools.Tools;

import java.util.ArrayList;
import java.util.List;

public class HomeRecoFourListAdapter extends BaseQuickAdapter<HomeXActTitle, BaseViewHolder> {


    public HomeRecoFourListAdapter(@Nullable List<HomeXActTitle> data) {
        super(R.layout.re_reco_four_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeXActTitle item) {
        // Replacing a null or empty list with a new ArrayList lets setList call size and subList
        // without a null check.
        if (ListUtils.isEmpty(item.list)) {
            item.list = new ArrayList<>();
        }
        helper.setText(R.id.re_hdre_name, item.title);
        // setVisible with false makes the title invisible while it still takes up its space, which
        // keeps the header height steady.
        helper.setVisible(R.id.re_hdre_name, !TextUtils.isEmpty(item.title));
        ImgDown.load_null((ImageView) helper.getView(R.id.actview_img), item.img_backdrop);
        TextView title=helper.getView(R.id.re_hdre_name);
        ImageView right=helper.getView(R.id.re_hdre_right);
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so
        // geTxtColor must return a valid color string.
        title.setTextColor(Color.parseColor(item.geTxtColor()));
        Tools.setTint(getContext(),right,R.drawable.icon_right_1,Color.parseColor(item.geTxtColor()));

        ((LinearLayout) helper.getView(R.id.re_hdre_lyout)).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                SkipTools.newSkipAdv(mContext, item);
            }
        });
        setList(helper, item);
    }


    private void setList(BaseViewHolder helper, final HomeXActTitle item) {
        // This writes the trimmed view back into the item itself, so later binds and the click
        // listener both see at most three goods.
        if (item.list.size() > 3)
            item.list = item.list.subList(0, 3);

        RecyclerView re = (RecyclerView) helper.getView(R.id.re_hdre_re);
        HomeRecoFourItemAdapter xad = new HomeRecoFourItemAdapter(item.list);
        re.setAdapter(xad);
        // A horizontal LinearLayoutManager pairs with the item adapter's one-third-screen card
        // width, so three cards fill the row.
        re.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        re.setNestedScrollingEnabled(false);

        xad.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click reads item.list at click time, which is the trimmed list stored above,
                // so position matches what the strip shows.
                GoodsDetailActivity.start(mContext, item.list.get(position).id);
            }
        });

    }


}
