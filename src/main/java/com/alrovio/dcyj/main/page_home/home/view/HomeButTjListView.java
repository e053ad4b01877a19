/*
 * Adapts incoming pages before the parent list sees them. Each Goods element is wrapped in a new
 * SHANGPIN-type HomeButListBase with the goods set on goodsList. Elements that are already
 * HomeButListBase pass through unchanged, and anything else is dropped. The page number, page
 * count and refresh layout go to the parent untouched.
 */
package com.alrovio.dcyj.main.page_home.home.view;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.alrovio.dcyj.bean.goods.Goods;
import com.alrovio.dcyj.main.page_home.home.view.but.HomeButGoodsListView;
import com.alrovio.dcyj.main.page_home.home.x_bean.HomeButListBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-推荐商品 of the older home body: the home goods list (HomeButGoodsListView). Its pages
 * arrive as plain goods, which the list's multi-type adapter holds as goods rows.
 */
public class HomeButTjListView extends HomeButGoodsListView {

    public HomeButTjListView(Context context) {
        super(context);
    }

    public HomeButTjListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeButTjListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeButTjListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void simpleRequestData(List list, int p, int pageCount, SmartRefreshLayout refreshLayout) {
        if (list == null) {
            // A null page is passed on as null, so the parent's own null handling applies.
            super.simpleRequestData(null, p, pageCount, refreshLayout);
            return;
        }
        List<HomeButListBase> rows = new ArrayList<>();
        // Order is kept: for [Goods g, row r] the parent gets [wrapped g, r].
        for (Object o : list) {
            if (o instanceof Goods) {
                HomeButListBase row = new HomeButListBase(HomeButListBase.SHANGPIN);
                row.goodsList = (Goods) o;
                rows.add(row);
            } else if (o instanceof HomeButListBase) {
                rows.add((HomeButListBase) o);
            }
        }
        super.simpleRequestData(rows, p, pageCount, refreshLayout);
    }
}
