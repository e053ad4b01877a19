/*
 * Shows a brand section made of a title with a "more" link, a banner strip, and a 3-column grid
 * that shows one page of brands at a time plus a trailing switch entry. setData shows or hides the
 * section and splits the brand list into pages. It then waits until the grid has been laid out
 * before building the adapter with the measured height. Tapping the last cell moves to the next
 * page and wraps back to the first, while any other cell opens the goods list for that brand. The
 * current page index persists across setData calls.
 */
package com.alrovio.dcyj.main.page_home.home.view.dc_brand;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornelio.xbase.view.RatioLayout;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXViewGroup;
import com.alrovio.dcyj.bean.common.GoodsWords;
import com.alrovio.dcyj.main.page_home.brand.NewBrandActivity;
import com.alrovio.dcyj.main.page_home.goods_list.GoodsListActivity;
import com.alrovio.dcyj.main.page_home.home.bean.Brand;
import com.alrovio.dcyj.main.page_home.home.x_bean.HomeXBrandList;
import com.alrovio.dcyj.tools.ImgDown;
import com.alrovio.dcyj.tools.ListUtils;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.tools.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌馆
 */
public class HomeDcBrandView extends BaseXViewGroup {
    private LinearLayout dc_brand_more;
    private TextView dc_brand_title;
    private ImageView dc_brand_right;
    private RatioLayout actview_bg;
    private ImageView actview_img;
    private XHomeImageView dc_brand_img;
    private RecyclerView dc_brand_re;

    public HomeDcBrandView(Context context) {
        super(context);
    }

    public HomeDcBrandView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public HomeDcBrandView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public HomeDcBrandView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_dc_brand_item;
    }

    @Override
    public void iniView() {
        super.iniView();
        dc_brand_more = findViewById(R.id.dc_brand_more);
        dc_brand_title = findViewById(R.id.dc_brand_title);
        dc_brand_right = findViewById(R.id.dc_brand_right);
        actview_bg = findViewById(R.id.actview_bg);
        actview_img = findViewById(R.id.actview_img);
        dc_brand_img = findViewById(R.id.dc_brand_img);
        dc_brand_re = findViewById(R.id.dc_brand_re);
        // This manager is replaced by a fresh one each time setData's posted task runs.
        dc_brand_re.setLayoutManager(new GridLayoutManager(getContext(), 3));
        dc_brand_re.setNestedScrollingEnabled(false);
        // Stays hidden until setData receives non-null data.
        setVisibility(GONE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        dc_brand_more.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                NewBrandActivity.start(getContext());
            }
        });
    }

    /**
     * Index of the page of brands being shown; it is kept across setData calls and wrapped to 0
     * when new data has fewer pages.
     */
    private int all_index = 0;
    /**
     * Pages of brands from splitList; beanList is the current page with the switch entry appended.
     */
    private List<List<Brand>> allList;
    private List<Brand> beanList;
    private HomeDcBrandAdapter adapter;

    public void setData(HomeXBrandList listBean) {
        try {
            if (listBean == null) {
                setVisibility(GONE);
                return;
            }
            setVisibility(VISIBLE);
            dc_brand_title.setText(listBean.title);
            // Banner height becomes 0.323 of screen width, e.g. 348 px on a 1080 px screen.
            dc_brand_img.setAdvSize(0.323);
            dc_brand_img.setAdvDatas(listBean.brandBanner);
            if (ListUtils.isEmpty(listBean.brand)) {
                dc_brand_re.setVisibility(View.GONE);
            } else {
                dc_brand_re.setVisibility(View.VISIBLE);
                try {
                    allList = ListUtils.splitList(listBean.brand, 8);
                    // Clamps a stale index: with a saved index of 2 and new data of only 2 pages,
                    // display restarts at page 0.
                    if (all_index >= allList.size()) {
                        all_index = 0;
                    }
                    beanList = new ArrayList<>();
                    beanList = allList.get(all_index);
                    // Appends the marker entry (isOut) that the adapter draws as the switch icon
                    // and that the click handler treats as the last position.
                    beanList.add(new Brand(true));
                } catch (Exception e) {
                    LogUtils.e(e);
                }
                setBackColor(listBean);
                // Posted so it runs after layout, when getHeight returns the grid's real height;
                // read directly in setData it could still be 0, giving every cell a height of 0.
                dc_brand_re.post(new Runnable() {
                    @Override
                    public void run() {
                        int reh = dc_brand_re.getHeight();
                        adapter = new HomeDcBrandAdapter(beanList, reh);
                        dc_brand_re.setAdapter(adapter);
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
                        dc_brand_re.setLayoutManager(gridLayoutManager);
                        //更换品牌
                        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                try {
                                    // The switch entry sits last because it is appended after the
                                    // page's brands.
                                    if (position == beanList.size() - 1) {//如果是最后一层
                                        boolean isHave = false;
                                        // With a single page, tapping the switch entry does
                                        // nothing.
                                        if (allList.size() > 1) {//如果超过8个品牌，最后一个按钮是更换
                                            // Cycles through pages: with 3 pages the index goes 0,
                                            // 1, 2, then back to 0.
                                            if (all_index >= allList.size() - 1) {
                                                all_index = 0;
                                            } else {
                                                all_index = all_index + 1;
                                            }
                                            beanList = new ArrayList<>();
                                            beanList = allList.get(all_index);
                                            // A page shown before still carries the marker from
                                            // that earlier visit, so it is appended only once and
                                            // no second switch cell appears.
                                            for (int i = 0; i < beanList.size(); i++) {
                                                if (beanList.get(i).isOut) {
                                                    isHave = true;
                                                    break;
                                                }
                                            }
                                            if (!isHave) {
                                                beanList.add(new Brand(true));
                                            }
                                            HomeDcBrandView.this.adapter.setNewData(beanList);
                                        }
                                    } else {
                                        // Reads from the adapter's data so the brand matches the
                                        // page currently displayed.
                                        Brand bean = HomeDcBrandView.this.adapter.getData().get(position);
                                        GoodsWords words = new GoodsWords();
                                        words.brandId = bean.id + "";
                                        GoodsListActivity.start(getContext(), bean.name, words);
                                    }
                                } catch (Exception e) {
                                    LogUtils.e(e);
                                }
                            }
                        });
                    }
                });
            }
        } catch (Exception e) {
            // Any uncaught failure, such as Color.parseColor rejecting the text colour string,
            // hides the whole section.
            setVisibility(GONE);
        }
    }

    /**
     * Parses the text colour twice, once for the title and once to tint the arrow; an unparseable
     * value throws out to setData's outer catch.
     */
    private void setBackColor(HomeXBrandList listBean) {
        ImgDown.load_null(actview_img, listBean.img_backdrop);
        dc_brand_title.setTextColor(Color.parseColor(listBean.geTxtColor()));
        Tools.setTint(getContext(), dc_brand_right, R.drawable.icon_right_1, Color.parseColor(listBean.geTxtColor()));
    }
}
