/*
 * Shows a promotion block made of a banner whose pages each hold a group of goods, a background
 * image and a tinted background. iniView finds the child views and hides the block; setData shows
 * it only when given a title with a non-empty goods list, and hides it otherwise. setBanner splits
 * the goods with ListUtils.splitList at size four, wraps each group in a BannerZxBean and hands
 * them to ZxListBannerAdapter. Tapping the right-hand panel opens the same fixed route as tapping
 * a goods cell.
 */
package com.alrovio.dcyj.main.page_home.home.view.zx_list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwner;

import com.youth.banner.Banner;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXViewGroup;
import com.alrovio.dcyj.main.page_home.home.x_bean.HomeXActTitle;
import com.alrovio.dcyj.main.page_home.home.x_bean.HomeXGoods;
import com.alrovio.dcyj.tools.ImgDown;
import com.alrovio.dcyj.tools.ListUtils;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.tools.SkipTools;
import com.alrovio.dcyj.tools.Tools;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class HomeZxView extends BaseXViewGroup {

    public Banner view_zx_banner;
    public LinearLayout view_zx_right;
    public ImageView actview_img;
    public FrameLayout actview_bg;

    public HomeZxView(Context context) {
        super(context);
    }

    public HomeZxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeZxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeZxView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void iniView() {
        super.iniView();
        view_zx_banner = findViewById(R.id.view_zx_banner);
        view_zx_right = findViewById(R.id.view_zx_right);
        actview_img = findViewById(R.id.actview_img);
        actview_bg = findViewById(R.id.actview_bg);
        // Stays hidden until setData receives data with goods.
        setVisibility(GONE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        view_zx_right.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                SkipTools.skipNotif(getContext(),5,"/specialDistrictList?id=31");
            }
        });
    }

    private HomeXActTitle zx_item;
    public void setData(HomeXActTitle data) {

        // These views are null until iniView runs, so it must run before the first call. A null
        // title or an empty goods list hides the whole block.
        if (null!=data && !ListUtils.isEmpty((Collection) data.list)) {
            setVisibility(VISIBLE);
            this.zx_item = data;
            setBanner(zx_item.list);
            ImgDown.load_null_750(actview_img,zx_item.img_backdrop);
            // Builds the background from the rounded drawable and the title's color_backdrop
            // through Tools.setActColor.
            actview_bg.setBackground(Tools.setActColor(getContext(), R.drawable.icon_radius_c7_act_10dp,zx_item.color_backdrop));
        } else {
            setVisibility(GONE);
        }
    }


    private void setBanner(List<HomeXGoods> list) {
        List<List<HomeXGoods>> inner_list = ListUtils.splitList(list, 4);
        List<BannerZxBean> beans = new ArrayList<>();
        for (int i = 0; i < inner_list.size(); i++) {
            beans.add(new BannerZxBean(inner_list.get(i)));
        }

        ZxListBannerAdapter bannerAdapter = new ZxListBannerAdapter(beans);
        // The cast requires the hosting Context to be a LifecycleOwner, such as an AndroidX
        // activity; any other Context throws ClassCastException here.
        view_zx_banner.setAdapter(bannerAdapter)
                .addBannerLifecycleObserver((LifecycleOwner) getContext());
        // Pages advance every 5000 ms, that is five seconds.
        view_zx_banner.setLoopTime(5000L);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_home_zx;
    }
}
