/*
 * Binds the home tab list, where each HomeButListBase is either type 1, a rounded auto-scrolling
 * image banner built from recommendPic, or type 2, a goods card built from goodsList. The
 * constructor registers one layout per type, and convert dispatches on the holder's view type. A
 * tap on the banner opens the tapped HomeBanner's target. Taps on a goods card or its add button
 * are only registered here as child clicks, for the owning view to handle.
 */
package com.alrovio.dcyj.main.page_home.home.view.but;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.bean.goods.Goods;
import com.alrovio.dcyj.main.page_home.home.bean.HomeBanner;
import com.alrovio.dcyj.main.page_home.home.view.adapter.HomeImageAdapter;
import com.alrovio.dcyj.main.page_home.home.x_bean.HomeButListBase;
import com.alrovio.dcyj.tools.BankTools;
import com.alrovio.dcyj.tools.DisplayUtil;
import com.alrovio.dcyj.tools.ImgDown;
import com.alrovio.dcyj.tools.SkipTools;
import com.alrovio.dcyj.tools.item.GoodsAddView;

import java.util.ArrayList;
import java.util.List;

public class HomeButGoodsAdapter extends BaseMultiItemQuickAdapter<HomeButListBase, BaseViewHolder> {

    public HomeButGoodsAdapter(List<HomeButListBase> data) {
        super(data);
        addItemType(1, R.layout.item_view_home_bt_goods_img);
        addItemType(2, R.layout.item_view_home_bt_goods_rx);

    }

    @Override
    protected void convert(BaseViewHolder helper, HomeButListBase item) {
        switch (helper.getItemViewType()) {
            case 1:
                setBanner(helper, item.recommendPic);
                break;
            case 2:
                setGoods(helper, item.goodsList);
                break;
            // Any other view type binds nothing; only types 1 and 2 have layouts.
            default:
                break;
        }
    }

    private void setBanner(BaseViewHolder helper, final List<HomeBanner> itemList) {
        List<String> list = new ArrayList<>();
        helper.addOnClickListener(R.id.home_but_img);
        Banner view = helper.getView(R.id.home_but_img);
        view.setIndicator(new CircleIndicator(getContext()));
        view.setLoopTime(5000L);
        //使用 setClipToOutline() 和 setOutlineProvider() 剪裁圆角
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DisplayUtil.dip2px(getContext(), 10.0F));
            }
        });
        view.setClipToOutline(true);//剪裁,具体参考ViewGroup中的setClipChildren(boolean flag)
        // Only image URLs are passed to HomeImageAdapter, so banner position i maps back to
        // itemList entry i in the click handler below.
        for (int i = 0; i < itemList.size(); i++) {
            list.add(itemList.get(i).img);
        }
        HomeImageAdapter ad = new HomeImageAdapter(list);
        view.setAdapter(ad);

        view.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                SkipTools.newSkipAdv(getContext(), itemList.get(position));
            }
        });
        view.setIndicatorWidth(DisplayUtil.dip2px(getContext(), 8), DisplayUtil.dip2px(getContext(), 10));
        view.setIndicatorSelectedColor(mContext.getResources().getColor(R.color.C1));//轮播颜色
        // convert runs again whenever a recycled holder is rebound. The tag marks a Banner that is
        // already observed, so the lifecycle observer is added once per Banner view.
        if (view.getTag(R.id.home_but_img) == null) {
            view.addBannerLifecycleObserver((LifecycleOwner) getContext());
            view.setTag(R.id.home_but_img, Boolean.TRUE);
        }
        view.setIndicatorSpace(DisplayUtil.dip2px(getContext(), 6));

    }


    private void setGoods(BaseViewHolder helper, Goods goods) {

        ImgDown.load((ImageView) helper.getView(R.id.home_but_img), goods.getImg());
        helper.setText(R.id.home_but_name, goods.getName());
        helper.setText(R.id.home_but_gg, "规格: " + goods.getSpecification());
        helper.setText(R.id.home_but_xq, "有效期至: " + goods.getExpirationDate());
        helper.setText(R.id.home_but_cj, goods.getManufacturerName());

        helper.addOnClickListener(R.id.home_but_lyout);
        helper.addOnClickListener(R.id.home_but_add);

        GoodsAddView ga = helper.getView(R.id.home_but_add);
        // The add button's image state depends only on whether quantity is above 0.
        ga.setCartImg(goods.getQuantity() > 0);

        // When prices are disabled, a fixed text replaces the price.
        if (goods.isPriceEnable()) {
            helper.setText(R.id.home_but_price, BankTools.showRmbMoney(goods.getSellingPrice()));
        } else {
            helper.setText(R.id.home_but_price, "审核中");
        }
    }
}
