/*
 * Binds each Goods item to a re_goods_list row by handing the item, together with its holder, to
 * the row's GoodsItemView, which fills the row.
 */
package com.alrovio.dcyj.main.page_home.prom.list;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.bean.goods.Goods;
import com.alrovio.dcyj.tools.item.GoodsItemView;

import java.util.List;

public class NPListAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {

    public NPListAdapter(List<Goods> data) {
        super(R.layout.re_goods_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Goods item) {
        GoodsItemView goods_item_view = helper.getView(R.id.goods_item_view);
        goods_item_view.setData(item,helper);
    }
}
