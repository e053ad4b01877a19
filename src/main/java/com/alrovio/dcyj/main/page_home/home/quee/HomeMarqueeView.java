/*
 * Keeps a filtered copy of the given banners and rebuilds the ViewFlipper's children from it on
 * each setData. Each banner becomes one single-line, ellipsized TextView that opens that banner
 * through SkipTools.newSkipAdv. Flipping is stopped before the children are replaced and restarted
 * afterwards through start(), which only flips when there are at least two lines. The view starts
 * hidden in iniView and becomes visible only when some banner passes the filter.
 */
package com.alrovio.dcyj.main.page_home.home.quee;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXViewGroup;
import com.alrovio.dcyj.main.page_home.home.bean.HomeBanner;
import com.alrovio.dcyj.tools.ListUtils;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.tools.SkipTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-跑马灯: the announcement lines (HomeBanner.title) shown one at a time, switching every
 * three seconds; a tap on a line opens its link. Hidden when no line has text.
 */
public class HomeMarqueeView extends BaseXViewGroup {

    private ViewFlipper home_marquee_flipper;
    /**
     * Holds only non-null banners with a non-empty title; cleared at the start of every setData.
     */
    private List<HomeBanner> itemList;

    public HomeMarqueeView(Context context) {
        super(context);
    }

    public HomeMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeMarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeMarqueeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_home_marquee;
    }

    @Override
    public void iniCreate(Context context) {
        super.iniCreate(context);
        itemList = new ArrayList<>();
    }

    @Override
    public void iniView() {
        super.iniView();
        home_marquee_flipper = findViewById(R.id.home_marquee_flipper);
        // The interval is in milliseconds: a line stays for 3000 ms before the next one slides in
        // with the in/out animations.
        home_marquee_flipper.setFlipInterval(3000);
        home_marquee_flipper.setInAnimation(getContext(), R.anim.anim_marquee_in);
        home_marquee_flipper.setOutAnimation(getContext(), R.anim.anim_marquee_out);
        setVisibility(GONE);
    }

    public void setData(List<HomeBanner> list) {
        itemList.clear();
        if (!ListUtils.isEmpty(list)) {
            for (HomeBanner banner : list) {
                // Example: [null, a banner with title "", a banner with title "A"] keeps only "A",
                // so one line is shown and it does not flip.
                if (banner != null && !TextUtils.isEmpty(banner.title)) {
                    itemList.add(banner);
                }
            }
        }
        // Stopping and clearing first keeps the old lines and their flip timer from running while
        // the new lines are added.
        home_marquee_flipper.stopFlipping();
        home_marquee_flipper.removeAllViews();
        if (itemList.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        // banner is final so the anonymous click handler can capture it; each line opens its own
        // banner.
        for (final HomeBanner banner : itemList) {
            TextView line = new TextView(getContext());
            line.setText(banner.title);
            line.setSingleLine(true);
            line.setEllipsize(TextUtils.TruncateAt.END);
            line.setGravity(Gravity.CENTER_VERTICAL);
            line.setTextColor(getResources().getColor(R.color.C2));
            line.setTextSize(13);
            line.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    SkipTools.newSkipAdv(getContext(), banner);
                }
            });
            home_marquee_flipper.addView(line);
        }
        setVisibility(VISIBLE);
        start();
    }

    /**
     * Starts switching lines (again); one line stays still.
     */
    public void start() {
        if (home_marquee_flipper != null && home_marquee_flipper.getChildCount() > 1) {
            home_marquee_flipper.startFlipping();
        }
    }
}
