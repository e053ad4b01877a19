/*
 * Shows a goods list screen whose filter arrives as a PostDiy in the launch intent, fetches the
 * tab entries for that filter and then loads the list. The postDiy object is shared state:
 * initCreate reads it, and getMunid and the search bar callback write specialDistrictId or
 * keyWords into it before each diy_list_view.upData call. getMunid uses the views that initView
 * looks up, so initView has to run before initData. setTopView restyles the header from a loaded
 * page, and setVisList shows or hides the bar and the list together.
 */
package com.alrovio.dcyj.main.page_home.diy_room;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.luck.picture.lib.photoview.PhotoView;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.xxbase.BaseXActivity;
import com.alrovio.dcyj.base.xxbase.http.bean.XPageList;
import com.alrovio.dcyj.main.page_home.diy_room.bean.DiySearchItem;
import com.alrovio.dcyj.main.page_home.diy_room.bean.PostDiy;
import com.alrovio.dcyj.main.page_home.diy_room.view.DiyImageView;
import com.alrovio.dcyj.main.page_home.diy_room.view.DiyListView;
import com.alrovio.dcyj.main.page_home.diy_room.view.DiySearchView;
import com.alrovio.dcyj.tools.ImgDown;
import com.alrovio.dcyj.tools.ListUtils;
import com.alrovio.dcyj.tools.OnAppListener;
import com.alrovio.dcyj.tools.item.GoodsItemGo;

import java.util.ArrayList;
import java.util.List;

public class DiyListActivity extends BaseXActivity {

    //传参
    private PostDiy postDiy;

    //分类栏
    private LinearLayout diy_color_lyout;
    private DiyImageView diy_img_view;//背景动画
    private PhotoView diy_img_lyout;//背景图
    private DiySearchView diy_search_view;//选择Bar
    private DiyListView diy_list_view;//列表

    /**
     * The filter goes in as an extra under the key "postDiy", the same key initCreate reads back.
     */
    public static void start(Context context, PostDiy _postDiy) {
        Intent intent = new Intent(context, DiyListActivity.class);
        intent.putExtra("postDiy", _postDiy);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_diy_list;
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setTitleText("");

        isTitleVisible(true);
        isTopVisible(true);

        try {
            // If reading or casting the extra throws, an empty PostDiy is used instead; a missing
            // extra yields null without an exception.
            postDiy = (PostDiy) getIntent().getSerializableExtra("postDiy");
        } catch (Exception e) {
            postDiy = new PostDiy();
        }

    }

    @Override
    protected void initView() {
        super.initView();
        diy_color_lyout = findViewById(R.id.diy_color_lyout);
        diy_img_view = findViewById(R.id.diy_img_view);
        diy_img_lyout = findViewById(R.id.diy_img_lyout);
        diy_search_view = findViewById(R.id.diy_search_view);
        diy_list_view = findViewById(R.id.diy_list_view);

        // The tab bar starts hidden; setVisList can show it again together with the list.
        diy_search_view.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();

        getMunid();
    }

    @Override
    protected void initListener() {
        super.initListener();
        diy_list_view.getAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsItemGo.goods_start_go(DiyListActivity.this, diy_list_view.getAdapter(), view, position);
            }
        });

        diy_search_view.setOnViewChangeListener(new OnAppListener.OnViewChangeListener() {
            @Override
            public void onCallback(int code, Object... objects) {
                // Code 100 carries a keyword string and code 101 a chosen DiySearchItem; either
                // updates the shared filter and reloads the list, and an argument of the wrong
                // type is silently ignored.
                if (code == 100) {
                    try {
                        String key = (String) objects[0];
                        postDiy.keyWords = key;
                        diy_list_view.upData(DiyListActivity.this, postDiy);
                    } catch (Exception e) {
                    }
                } else if (code == 101) {
                    try {
                        DiySearchItem searchItem = (DiySearchItem) objects[0];
                        postDiy.specialDistrictId = searchItem.id;
                        diy_list_view.upData(DiyListActivity.this, postDiy);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * Every response and a failure load the list once and give the tab bar its data. A response
     * code other than 200 is handled like a failure.
     */
    private void getMunid() {
        diy_list_view.showLoadingView();
        CommonApi.buildDiyGoodsSearchList(postDiy).submit(new RequestBack<ResponseData<List<DiySearchItem>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<List<DiySearchItem>> data) {
                if (data.getCode() == 200) {
                    try {
                        if (ListUtils.isEmpty(data.getData())) {
                            diy_list_view.upData(DiyListActivity.this, postDiy);
                            diy_search_view.setData(new ArrayList<DiySearchItem>());
                        } else {
                            // The first tab is selected by default: its id becomes the filter and
                            // it is marked checked before the bar renders, so the first list load
                            // matches the highlighted tab.
                            postDiy.specialDistrictId = data.getData().get(0).id;
                            data.getData().get(0).isCheck = true;
                            diy_search_view.setData(data.getData());
                            diy_list_view.upData(DiyListActivity.this, postDiy);
                        }
                    } catch (Exception e) {
                        diy_list_view.upData(DiyListActivity.this, postDiy);
                        diy_search_view.setData(new ArrayList<DiySearchItem>());
                    }
                } else {
                    diy_list_view.upData(DiyListActivity.this, postDiy);
                    diy_search_view.setData(new ArrayList<DiySearchItem>());
                }
            }

            @Override
            public void onFailed(ERR err) {
                diy_list_view.upData(DiyListActivity.this, postDiy);
                diy_search_view.setData(new ArrayList<DiySearchItem>());
            }
        });
    }

    /**
     * Banner images are always set, while color, background and title are applied only when
     * non-empty. An unparseable color string makes Color.parseColor throw, and the background and
     * title steps are then skipped.
     */
    public void setTopView(XPageList data) {
        try {
            diy_img_view.setData(data.appBanner);
            if (!TextUtils.isEmpty(data.appColor)) {
                diy_color_lyout.setBackgroundColor(Color.parseColor(data.appColor));
            }
            if (!TextUtils.isEmpty(data.appBackGround)) {
                ImgDown.load_null(diy_img_lyout, data.appBackGround);
            }
            if (!TextUtils.isEmpty(data.name)) {
                setTitleText(data.name);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Any value other than View.VISIBLE, including View.INVISIBLE, hides both views with GONE.
     */
    public void setVisList(int is) {
        if (is == View.VISIBLE) {
            diy_search_view.setVisibility(View.VISIBLE);
            diy_list_view.setVisibility(View.VISIBLE);
        } else {
            diy_search_view.setVisibility(View.GONE);
            diy_list_view.setVisibility(View.GONE);
        }
    }
}
