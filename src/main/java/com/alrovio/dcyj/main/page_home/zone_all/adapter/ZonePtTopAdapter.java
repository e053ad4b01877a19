/*
 * Binds the group-buy session tabs, one per ZPtTopListBean. The status picks the title suffix and
 * which time view is shown. Status 1 runs a countdown to the end time, status 2 prints the start
 * time, and status 3 or any other value prints the end time. The isClick flag then picks text
 * colours and the tab background. Finally, each tab's width is set from the item count: exactly
 * two tabs split the screen width, and any other count uses a fixed width that scrolls.
 */
package com.alrovio.dcyj.main.page_home.zone_all.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.main.page_home.zone_all.bean.ZPtTopListBean;
import com.alrovio.dcyj.main.page_home.zone_all.view.ZonePtTimeView;
import com.alrovio.dcyj.tools.DisplayUtil;
import com.alrovio.dcyj.tools.TimeTools;

import java.util.List;

public class ZonePtTopAdapter extends BaseQuickAdapter<ZPtTopListBean, BaseViewHolder> {

    public ZonePtTopAdapter(List<ZPtTopListBean> list) {
        super(R.layout.re_zone_pt_top_item, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZPtTopListBean item) {
        ZonePtTimeView view = helper.getView(R.id.re_zptop_time_view);
        switch (item.status) {
            // Status 1 titles the tab with the end date and feeds the countdown the seconds from
            // now until end_time. An end_time 2 h ahead gives 7200. The two setGone calls pass
            // opposite values to the countdown layout and the plain time text.
            case 1://进行中
                helper.setText(R.id.re_zptop_title, TimeTools.getStringToString(item.end_time, "yyyy-MM-dd HH:mm:ss", "MM月dd日") + " 进行中");
                helper.setGone(R.id.re_zpt_lyout,true);
                helper.setGone(R.id.re_zptop_time,false);
                if (!TextUtils.isEmpty(item.end_time)) {
                    long endTime = TimeTools.getStringToLong(item.end_time, "yyyy-MM-dd HH:mm:ss");
                    long startTime = TimeTools.getCurTimeLong();
                    view.setStartTime((endTime - startTime) / 1000);
                }
                break;
            // Status 2 titles the tab with the start date and writes start_time as MM/dd HH:mm
            // into the time text, with the flags the reverse of status 1.
            case 2://即将开始

                helper.setText(R.id.re_zptop_title, TimeTools.getStringToString(item.start_time, "yyyy-MM-dd HH:mm:ss", "MM月dd日") + " 即将开始");
                helper.setGone(R.id.re_zpt_lyout,false);
                helper.setGone(R.id.re_zptop_time,true);
                if (!TextUtils.isEmpty(item.start_time)) {
                    long startTime = TimeTools.getStringToLong(item.start_time, "yyyy-MM-dd HH:mm:ss");
                    TimeTools.getCurTimeLong();
                    helper.setText(R.id.re_zptop_time, TimeTools.getLongToString(startTime, "MM/dd HH:mm"));
                }
                break;
            // Status 3 shares its branch with default, so an unknown status is drawn as ended,
            // using end_time for both the title and the time text.
            case 3://已结束
            default:
                helper.setText(R.id.re_zptop_title, TimeTools.getStringToString(item.end_time, "yyyy-MM-dd HH:mm:ss", "MM月dd日") + " 已结束");
                helper.setGone(R.id.re_zpt_lyout,false);
                helper.setGone(R.id.re_zptop_time,true);
                if (!TextUtils.isEmpty(item.end_time)) {
                    long endTime = TimeTools.getStringToLong(item.end_time, "yyyy-MM-dd HH:mm:ss");
                    helper.setText(R.id.re_zptop_time, TimeTools.getLongToString(endTime, "MM/dd HH:mm"));
                }
                break;
        }

        //颜色
        if (item.isClick) {

            helper.setTextColor(R.id.re_zptop_title, mContext.getColor(R.color.C1));
            helper.setTextColor(R.id.re_zptop_time, mContext.getColor(R.color.C1));
            helper.setBackgroundRes(R.id.re_zptop_bg, R.drawable.icon_zone_pt_topbg);
            helper.setTextColor(R.id.re_zpt_bt, mContext.getColor(R.color.C7));
        } else {
            helper.setTextColor(R.id.re_zptop_title, mContext.getColor(R.color.C7));
            helper.setTextColor(R.id.re_zptop_time, mContext.getColor(R.color.C7));
            helper.setBackgroundRes(R.id.re_zptop_bg, R.drawable.icon_zone_pt_topbg_c);
            helper.setTextColor(R.id.re_zpt_bt, mContext.getColor(R.color.C7));
        }

        // mContext must be an Activity here, or the cast throws. Example: a 1080 px screen at
        // density 3 gives 20 dp = 60 px, so two tabs are (1080 - 60) / 2 = 510 px each. One tab,
        // or three or more, get 180 dp each.
        int ww = getData().size() == 2 ? (DisplayUtil.getWindowsWidth((Activity) mContext) - DisplayUtil.dip2px(mContext, 20)) / getData().size() : DisplayUtil.dip2px(mContext, 180);
        ViewGroup.LayoutParams params = helper.getView(R.id.re_zptop_bg).getLayoutParams();
        params.width = ww;
        helper.getView(R.id.re_zptop_bg).setLayoutParams(params);

    }

}
