/*
 * Home-page block that hides itself until setData receives a non-empty goods list. It then shows
 * those goods as auto-scrolling banner pages, with a backdrop image and a tinted background taken
 * from the same data object. setData drives setBanner, which groups the goods into BannerBpBean
 * pages for BpListBannerAdapter. The right-hand area opens a fixed route through SkipTools. The
 * view's Context must be a LifecycleOwner, because the banner is bound to its lifecycle.
 */
package com.alrovio.dcyj.main.page_home.home.view.baopin_list;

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
import java.util.List;

public class HomeBpView extends BaseXViewGroup {

    public Banner view_zx_banner;

    public LinearLayout view_zx_right;

    public ImageView actview_img;
    public FrameLayout actview_bg;
    private HomeXActTitle zx_item;
    private boolean bannerObserverAdded;

    public HomeBpView(Context context) {
        super(context);
    }

    public HomeBpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeBpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeBpView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void iniView() {
        super.iniView();

        view_zx_banner = findViewById(R.id.view_zx_banner);
        view_zx_right = findViewById(R.id.view_zx_right);
        actview_img = findViewById(R.id.actview_img);
        actview_bg = findViewById(R.id.actview_bg);
        // Starts hidden so the block takes no space until setData supplies goods.
        setVisibility(GONE);
    }

    @Override
    protected void initListener() {
        super.initListener();

        // Relies on iniView having already found view_zx_right; otherwise this call throws a
        // NullPointerException.
        view_zx_right.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                SkipTools.skipNotif(HomeBpView.this.getContext(), 5, "/specialDistrictList?id=29");
            }
        });
    }

    public void setData(HomeXActTitle zx_item) {
        // A null item or an empty list hides the block and leaves the previously stored zx_item
        // and banner untouched.
        if (zx_item == null || ListUtils.isEmpty(zx_item.list)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        this.zx_item = zx_item;
        setBanner(zx_item.list);

        ImgDown.load_null_750(actview_img, this.zx_item.img_backdrop);
        actview_bg.setBackground(Tools.setActColor(getContext(), R.drawable.icon_radius_c7_act_10dp, this.zx_item.color_backdrop));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_home_bp;
    }

    private void setBanner(List<HomeXGoods> item) {
        // Each sublist returned by ListUtils.splitList with size 4 becomes one banner page. A new
        // adapter is set on every call, replacing the previous pages.
        List<List<HomeXGoods>> list_goods = ListUtils.splitList(item, 4);
        List<BannerBpBean> list_banner = new ArrayList<>();
        for (int i = 0; i < list_goods.size(); i++) {
            list_banner.add(new BannerBpBean(list_goods.get(i)));
        }
        BpListBannerAdapter adapter = new BpListBannerAdapter(list_banner);
        view_zx_banner.setAdapter(adapter);
        // The flag stops repeated setData calls from registering the banner with the lifecycle
        // more than once. The cast throws ClassCastException if the Context is not a
        // LifecycleOwner.
        if (!bannerObserverAdded) {
            view_zx_banner.addBannerLifecycleObserver((LifecycleOwner) getContext());
            bannerObserverAdded = true;
        }
        view_zx_banner.setLoopTime(5000L);

    }
}
