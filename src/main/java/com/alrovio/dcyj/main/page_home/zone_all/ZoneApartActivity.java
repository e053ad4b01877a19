/*
 * Opens a single promotion zone described by a ZoneApartBean passed in the Intent, with no tab
 * strip. initData picks the fragment from the bean's url key, using the same keys as the tabbed
 * screen. It places the fragment into zone_apart_frame and uses the fixed color "#7BA2FF" for both
 * the color view and the fragment. Zones whose fragment needs an id close the screen when the id
 * is empty.
 */
package com.alrovio.dcyj.main.page_home.zone_all;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXActivity;
import com.alrovio.dcyj.main.page_home.zone_all.bean.ZoneApartBean;
import com.alrovio.dcyj.tools.ToastUtils;

public class ZoneApartActivity extends BaseXActivity {

    public static void start(Context context, ZoneApartBean apartBean) {
        Intent starter = new Intent(context, ZoneApartActivity.class);
        // The bean travels as a Serializable extra and is read back with getSerializableExtra in
        // initCreate.
        starter.putExtra("apartBean", apartBean);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zone_apart;
    }

    private ZoneApartBean apartBean;
    private View zone_apart_color;

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        isTitleVisible(true);
        isTopVisible(true);
         apartBean = (ZoneApartBean) getIntent().getSerializableExtra("apartBean");
        // Without the bean there is no title or url to work from, so the screen backs out;
        // initData repeats this null check so it does nothing in that case.
        if (apartBean == null) {
            ToastUtils.show("参数错误");
            onBackPressed();
            return;
        }
        setTitleText(apartBean.title);
    }

    @Override
    protected void initView() {
        super.initView();
        zone_apart_color=findViewById(R.id.zone_apart_color);
    }

    @Override
    protected void initData() {
        super.initData();
        if (apartBean == null) {
            return;
        }
        switch (apartBean.url) {
            case "groupZone":
                // Only this branch writes the color into the bean, because ZonePtFragment gets its
                // color from the bean instead of from a separate argument.
                apartBean.color="#7BA2FF";
                zone_apart_color.setBackgroundColor(Color.parseColor("#7BA2FF"));
                getSupportFragmentManager().beginTransaction().replace(R.id.zone_apart_frame, ZonePtFragment.newInstance(apartBean)).commit();
                break;
            case "mzZone":
                // mzZone, specialZone and the default case all pass apartBean.id to their
                // fragment, so each one rejects an empty id.
                if (TextUtils.isEmpty(apartBean.id)) {
                    ToastUtils.show("参数错误");
                    onBackPressed();
                    return;
                }
                zone_apart_color.setBackgroundColor(Color.parseColor("#7BA2FF"));
                getSupportFragmentManager().beginTransaction().replace(R.id.zone_apart_frame, ZoneMZGoodsFragment.newInstance(apartBean.id,"#7BA2FF")).commit();
                break;
            case "useCoupon":
                zone_apart_color.setBackgroundColor(Color.parseColor("#7BA2FF"));
                getSupportFragmentManager().beginTransaction().replace(R.id.zone_apart_frame, ZoneCouponsFragment.newInstance("#7BA2FF")).commit();
                break;
            case "specialZone":
                if (TextUtils.isEmpty(apartBean.id)) {
                    ToastUtils.show("参数错误");
                    onBackPressed();
                    return;
                }
                zone_apart_color.setBackgroundColor(Color.parseColor("#7BA2FF"));
                getSupportFragmentManager().beginTransaction().replace(R.id.zone_apart_frame, ZoneTJGoodsFragment.newInstance(apartBean.id,"#7BA2FF")).commit();
                break;
            case "combZone":
                zone_apart_color.setBackgroundColor(Color.parseColor("#7BA2FF"));
                getSupportFragmentManager().beginTransaction().replace(R.id.zone_apart_frame, ZoneComFragment.newInstance("#7BA2FF")).commit();
                break;
            // Any url not listed above opens ZoneGoodsFragment.
            default:
                if (TextUtils.isEmpty(apartBean.id)) {
                    ToastUtils.show("参数错误");
                    onBackPressed();
                    return;
                }
                zone_apart_color.setBackgroundColor(Color.parseColor("#7BA2FF"));
                getSupportFragmentManager().beginTransaction().replace(R.id.zone_apart_frame, ZoneGoodsFragment.newInstance(apartBean.id,"#7BA2FF")).commit();
                break;
        }
    }
}
