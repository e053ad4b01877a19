/*
 * Binds a list of Goods: each row inflates re_goods_list, and convert passes every item and its
 * view holder to the row's GoodsItemView, which handles the rendering.
 */
package com.alrovio.dcyj.main.page_home.goods_list.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.bean.goods.Goods;
import com.alrovio.dcyj.tools.item.GoodsItemView;

import java.util.List;

public class GoodsListAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {

    public GoodsListAdapter(List<Goods> data) {
        super(R.layout.re_goods_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Goods item) {
        GoodsItemView view = helper.getView(R.id.goods_item_view);
        view.setData(item, helper);
    }


}
