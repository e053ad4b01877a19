/*
 * Shows a flash-sale screen: a horizontal strip of time slots above a container that holds one
 * SeckillFragment per slot, with a banner and a search box. requestData fetches the slot list for
 * the current search key, and handleData rebuilds seckillItems and fragments together so that
 * index i in one matches index i in the other. handleData also sets the clock offset dTime and
 * picks the slot to show first. While the activity is resumed, a 200 ms timer runs checkStatus,
 * which works out each slot's status again from its start and end times and jumps to a slot that
 * has just gone live. The banner request runs on its own, and the search key comes from the launch
 * intent or later from the search view.
 */
package com.alrovio.dcyj.module.seckill_list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornelio.xbase.plug.CountTimer;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.lornelio.xbase.ui.load.DefaultLoadView;
import com.lornelio.xbase.ui.load.ILoadRefresh;
import com.lornelio.xbase.ui.other.CmToast;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.BaseActivity;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.bean.common.HomeUnit;
import com.alrovio.dcyj.bean.common.SeckillItem;
import com.alrovio.dcyj.dialog.ShortcutMenu;
import com.alrovio.dcyj.main.page_home.home.bean.HomeBanner;
import com.alrovio.dcyj.module.seckill_list.adapter.SeckillTopAdapter;
import com.alrovio.dcyj.tools.OnAppListener;
import com.alrovio.dcyj.tools.item.GoodsSearchView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 限时抢购
 *
 */
public class SeckillActivity extends BaseActivity {


    @BindView(R.id.rv_item)
    RecyclerView rvItem;
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.banner_view)
    AcrossBannerView banner_view;
    @BindView(R.id.v_load)
    DefaultLoadView vLoad;
    @BindView(R.id.view_goods_search)
    GoodsSearchView view_goods_search;


    private LinearLayoutManager linearLayoutManager;

    SeckillTopAdapter adapter;
    /**
     * Given to the adapter at construction and changed in place by handleData, never replaced;
     * fragments.get(i) is always the fragment built from seckillItems.get(i).
     */
    private List<SeckillItem> seckillItems = new ArrayList<>();
    private List<SeckillFragment> fragments = new ArrayList<>();
    private CountTimer countTimer;
    /**
     * Parses the start and end time strings of each item; a string that fails to parse only skips
     * that item in checkStatus and in handleData's selection.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Offset added to the device clock so that time comparisons follow the server's clock; set in
     * handleData.
     */
    private long dTime;//时间调整
    private ShortcutMenu shortcutMenu;

    private int tagId = -1;
    private String stringKey = "";

    public static void start(Context cxt) {


        cxt.startActivity(new Intent(cxt, SeckillActivity.class));
    }
    /**
     * The key goes into the "stringKey" extra, which initView reads and places in the search view.
     */
    public static void start(Context cxt, String key) {
        Intent intent = new Intent(cxt, SeckillActivity.class);
        intent.putExtra("stringKey",key);
        cxt.startActivity(intent);
    }

    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_activits_seckill);
        ButterKnife.bind(this);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        tvTitleCenter.setText("秒杀专区");

        // Null when started through the overload without a key; the else branch below sets it to
        // "" so that requests never get null.
        stringKey = getIntent().getStringExtra("stringKey");



        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvItem.setLayoutManager(linearLayoutManager);
        adapter = new SeckillTopAdapter(this, seckillItems);
        rvItem.setAdapter(adapter);

        countTimer = new CountTimer();


        if (!TextUtils.isEmpty(stringKey)) {

            view_goods_search.setKey(stringKey);
        }else {
            stringKey = "";
        }




    }

    private void initListener() {

        vLoad.setLoadRefresh(new ILoadRefresh() {
            @Override
            public void onRefresh() {
                vLoad.showLoad();
                requestData(stringKey);
            }
        });


        // The adapter and fragments can briefly differ in length while handleData rebuilds them,
        // so out-of-range taps are ignored.
        adapter.setOnItemClickListener(position -> {
            if (position < fragments.size()) {
                showFragment(fragments.get(position));
                scrollToShow(position);
            }
        });

        view_goods_search.setOnViewChangeListener(new OnAppListener.OnViewChangeListener() {
            @Override
            public void onCallback(int code, Object... data) {

                // Code 100 from the search view carries the new key in data[0]; a missing element
                // or a value that is not a String is swallowed.
                if (code == 100) {

                    try {
                        String key = (String) data[0];
                        upData(key);
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    private void initData() {

        vLoad.showLoad();

        requestData(stringKey);
        requestBannerData();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Restarted on every resume and stopped in onStop, so checkStatus runs only while the
        // screen is visible, five times a second, for up to 14,400,000 ms (4 hours).
        countTimer.startCountTimer(14400000L, 200, new CountTimer.TimerListener() {
            @Override
            public void onTick(long l) {
                checkStatus();
            }

            @Override
            public void onFinish() {

            }


        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (countTimer != null)
            countTimer.stopCountTimer();
    }


    /**
     * 获取当前时间
     *
     * @return
     */
    public long getCurrentTime() {
        // Device time corrected by dTime; all status decisions in this class go through it.
        return System.currentTimeMillis() + dTime;
    }

    /**
     * 检查状态时间
     */
    private void checkStatus() {
        // Sets status 0 once the end time has passed, 1 once only the start time has passed, and 2
        // before the start. The list is refreshed only when some status actually changes. For
        // example, a slot running 10:00–12:00 still marked 2 at 11:00 becomes 1; selected is set
        // to it, and that slot is then chosen, shown and scrolled to. If several slots become 1 on
        // the same tick, the last one wins.
        boolean doType = false;
        int selected = -1;
        for (int i = 0; i < seckillItems.size(); i++) {
            SeckillItem item = seckillItems.get(i);
            try {
                if (getCurrentTime() - simpleDateFormat.parse(item.getEndTime()).getTime() > 0) {
                    if (item.getStatus() != 0) {
                        doType = true;
                        item.setStatus(0);
                    }

                } else if (getCurrentTime() - simpleDateFormat.parse(item.getStartTime()).getTime() > 0) {
                    if (item.getStatus() != 1) {
                        selected = i;
                        doType = true;
                        item.setStatus(1);
                    }

                } else {
                    if (item.getStatus() != 2) {
                        doType = true;
                        item.setStatus(2);
                    }

                }
            } catch (ParseException e) {
                e.printStackTrace();
            }


        }

        if (doType) {

            if (adapter != null) {
                // The bounds check keeps a tick that falls during a rebuild from indexing a
                // fragments list that is not yet filled.
                if (selected > -1 && selected < fragments.size()) {
                    adapter.setChoice(selected);
                    showFragment(fragments.get(selected));
                    scrollToShow(selected);
                }
                adapter.notifyDataSetChanged();

            }
        }
    }

    private void requestBannerData() {
        // Builds the banner from the "flashSalePoster" entry of the returned map, copying image,
        // target type and URL into a HomeBanner for each item. A network failure leaves the banner
        // untouched without a message.
        CommonApi.buildAdvApi("flashSale").submit(new RequestBack<ResponseData<HashMap<String, HomeUnit>>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<HashMap<String, HomeUnit>> responseData) {

                if (responseData.getCode() == 200) {
                    HomeBanner item = null;

                    List<HomeBanner> homeBanners = new ArrayList<HomeBanner>();


                    for (int i = 0; i < responseData.getData().get("flashSalePoster").getItems().size(); i++) {
                        item = new HomeBanner();

                        item.img = responseData.getData().get("flashSalePoster").getItems().get(i).img;

                        item.target_type = responseData.getData().get("flashSalePoster").getItems().get(i).targetType;
                        item.url = responseData.getData().get("flashSalePoster").getItems().get(i).url;
                        homeBanners.add(item);

                    }
                    banner_view.setData(homeBanners, 0.17, 0);

                } else
                    CmToast.showLong(SeckillActivity.this, responseData.getMessage());

            }

            @Override
            public void onFailed(ERR err) {

            }
        });
    }

    /**
     * 接口请求数据
     *
     * @param stringKey
     */
    private void requestData(String stringKey) {

        // tagId is read again from the intent on every request, including refreshes and searches.
        if (getIntent() != null) {
            tagId = getIntent().getIntExtra("tagId", -1);
        }

        CommonApi.buildActiivitsSeckillApi(stringKey).submit(new RequestBack<ResponseData<List<SeckillItem>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<List<SeckillItem>> responseData) {
                // 200 with at least one item fills the screen; 200 with no items, or code 200508,
                // shows a toast and closes the activity; any other code or a network failure shows
                // the failure view, whose refresh repeats the request with the stored key.
                if (responseData.getCode() == 200) {


                    if (responseData.getData() != null && responseData.getData().size() >= 1) {
                        try {
                            // Exceptions from handleData are only printed, and the data view is
                            // still shown afterwards.
                            handleData(responseData.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        vLoad.showData();

                    } else {
                        vLoad.showEmpty();
                        CmToast.showLong(SeckillActivity.this, "无秒杀数据");
                        SeckillActivity.this.finish();
                    }

                } else if (responseData.getCode() == 200508){
                    vLoad.showEmpty();
                    CmToast.showLong(SeckillActivity.this, responseData.getMessage());
                    SeckillActivity.this.finish();
                } else {
                    vLoad.showFaill();
                    CmToast.showLong(SeckillActivity.this, responseData.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                vLoad.showFaill();

                CmToast.showLong(SeckillActivity.this, "数据加载失败,请检查网络是否通畅");
            }
        });


    }

    private void upData(String stringKey) {
        // The key is stored first, so a later refresh from the load view repeats this search
        // rather than the original one.
        this.stringKey = stringKey;
        requestData(stringKey);
    }




    /**
     * Chooses the slot to show first: any status-1 slot qualifies, and so does the first status-2
     * slot whose end is still ahead and whose start is less than 1,800,000 ms away. The last
     * qualifying index wins, and if none qualifies, slot 0 is shown. The caller only passes
     * non-empty lists, which fragments.get(selectedId) relies on.
     */
    private void handleData(List<SeckillItem> listData) {
        seckillItems.clear();

        if (listData != null)
            seckillItems.addAll(listData);

        fragments.clear();

        boolean nextLoad = true;
        int selectedId = -1;
        if (seckillItems.size() > 0) {
            // The server's "now" from the first item, plus 400 ms, minus device time. Example:
            // server now 1,000,000 and device time 999,000 give dTime = 1,400.
            dTime = seckillItems.get(0).getNow() + 400 - System.currentTimeMillis();
        }
        for (int i = 0; i < seckillItems.size(); i++) {
            SeckillItem item = seckillItems.get(i);
            SeckillFragment fragment = SeckillFragment.newInstance();


            fragment.setSeckillData(item);
            fragments.add(fragment);



            if (item.getStatus() == 1) {
                selectedId = i;
            } else if (item.getStatus() == 2 && nextLoad) {
                try {

                    if (simpleDateFormat.parse(item.getEndTime()).getTime() - getCurrentTime() > 0) {
                        // starts within the next 30 minutes
                        if (simpleDateFormat.parse(item.getStartTime()).getTime() - getCurrentTime() < 1800000L) {
                            nextLoad = false;
                            selectedId = i;
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }



        }

        if (selectedId < 0) {
            selectedId = 0;
        }


        adapter.setChoice(selectedId);
        showFragment(fragments.get(selectedId));
        scrollToShow(selectedId);


    }


    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, fragment).commit();
    }

    @OnClick(R.id.iv_btn_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (msgClass != null)
            msgClass.unRegister();

        if (countTimer != null)
            countTimer.stopCountTimer();
    }

    /**
     * Keeps a neighbour of the chosen slot visible. Targets 0–2 scroll to the start. Otherwise, if
     * target 5 has first visible position 5, the strip scrolls to 4. If the next slot is past the
     * last visible one, it scrolls to target + 1, clamped to the last item. Layout exceptions are
     * ignored.
     */
    private void scrollToShow(int target) {

        try {
            if (target < 3) {
                rvItem.scrollToPosition(0);
            } else {
                if (target - 1 < linearLayoutManager.findFirstVisibleItemPosition()) {
                    rvItem.scrollToPosition(target - 1);
                } else if (target + 1 > linearLayoutManager.findLastVisibleItemPosition()) {
                    if (target + 1 >= adapter.getItemCount()) {
                        rvItem.scrollToPosition(adapter.getItemCount() - 1);
                    } else {
                        rvItem.scrollToPosition(target + 1);
                    }

                }
            }
        } catch (Exception e) {

        }


    }
}
