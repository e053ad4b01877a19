/*
 * Shows the order-confirmation goods through the shared goods-list fragment. setPlaceGoods copies
 * the goods into an Object list for setData. The base list then calls bindImg, bindViewHolder and
 * onItemClick with each row object. Each of these callbacks first checks that the row is a
 * PlaceGoods and does nothing otherwise.
 */
package com.alrovio.dcyj.module.place.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alrovio.dcyj.bean.goods.PlaceGoods;
import com.alrovio.dcyj.module.goods.GoodsDetailActivity;
import com.alrovio.dcyj.tools.BankTools;
import com.alrovio.dcyj.tools.ImgDown;
import com.alrovio.dcyj.tools.ListUtils;
import com.alrovio.dcyj.tools.Tools;
import com.alrovio.dcyj.ui.fragments.BaseGoodsListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods of the order confirmation (OrderSureActivity), folded until "展开": picture, name, maker,
 * spec, expiry, price, quantity and the first gift. A tap opens the goods detail.
 */
public class PlaceGoodsFragment extends BaseGoodsListFragment {

    public static PlaceGoodsFragment newInstance() {
        Bundle args = new Bundle();
        PlaceGoodsFragment fragment = new PlaceGoodsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setPlaceGoods(List<PlaceGoods> list) {
        // A null list becomes an empty row list, so setData is never given null.
        List<Object> rows = new ArrayList<>();
        if (list != null) {
            rows.addAll(list);
        }
        setData(rows);
    }

    @Override
    public void bindImg(ImageView v, Object object) {
        if (object instanceof PlaceGoods) {
            ImgDown.loadGoods(v, ((PlaceGoods) object).getThumbnail());
        }
    }

    @Override
    public void bindViewHolder(GoodsViewHolder holder, Object data) {
        if (!(data instanceof PlaceGoods)) {
            return;
        }
        PlaceGoods goods = (PlaceGoods) data;
        ImgDown.loadGoods(holder.ivIcon, goods.getThumbnail());
        holder.tvName.setText(goods.getName());
        holder.tvCompany.setText(goods.getManufacturerName());
        holder.tvModel.setText("规格：" + goods.getSpecification());
        // A null or empty expiry is shown as "none" rather than as a blank field.
        holder.tvDate.setText(TextUtils.isEmpty(goods.getExpirationDate()) ? "效期：无" : "效期：" + goods.getExpirationDate());
        holder.tvMoney.setText(BankTools.showMoney(goods.getPrice(), goods.getUnit()));
        holder.tvNum.setText("X" + Tools.subZeroAndDot(goods.getNumber()));
        // The gift rows appear only when the first gift has a quantity above zero. A later gift is
        // never shown, and a first gift with zero quantity hides both rows.
        if (!ListUtils.isEmpty(goods.getGiftGoodsViews()) && goods.getGiftGoodsViews().get(0).getGiveawayQuantity() > 0) {
            PlaceGoods.GiftGoods gift = goods.getGiftGoodsViews().get(0);
            holder.vZpTop.setVisibility(View.VISIBLE);
            holder.vZpUnit.setVisibility(View.VISIBLE);
            holder.tvZpName.setText(gift.getName());
            holder.tvZpNum.setText("X " + Tools.subZeroAndDot(gift.getGiveawayQuantity()));
            // A gift price of zero or less leaves the price blank instead of printing a zero
            // amount.
            holder.tvZpPrice.setText(gift.getGiftPrice() > 0 ? BankTools.showRmbMoney(gift.getGiftPrice()) : "");
        } else {
            holder.vZpTop.setVisibility(View.GONE);
            holder.vZpUnit.setVisibility(View.GONE);
        }
        // These views are hidden on every bind, so a recycled holder never keeps them visible.
        holder.tv_price_dsj.setVisibility(View.GONE);
        holder.tv_price_yhje.setVisibility(View.GONE);
        holder.tv_ck.setVisibility(View.GONE);
        holder.place_info_xz_zl.setVisibility(View.GONE);
        holder.place_info_xz_bg.setVisibility(View.GONE);
        // Unlike the views above, ivAdd can be null, so it is checked before being hidden.
        if (holder.ivAdd != null) {
            holder.ivAdd.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(Object data) {
        if (data instanceof PlaceGoods) {
            // The detail is opened by the goods id, not by the row position.
            GoodsDetailActivity.start(getContext(), ((PlaceGoods) data).getGoodsId());
        }
    }
}
