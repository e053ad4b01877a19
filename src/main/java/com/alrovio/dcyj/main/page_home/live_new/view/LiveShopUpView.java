/*
 * Shows a pop-up card for one product for about ten seconds at a time. setShopData fills in the
 * image, name and price, makes the card visible and starts a 10 000 ms CountDownTimer that ticks
 * every second but does nothing per tick. When the timer finishes it hides the card, sends
 * callback 115 and cancels itself. A tap on the inner layout, guarded against double clicks, sends
 * callback 120 with the current product. The card starts hidden, and one timer is created on first
 * use and restarted for later products.
 */
package com.alrovio.dcyj.main.page_home.live_new.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hezong.live.bean.GoodsData;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXViewGroup;
import com.alrovio.dcyj.tools.BankTools;
import com.alrovio.dcyj.tools.ImgDown;
import com.alrovio.dcyj.tools.NoDoubleClickListener;

public class LiveShopUpView extends BaseXViewGroup {
    public LiveShopUpView(Context context) {
        super(context);
    }

    public LiveShopUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveShopUpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LiveShopUpView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private LinearLayout pop_sup_root, pop_sup_lyout;
    private ImageView pop_sup_img;
    private TextView pop_sup_name, pop_sup_price;
    private TimeCount timeCount;
    /**
     * Holds the latest product passed to setShopData; the click handler sends whatever is stored
     * here at the moment of the tap.
     */
    private GoodsData data;

    @Override
    public void iniView() {
        super.iniView();
        pop_sup_root = findViewById(R.id.pop_sup_root);
        pop_sup_lyout = findViewById(R.id.pop_sup_lyout);
        pop_sup_img = findViewById(R.id.pop_sup_img);
        pop_sup_name = findViewById(R.id.pop_sup_name);
        pop_sup_price = findViewById(R.id.pop_sup_price);
        // The card stays hidden until the first product arrives.
        pop_sup_root.setVisibility(GONE);
    }

    @Override
    public void initListener() {
        super.initListener();
        pop_sup_lyout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // data is read when the tap happens, so a product replaced since setup is the one
                // sent.
                getListener().onCallback(120, data);
            }
        });
    }


    public void setShopData(GoodsData data) {
        this.data = data;
        // Ends any running countdown first. An old card still shown is hidden and 115 is sent, and
        // the timer is cancelled, so the new product gets a full ten seconds.
        if (null != timeCount) {
            if (pop_sup_root.getVisibility() == VISIBLE) {
                timeCount.onFinish();
            } else {
                timeCount.cancel();
            }
        }
        ImgDown.loadNoCache(pop_sup_img, data.goods.thumbnail);
        pop_sup_name.setText(data.goods.name);
        // Only an is_show_price of 1 shows the price formatted by BankTools.showRmbMoney; any
        // other value shows the placeholder text instead.
        if (data.goods.is_show_price == 1) {
            pop_sup_price.setText(BankTools.showRmbMoney(data.goods.price));
        } else {
            pop_sup_price.setText("等待揭晓");
        }
        pop_sup_root.setVisibility(VISIBLE);
        // The countdown starts only while the root view has no tag; with a tag set, the card stays
        // visible and no timer runs.
        if (null == pop_sup_root.getTag()) {
            if (null == timeCount) {
                // 10 000 ms in total with 1 000 ms ticks, so onFinish runs about ten seconds after
                // start.
                timeCount = new TimeCount(10000, 1000);
            }
            timeCount.start();
        }
    }

    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // Hides the card before notifying the listener, so the listener already sees it gone.
            pop_sup_root.setVisibility(GONE);
            getListener().onCallback(115);
            cancel();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_live_up_shop;
    }
}
