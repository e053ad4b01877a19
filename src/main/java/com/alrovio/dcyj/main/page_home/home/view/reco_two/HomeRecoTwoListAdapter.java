/*
 * Binds each activity block in a two-column outer grid: a header with title and arrow, a
 * background colour, a backdrop image, and a nested horizontal two-row grid of goods from
 * HomeRecoTwoItemAdapter. The header opens the activity through SkipTools.newSkipAdv, while each
 * goods cell opens GoodsDetailActivity with that goods id. setList builds the nested grid inside a
 * post on the height container, so the measured height exists when the item adapter is created.
 */
package com.alrovio.dcyj.main.page_home.home.view.reco_two;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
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

public class HomeRecoTwoListAdapter extends BaseQuickAdapter<HomeXActTitle, BaseViewHolder> {
    public HomeRecoTwoListAdapter(@Nullable List<HomeXActTitle> data) {
        super(R.layout.re_reco_two_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeXActTitle item) {

        // A null or empty list is replaced so the size check and subList in setList have a list to
        // work on.
        if (ListUtils.isEmpty(item.list)) {
            item.list = new ArrayList<>();
        }
        helper.setText(R.id.re_hdre_name, item.title);
        helper.setGone(R.id.re_hdre_name, !TextUtils.isEmpty(item.title));
        // The arrow is shown only when there is a title to go with it.
        helper.setGone(R.id.re_hdre_right, !TextUtils.isEmpty(item.title));

        LinearLayout re_hdre_lyout = helper.getView(R.id.re_hdre_lyout);
        re_hdre_lyout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                SkipTools.newSkipAdv(mContext,item);
            }
        });

        // The block background comes from getBackColor. The title and arrow tint below come from
        // geTxtColor.
        helper.getView(R.id.actview_bg).setBackgroundColor(Color.parseColor(item.getBackColor()));
        ImgDown.load_null(helper.getView(R.id.actview_img), item.img_backdrop);

        TextView re_hdre_name = helper.getView(R.id.re_hdre_name);
        ImageView re_hdre_right = helper.getView(R.id.re_hdre_right);
        re_hdre_name.setTextColor(Color.parseColor(item.geTxtColor()));
        Tools.setTint(getContext(), re_hdre_right, R.drawable.icon_right_1, Color.parseColor(item.geTxtColor()));

        setList(helper, item);
    }

    private void setList(BaseViewHolder helper, HomeXActTitle item) {
        // Unlike the three-item block, this trims item.list itself to the first two goods. Later
        // binds of the same bean see at most two.
        if (item.list.size() > 2) {
            item.list = item.list.subList(0, 2);
        }

        RelativeLayout re_hdre_hight = helper.getView(R.id.re_hdre_hight);
        RecyclerView re_hdre_re = helper.getView(R.id.re_hdre_re);

        // wait for layout so the container height is known
        re_hdre_hight.post(new Runnable() {
            @Override
            public void run() {
                int reh = re_hdre_hight.getHeight();

                HomeRecoTwoItemAdapter itemAdapter = new HomeRecoTwoItemAdapter(item.list, reh);
                re_hdre_re.setAdapter(itemAdapter);
                // A horizontal grid with span 2 stacks the two goods vertically, each half of reh
                // tall.
                re_hdre_re.setLayoutManager(new GridLayoutManager(mContext, 2, RecyclerView.HORIZONTAL, false));
                re_hdre_re.setNestedScrollingEnabled(false);
                itemAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // position indexes item.list, the same list given to the item adapter, so
                        // the clicked cell and the goods id match.
                        GoodsDetailActivity.start(mContext,item.list.get(position).id);
                    }
                });
            }
        });
    }
}
