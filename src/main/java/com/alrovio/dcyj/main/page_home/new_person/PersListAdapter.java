package com.alrovio.dcyj.main.page_home.new_person;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.bean.goods.Goods;
import com.alrovio.dcyj.tools.item.GoodsItemView;

import java.util.List;

/**
 * Renders each Goods in the re_pers_goods layout by handing the item and its view holder to the
 * row's GoodsItemView.
 */
public class PersListAdapter extends BaseQuickAdapter<Goods,BaseViewHolder> {

    public PersListAdapter(List<Goods> data) {
        // Rows come from the list passed in, which PersListView supplies as an empty ArrayList for
        // the base group to fill.
        super(R.layout.re_pers_goods,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Goods item) {
        GoodsItemView goods_item_view = helper.getView(R.id.goods_item_view);
        goods_item_view.setData(item,helper);
    }
}
