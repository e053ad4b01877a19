/*
 * Binds one goods row per Goods by handing the item and its holder to the GoodsItemView in the row
 * layout. That view fills in its own content, so this adapter holds no display logic of its own.
 */
package com.alrovio.dcyj.main.page_home.zone_all.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.bean.goods.Goods;
import com.alrovio.dcyj.tools.item.GoodsItemView;

import java.util.List;

public class ZoneGoodsAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {

    public ZoneGoodsAdapter(List<Goods> list) {
        super(R.layout.re_zone_goods, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, Goods item) {

        GoodsItemView view = helper.getView(R.id.goods_item_view);
        // The holder is passed along with the item so the item view can work through this
        // adapter's holder for its row.
        view.setData(item, helper);

    }

}
