/*
 * Adapter over a list of Goods in which each row holds one GoodsItemView. convert passes the item
 * and its holder to that view, which does all the drawing, so every field shown in the row is set
 * there.
 */
package com.alrovio.dcyj.main.page_home.full_list.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.bean.goods.Goods;
import com.alrovio.dcyj.tools.item.GoodsItemView;

import java.util.List;

/**
 * Goods rows of one full-gift combination, drawn by the shared goods card.
 */
public class FullDelAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {

    public FullDelAdapter(List<Goods> data) {
        super(R.layout.re_full_del, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Goods item) {
        GoodsItemView view = helper.getView(R.id.goods_item_view);
        view.setData(item, helper);
    }
}
