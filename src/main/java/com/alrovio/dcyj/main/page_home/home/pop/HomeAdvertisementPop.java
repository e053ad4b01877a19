/*
 * Shows one home ad as a popup. The HomeItem given to the constructor is passed to the base popup
 * and read back as args[0] in iniCreateData, and its img is loaded into the image once the views
 * are bound. Both click handlers close the popup, and the image handler also opens the item's
 * targetType/url link.
 */
package com.alrovio.dcyj.main.page_home.home.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXPopup;
import com.alrovio.dcyj.bean.common.HomeItem;
import com.alrovio.dcyj.tools.ImgDown;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.tools.SkipTools;

/**
 * 首页弹窗广告: the centre ad image. A tap on the image opens the ad's link and closes the
 * popup; the close mark only closes it.
 */
public class HomeAdvertisementPop extends BaseXPopup {

    private HomeItem item;
    private ImageView pop_adv_img;
    private ImageView pop_adv_close;

    public HomeAdvertisementPop(Context context, HomeItem item) {
        super(context, 1, item);
    }

    @Override
    public void iniCreateData(Object... args) {
        super.iniCreateData(args);
        // The first argument must be a HomeItem; any other type fails this cast.
        item = (HomeItem) args[0];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_home_advertisement;
    }

    @Override
    protected void initView() {
        super.initView();
        pop_adv_img = findViewById(R.id.pop_adv_img);
        pop_adv_close = findViewById(R.id.pop_adv_close);
    }

    @Override
    protected void initListener() {
        super.initListener();
        pop_adv_img.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The popup is hidden first; the item's targetType and url then decide where
                // SkipTools.skipNotif goes.
                hide();
                SkipTools.skipNotif(getContext(), item.targetType, item.url);
            }
        });
        pop_adv_close.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                hide();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Uses the item stored in iniCreateData and loads it without rounded corners.
        ImgDown.loadBannerNoRounded(pop_adv_img, item.img);
    }
}
