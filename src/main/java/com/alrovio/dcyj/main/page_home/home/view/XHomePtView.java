/*
 * Fills the team-buy floor from one HomeXActTitle: title text and colour, background colour,
 * backdrop image, arrow tint, and a three-column grid of at most three goods. setData stores the
 * object in item, which the title-row click later hands to SkipTools.newSkipAdv. A goods tap
 * ignores item and opens ZoneApartActivity with a ZoneApartBean whose keyword is that goods' name.
 * Any exception while applying the data, such as a colour string that Color.parseColor cannot
 * read, hides the whole floor rather than showing it half-styled.
 */
package com.alrovio.dcyj.main.page_home.home.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXViewGroup;
import com.alrovio.dcyj.main.page_home.home.view.adapter.HomePtAdapter;
import com.alrovio.dcyj.main.page_home.home.x_bean.HomeXActTitle;
import com.alrovio.dcyj.main.page_home.home.x_bean.HomeXGoods;
import com.alrovio.dcyj.main.page_home.zone_all.ZoneApartActivity;
import com.alrovio.dcyj.main.page_home.zone_all.bean.ZoneApartBean;
import com.alrovio.dcyj.tools.ImgDown;
import com.alrovio.dcyj.tools.ListUtils;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.tools.SkipTools;
import com.alrovio.dcyj.tools.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-拼团: the team-buy floor with its title, backdrop and first three goods. The title row
 * opens the floor's link (the group-buy zone when the server gives none); a goods cell opens the
 * group-buy zone searched by that goods' name. Hidden without goods.
 */
public class XHomePtView extends BaseXViewGroup {

    /**
     * Route that setData writes into item.url when the server sends no link.
     */
    private static final String GROUP_ZONE = "/groupZone";

    private FrameLayout home_pt_bg;
    private ImageView home_pt_backdrop;
    private LinearLayout home_pt_head;
    private TextView home_pt_title;
    private ImageView home_pt_right;
    private RecyclerView home_pt_re;

    private List<HomeXGoods> goodsList;
    private HomePtAdapter adapter;
    /**
     * Stays null until setData accepts data; the title-row click checks it for that reason.
     */
    private HomeXActTitle item;

    public XHomePtView(Context context) {
        super(context);
    }

    public XHomePtView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XHomePtView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public XHomePtView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_home_pt;
    }

    @Override
    public void iniCreate(Context context) {
        super.iniCreate(context);
        goodsList = new ArrayList<>();
        adapter = new HomePtAdapter(goodsList);
    }

    @Override
    public void iniView() {
        super.iniView();
        home_pt_bg = findViewById(R.id.home_pt_bg);
        home_pt_backdrop = findViewById(R.id.home_pt_backdrop);
        home_pt_head = findViewById(R.id.home_pt_head);
        home_pt_title = findViewById(R.id.home_pt_title);
        home_pt_right = findViewById(R.id.home_pt_right);
        home_pt_re = findViewById(R.id.home_pt_re);
        // Three columns match the cap of three goods in setData, so the grid fills exactly one
        // row.
        home_pt_re.setLayoutManager(new GridLayoutManager(getContext(), 3));
        home_pt_re.setAdapter(adapter);
        home_pt_re.setNestedScrollingEnabled(false);
        setVisibility(GONE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // NoDoubleClickListener filters repeated taps on the title row.
        home_pt_head.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (item != null) {
                    SkipTools.newSkipAdv(getContext(), item);
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                ZoneApartBean bean = new ZoneApartBean();
                bean.url = "groupZone";
                bean.title = "拼团专区";
                // position indexes goodsList, the same list the adapter draws from, so it is the
                // tapped cell's goods.
                bean.keyword = goodsList.get(position).name;
                ZoneApartActivity.start(getContext(), bean);
            }
        });
    }

    public void setData(HomeXActTitle data) {
        try {
            // A null floor or an empty goods list hides the view and leaves item and goodsList as
            // they were.
            if (data == null || ListUtils.isEmpty(data.list)) {
                setVisibility(GONE);
                return;
            }
            item = data;
            // The fallback is written into the passed object itself, so the later title tap routes
            // to GROUP_ZONE with TYPE_ROUTE instead of an empty url.
            if (TextUtils.isEmpty(item.url)) {
                item.url = GROUP_ZONE;
                item.target_type = SkipTools.TYPE_ROUTE;
            }
            home_pt_title.setText(TextUtils.isEmpty(item.title) ? "拼团" : item.title);
            // Color.parseColor throws on a malformed string; the catch below then hides the floor,
            // though item is already set.
            home_pt_bg.setBackgroundColor(Color.parseColor(item.getBackColor()));
            ImgDown.load_null(home_pt_backdrop, item.img_backdrop);
            home_pt_title.setTextColor(Color.parseColor(item.geTxtColor()));
            Tools.setTint(getContext(), home_pt_right, R.drawable.icon_right_1, Color.parseColor(item.geTxtColor()));
            goodsList.clear();
            // Takes the first three goods. With five goods the cells show items 0 to 2, and with
            // two goods both are shown; addAll copies the elements out of the subList view.
            goodsList.addAll(item.list.size() > 3 ? item.list.subList(0, 3) : item.list);
            adapter.notifyDataSetChanged();
            setVisibility(VISIBLE);
        } catch (Exception e) {
            setVisibility(GONE);
        }
    }
}
