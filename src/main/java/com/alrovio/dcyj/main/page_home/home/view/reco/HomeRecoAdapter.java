/*
 * Renders each recommendation section of the home page as one row, holding a title, a tinted
 * background, an optional banner and a grid of up to three goods. convert fills the shared parts
 * and then hands off to setBanner and setList, but only when the item has a banner image or goods.
 * Each setList call builds a fresh HomeRecoItemAdapter for the nested grid, so an inner list never
 * outlives the row it was bound for. Clicks on the banner and the "more" view both pass the
 * section's target_type and url to SkipTools.skipNotif, while a goods click opens
 * GoodsDetailActivity.
 */
package com.alrovio.dcyj.main.page_home.home.view.reco;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lornelio.xbase.badge.DisplayUtil;
import com.lornelio.xbase.ui.other.CmToast;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.main.page_home.home.x_bean.HomeDiyTitle;
import com.alrovio.dcyj.main.page_home.home.x_bean.HomeXGoods;
import com.alrovio.dcyj.module.goods.GoodsDetailActivity;
import com.alrovio.dcyj.tools.ImgDown;
import com.alrovio.dcyj.tools.ListUtils;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.tools.SkipTools;
import com.alrovio.dcyj.tools.Tools;

import java.util.List;

public class HomeRecoAdapter extends BaseQuickAdapter<HomeDiyTitle, BaseViewHolder> {


    public HomeRecoAdapter(@Nullable List<HomeDiyTitle> data) {
        super(R.layout.view_reco_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeDiyTitle item) {
        helper.setText(R.id.reco_title, item.title);
        helper.getView(R.id.actview_bg).setBackground(Tools.setActColor(mContext, R.drawable.icon_radius_home_ibg, item.color_backdrop));
        ImgDown.load_null((ImageView) helper.getView(R.id.actview_img), item.img_backdrop);
        if (TextUtils.isEmpty(item.img)) {
            // setGone with false hides the banner entirely, so a section with no banner image
            // takes up no space for it.
            helper.setGone(R.id.reco_banner, false);
        } else {
            helper.setGone(R.id.reco_banner, true);
            setBanner(helper, item);
        }
        if (ListUtils.isEmpty(item.list)) {
            // An empty or missing goods list hides the nested grid instead of binding an empty
            // adapter.
            helper.setGone(R.id.reco_re, false);
        } else {
            helper.setGone(R.id.reco_re, true);
            setList(helper, item.list);
        }


        // The listener is set again on every bind, so a recycled row always navigates with the
        // item it is now showing.
        helper.getView(R.id.reco_more).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                SkipTools.skipNotif(mContext, item.target_type, item.url);
            }
        });

    }

    private void setBanner(BaseViewHolder helper, final HomeDiyTitle item) {
        ImageView img = (ImageView) helper.getView(R.id.reco_banner);
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = img.getLayoutParams();
        // banner height is 30% of the usable width (screen minus 40dp padding)
        int bh = (int) ((dm.widthPixels - DisplayUtil.dp2px(getContext(), 40)) * 0.3);
        params.height = bh;
        img.setLayoutParams(params);

        ImgDown.loadBanner(img, item.img);


        img.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                SkipTools.skipNotif(getContext(), item.target_type, item.url);
            }
        });
    }


    private void setList(BaseViewHolder helper, List<HomeXGoods> res) {
        // subList gives a view of only the first three goods, and the section's own list is left
        // at full length. That matches the three grid columns, so the goods fill a single row.
        if (res.size() > 3)
            res = res.subList(0, 3);
        // res is reassigned above, so this final copy is what lets the click listener read the
        // trimmed list.
        final List<HomeXGoods> finalItem = res;
        RecyclerView re = (RecyclerView) helper.getView(R.id.reco_re);
        HomeRecoItemAdapter xad = new HomeRecoItemAdapter(res);
        re.setAdapter(xad);
        re.setLayoutManager(new GridLayoutManager(mContext, 3));

        re.setNestedScrollingEnabled(false);

        xad.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An id of 0 means there is no product to open, so a toast is shown and the detail
                // page is not started.
                if (finalItem.get(position).id == 0) {
                    CmToast.showLong(mContext, "未查询到商品信息");
                    return;
                }
                GoodsDetailActivity.start(mContext, finalItem.get(position).id);
            }
        });
    }


}
