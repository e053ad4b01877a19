/*
 * Adapter that binds each Goods to a re_diy_item row. It hands the item and its holder to the
 * row's GoodsItemView, which fills in the row's content.
 */
package com.alrovio.dcyj.main.page_home.diy_room.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.bean.goods.Goods;
import com.alrovio.dcyj.tools.item.GoodsItemView;

import java.util.List;

public class DiyListAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {

    public DiyListAdapter(List<Goods> list) {
        super(R.layout.re_diy_item, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, Goods item) {
        GoodsItemView itemView = helper.getView(R.id.goods_item_view);
        itemView.setData(item, helper);
    }
}
