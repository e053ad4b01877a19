/*
 * Shows the four-per-page flash sale block. setData hides it for a null or empty list, and
 * otherwise stores a server-to-device clock offset and calls updateUi. updateUi splits the goods
 * into Banner pages, sets the backdrop, and starts a CountTimer whose ticks call updateTime.
 * updateTime shows the time to startTime or endTime on the adjusted clock, and posts
 * ACTION_SECKILL_END once ended. Attach and detach restart and stop the timer; exceptions from
 * setData and updateUi reach the caller.
 */
package com.alrovio.dcyj.main.page_home.home.view.msx_list;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.lornelio.xbase.plug.CountTimer;
import com.youth.banner.Banner;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXViewGroup;
import com.alrovio.dcyj.base.xxbase.event.MsgEvent;
import com.alrovio.dcyj.main.page_home.home.NewBaseFragment;
import com.alrovio.dcyj.main.page_home.home.x_bean.HomeXActTitle;
import com.alrovio.dcyj.main.page_home.home.x_bean.HomeXGoods;
import com.alrovio.dcyj.tools.ImgDown;
import com.alrovio.dcyj.tools.ListUtils;
import com.alrovio.dcyj.tools.SkipTools;
import com.alrovio.dcyj.tools.TimeTools;
import com.alrovio.dcyj.tools.Tools;
import com.alrovio.dcyj.views.SeckillTimeView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页-秒杀
 */
public class HomeXMsView extends BaseXViewGroup {

    private FrameLayout msview_bg;
    private ImageView msview_img;
    private List<HomeXGoods> goods = new ArrayList<>();
    private TextView tvTitle;
    private SeckillTimeView skillView;
    private Banner rv_ms_banner;

    private GoodsXMsListBannerAdapter adapter;
    private CountTimer countTimer;
    private HomeXActTitle flashItems;
    /**
     * Server time minus device time in milliseconds; getCurrentTime adds it to the device clock.
     */
    private long dTime = 0;
    /**
     * Parses startTime and endTime in the device's default time zone; strings in any other pattern
     * make updateTime show -1.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public HomeXMsView(Context context) {
        super(context);
    }

    public HomeXMsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeXMsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeXMsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void iniView() {
        super.iniView();

        msview_bg =findViewById(R.id.msview_bg);
        msview_img =findViewById(R.id.msview_img);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        skillView = (SeckillTimeView) findViewById(R.id.sv_time);
        rv_ms_banner = findViewById(R.id.rv_ms_banner);
        setVisibility(GONE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.ll_btn_scan).setOnClickListener(v -> {
            SkipTools.skipNotif(getContext(),5,"/specialDistrictList?id=32");
        });
    }

    /**
     * 设置-数据
     */
    public void setData(HomeXActTitle flashItems) {
        // Nothing in setData is caught, so an exception from TimeTools.getStringToLong or updateUi
        // propagates to the caller.
        if (flashItems == null || ListUtils.isEmpty(flashItems.list)) {
            setVisibility(GONE);
            return;
        }
        this.flashItems = flashItems;
        // Example: if now is 5 s behind the device clock, dTime is -5000. It is set before
        // updateUi starts the timer.
        dTime = TimeTools.getStringToLong(flashItems.now, "yyyy-MM-dd HH:mm:ss") - System.currentTimeMillis();
        updateUi();
        setVisibility(VISIBLE);
    }

    /**
     * 刷新UI
     */
    public void updateUi() {
        // Needs flashItems from setData; if it is still null, this throws NullPointerException.
        goods.clear();
        if (flashItems.list.size() > 0) goods.addAll(flashItems.list);
        if (goods.size() > 0) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }

        // Each sublist becomes one banner page in a 4-column grid. If splitList makes chunks of at
        // most four, nine goods give pages of 4, 4 and 1.
        List<List<HomeXGoods>> splitList = ListUtils.splitList(goods, 4);
        List<BannerXMsBean> bannerList = new ArrayList<>();
        for (int i = 0; i < splitList.size(); i++) {
            BannerXMsBean bean = new BannerXMsBean(splitList.get(i));
            bannerList.add(bean);
        }
        adapter = new GoodsXMsListBannerAdapter(bannerList);
        // The host context must implement LifecycleOwner, or the cast throws ClassCastException.
        rv_ms_banner.setAdapter(adapter)
                .addBannerLifecycleObserver((LifecycleOwner) getContext());
        rv_ms_banner.setLoopTime(5000);

        // The timer is reused and restarted with a fresh listener on each refresh, for 4 hours
        // with 200 as its second argument.
        if (countTimer == null) countTimer = new CountTimer();
        countTimer.startCountTimer(4 * 60 * 60 * 1000, 200, new CountTimer.TimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Exceptions from updateTime are dropped, so none escape the listener.
                try {
                    updateTime();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinish() {
            }
        });


        ImgDown.load_null_750(msview_img,flashItems.img_backdrop);

        msview_bg.setBackground(Tools.setActColor(getContext(),R.drawable.icon_radius_c7_mx_10dp,flashItems.color_backdrop));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * 更新时间
     */
    public void updateTime() {
        // Each tick picks one phase on the adjusted clock: before startTime, before endTime, or
        // ended.
        if (skillView != null) {
            if (flashItems.list.size() < 1) {
                skillView.show(-1l);
            } else {
                try {
                    if (simpleDateFormat.parse(flashItems.startTime).getTime() > getCurrentTime()) {
                        // Shows whole seconds, truncated: 1999 ms before the start shows 1.
                        long time = (simpleDateFormat.parse(flashItems.startTime).getTime() - getCurrentTime()) / 1000;
                        skillView.show(time);
                        tvTitle.setText("即将开始");
                    } else if (simpleDateFormat.parse(flashItems.endTime).getTime() > getCurrentTime()) {
                        long time = (simpleDateFormat.parse(flashItems.endTime).getTime() - getCurrentTime()) / 1000;
                        skillView.show(time);
                        tvTitle.setText("本场剩余");
                    } else {
                        // pustTime starts at 0, so the first ended tick posts immediately. After
                        // that, the adjusted clock must advance over 60000 ms before the next
                        // post.
                        if (getCurrentTime() - pustTime > 60000) {
                            EventBus.getDefault().post(new MsgEvent(NewBaseFragment.ACTION_SECKILL_END));
                            pustTime = getCurrentTime();
                        }
                        skillView.show(-1l);
                        tvTitle.setText("本场已结束");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    // A time that fails to parse shows -1, the same value as the ended state.
                    skillView.show(-1L);
                }
            }
        }
    }

    /**
     * Adjusted time of the last ACTION_SECKILL_END post.
     */
    private long pustTime = 0;

    /**
     * 获取当前时间
     */
    public long getCurrentTime() {
        return System.currentTimeMillis() + dTime;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.e("3333", "已经关闭");
        // Only stops the timer; the object is kept so that onAttachedToWindow can restart it.
        if (countTimer != null) countTimer.stopCountTimer();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.e("3333", "已经开启");
        // Attaching before any updateUi call leaves countTimer null, so no ticks start until data
        // arrives.
        if (countTimer != null) {
            countTimer.startCountTimer(4 * 60 * 60 * 1000, 200, new CountTimer.TimerListener() {
                @Override
                public void onTick(long millisUntilFinished) {
                    try {
                        updateTime();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFinish() {
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_home_ms;
    }
}
