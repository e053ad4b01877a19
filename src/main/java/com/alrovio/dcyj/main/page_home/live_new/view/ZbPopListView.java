/*
 * Loads the product list for a live room and keeps each product's stock status current by polling.
 * setIds stores the room's id string and calls refreshLoading; httpRequestData fetches the goods
 * list, shows it, sends it to the listener with callback 112 and runs a first stock query in upQu.
 * While the window is visible, a Handler reruns upQu 350 ms after the window becomes visible and
 * then 20 000 ms after each stock reply, whether it succeeded or failed. upQu marks sold-out
 * products and moves them to the end. The handler is dropped when the window is hidden or the view
 * is detached.
 */
package com.alrovio.dcyj.main.page_home.live_new.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseLiveData;
import com.lornelio.xbase.qk.impi.RequestLiveBack;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.xxbase.BaseLitsViewGroup;
import com.alrovio.dcyj.main.page_home.live_new.adapter.ZbShopListAdapter;
import com.alrovio.dcyj.main.page_home.live_new.bean.VGoodsQuant;
import com.alrovio.dcyj.main.page_home.live_new.bean.VideoPShopBean;
import com.alrovio.dcyj.tools.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class ZbPopListView extends BaseLitsViewGroup {
    public ZbPopListView(Context context) {
        super(context);
    }

    public ZbPopListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZbPopListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZbPopListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * This one string is used by both the goods request and the stock request; it is separate from
     * the local id list built inside upQu.
     */
    private String ids;

    @Override
    protected int setLoading_bg() {
        return getContext().getColor(R.color.transparent);
    }

    @Override
    protected BaseQuickAdapter setAdapter() {
        return new ZbShopListAdapter(new ArrayList());
    }

    /**
     * Keeps the list as the goods request returned it; the re-sorted list that upQu builds goes to
     * the adapter, not here.
     */
    private List<VideoPShopBean> shopBeans;

    @Override
    protected void httpRequestData(int page) {
        // The page argument is not used: the whole list is fetched for ids and passed on with
        // zeros.
        CommonApi.getgoodslist(ids).submit(new RequestLiveBack<ResponseLiveData<List<VideoPShopBean>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseLiveData<List<VideoPShopBean>> res) {
                shopBeans = res.getContent();
                simpleRequestData(res.getContent(), 0, 0);
                getListener().onCallback(112, res.getContent());
                // The first stock check runs as soon as the list arrives instead of waiting for
                // the timed poll.
                upQu();
            }

            @Override
            public void onFailed(ERR err) {

            }
        });
    }

    private Handler handler;
    private Runnable runnable;

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Any earlier handler is dropped first, because dataListener schedules only when handler
        // is null; without this reset, polling would not restart.
        if (View.VISIBLE == visibility) {
            if (null != handler) {
                handler.removeCallbacks(runnable);
                handler.removeCallbacksAndMessages(null);
                runnable = null;
                handler = null;
            }
            dataListener();
        } else {
            romveHandler();
        }
    }

    public void dataListener() {
        // The null check keeps repeated calls from stacking more than one pending runnable.
        if (null == handler) {
            handler = new Handler();
            runnable = new Runnable() {
                @Override
                public void run() {
                    upQu();
                }
            };
            // The first poll comes 350 ms later; after that, each stock reply in upQu schedules
            // the next one.
            handler.postDelayed(runnable, 350);
        }
    }

    //商品剩余数量
    public void upQu() {
        if (ListUtils.isEmpty(getAdapter().getData())) {
            return;
        }
        // The copy is edited and re-sorted on its own, then handed to simpleRequestData in one
        // step.
        List<VideoPShopBean> beanList = ListUtils.deepCopy(getAdapter().getData());
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < beanList.size(); i++) {
            ids.add(beanList.get(i).goodsId);
        }
        // Sends the room ids together with the goodsId of every shown item, in display order.
        CommonApi.getgoodsquantitylist(this.ids, ids).submit(new RequestLiveBack<ResponseLiveData<List<VGoodsQuant>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseLiveData<List<VGoodsQuant>> res) {
                List<VGoodsQuant> quantList = res.getContent();
                if (!ListUtils.isEmpty(quantList)) {
                    for (int j = 0; j < quantList.size(); j++) {
                        // Replies are matched by index: the j-th quantity updates the j-th item
                        // only when their goodsIds are equal, so a pair that differs keeps its old
                        // quantity and status.
                        if (beanList.get(j).goodsId.equals(quantList.get(j).goodsId)) {
                            beanList.get(j).quantity = quantList.get(j).quantity;
                            // For example, quantity "3" with minimum 5 gives status 2; quantity
                            // "5" with minimum 5 gives 0 if buy is 1 and 1 otherwise. parseInt
                            // throws NumberFormatException if the quantity text is not a number.
                            if (Integer.parseInt(beanList.get(j).quantity) < beanList.get(j).minimum) {
                                //无库存
                                beanList.get(j).cartBasketStatus = 2;
                            } else {
                                if (quantList.get(j).buy == 1) {
                                    //允许加入购物车
                                    beanList.get(j).cartBasketStatus = 0;
                                } else {
                                    //不允许
                                    beanList.get(j).cartBasketStatus = 1;
                                }
                            }
                        }
                    }
                }
                List<VideoPShopBean> none = new ArrayList<>();
                // Walking backwards keeps removals from shifting indexes not yet visited, and
                // inserting at 0 keeps sold-out items in their original order: [A(2), B, C(2)]
                // becomes [B, A, C].
                for (int k = beanList.size() - 1; k >= 0; k--) {
                    //无库存移动到最后
                    if (beanList.get(k).cartBasketStatus == 2) {
                        none.add(0, beanList.get(k));
                        beanList.remove(beanList.get(k));
                    }
                }
                beanList.addAll(beanList.size(), none);
                simpleRequestData(beanList, 0, 0);
                // The next poll is scheduled only while a handler still exists, so a reply
                // arriving after teardown does not restart polling; removeCallbacks first avoids a
                // double booking.
                if (null != handler) {
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, 20000);
                }
            }

            @Override
            public void onFailed(ERR err) {
                // A failed stock request is retried on the same 20-second schedule.
                if (null != handler) {
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, 20000);
                }
            }
        });
    }

    public void setIds(String ids) {
        this.ids = ids;
        refreshLoading();
    }

    /**
     * Returns a new empty list rather than null when nothing has loaded or the list was empty.
     */
    public List<VideoPShopBean> getList() {
        if (ListUtils.isEmpty(shopBeans)) {
            return new ArrayList<>();
        }
        return shopBeans;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != handler) {
            handler.removeCallbacks(runnable);
            handler.removeCallbacksAndMessages(null);
            runnable = null;
            handler = null;
        }
    }

    /**
     * Runs the same teardown as detach and is called when the window stops being visible; the
     * pending runnable and the handler are both dropped.
     */
    public void romveHandler() {
        if (null != handler) {
            handler.removeCallbacks(runnable);
            handler.removeCallbacksAndMessages(null);
            runnable = null;
            handler = null;
        }
    }
}
