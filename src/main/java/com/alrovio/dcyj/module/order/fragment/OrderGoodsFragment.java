/*
 * Lists the goods of an order in the rows provided by BaseGoodsListFragment. setOrderGoods hands
 * the items to setData, and bindViewHolder fills each row from an OrderGoods. Taps open the goods
 * detail screen. The add action re-adds the item to the cart with its ordered quantity while a
 * shared loading view is shown. Two document buttons open the item's syzl or jybg file. Every
 * callback checks or casts for OrderGoods and does nothing else for other objects.
 */
package com.alrovio.dcyj.module.order.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.lornelio.xbase.ui.other.CmToast;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.loading.LoadingView;
import com.alrovio.dcyj.base.xxbase.event.MyEvent;
import com.alrovio.dcyj.bean.goods.OrderGoods;
import com.alrovio.dcyj.module.goods.GoodsDetailActivity;
import com.alrovio.dcyj.tools.BankTools;
import com.alrovio.dcyj.tools.ImgDown;
import com.alrovio.dcyj.tools.ShareInvoiceUtils;
import com.alrovio.dcyj.tools.TimeTools;
import com.alrovio.dcyj.tools.ToastUtils;
import com.alrovio.dcyj.ui.fragments.BaseGoodsListFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderGoodsFragment extends BaseGoodsListFragment {

    public static OrderGoodsFragment newInstance() {

        Bundle args = new Bundle();

        OrderGoodsFragment fragment = new OrderGoodsFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Copies into a List<Object> for setData; list must not be null, since the loop would throw.
     */
    public void setOrderGoods(List<OrderGoods> list) {
        List<Object> list1 = new ArrayList<>();
        for (OrderGoods goods : list) {
            list1.add(goods);
        }
        setData(list1);
    }

    @Override
    public void bindImg(ImageView v, Object object) {
        if (object instanceof OrderGoods) {
            OrderGoods goods = (OrderGoods) object;
            ImgDown.loadGoods(v, goods.getPicture());
        }
    }

    @Override
    public void bindViewHolder(GoodsViewHolder holder, Object data) {
        if (data instanceof OrderGoods) {
            final OrderGoods goods = (OrderGoods) data;
            ImgDown.loadGoods(holder.ivIcon, goods.getPicture());
            holder.tvName.setText(goods.getName());
            holder.tvCompany.setText(goods.getManufacturerName());
            holder.tvModel.setText("规格：" + goods.getSpecification());
            // A null or empty expiration time shows "无" instead of a formatted date.
            if (TextUtils.isEmpty(goods.getExpirationTime())) {
                holder.tvDate.setText("有效期至：无");
            } else {
                holder.tvDate.setText("有效期至：" + TimeTools.getDateTimeFormat(goods.getExpirationTime()));
            }
            holder.tvMoney.setText(BankTools.showRmbMoney(goods.getSellingPrice()));
            holder.tvNum.setText("X" + goods.getQuantity());

            // Only the first giveaway is shown, and only when its gift number is positive; for
            // giveaways [0 gifts, 2 gifts] the block stays hidden.
            if (goods.getGiveaways() != null && goods.getGiveaways().size() > 0 && goods.getGiveaways().get(0).getGiftNumber() > 0) {
                holder.vZpTop.setVisibility(View.VISIBLE);
                holder.vZpUnit.setVisibility(View.VISIBLE);
                OrderGoods.GiveView v = goods.getGiveaways().get(0);
                holder.tvZpName.setText(v.getGiftName());
                holder.tvZpNum.setText("X " + v.getGiftNumber());
                holder.tvZpPrice.setText("");
            } else {
                holder.vZpTop.setVisibility(View.GONE);
                holder.vZpUnit.setVisibility(View.GONE);
            }


            // Both discount lines depend on getDiscountPrice above zero; the first shows the
            // after-discount price, the second the discount amount.
            if (goods.getDiscountPrice() > 0) {
                holder.tv_price_dsj.setVisibility(View.VISIBLE);
                holder.tv_price_dsj.setText("到手价：" + BankTools.showRmbMoney(goods.getAfterDiscountPrice()));
            } else {
                holder.tv_price_dsj.setVisibility(View.GONE);
            }

            if (goods.getDiscountPrice() > 0) {
                holder.tv_price_yhje.setVisibility(View.VISIBLE);
                holder.tv_price_yhje.setText("优惠：" + BankTools.showRmbMoney(goods.getDiscountPrice()));
            } else {
                holder.tv_price_yhje.setVisibility(View.GONE);
            }

            // Shipped quantity appears only for order types 4 and above.
            if (goods.getOrderType() >= 4) {
                holder.tv_ck.setVisibility(View.VISIBLE);

                // A shipped count that differs from the ordered one is shown in red, e.g. ordered
                // 5, shipped 3 renders the 3 in red through Html.fromHtml.
                if (goods.getQuantity() != goods.getDeliveryQuantity()) {
                    String str = "实际出库<font color='red'>" + goods.getDeliveryQuantity() + "</font>件";
                    holder.tv_ck.setText(Html.fromHtml(str));
                } else {
                    String str = "实际出库" + goods.getDeliveryQuantity() + "件";
                    holder.tv_ck.setText(str);
                }

            } else {
                holder.tv_ck.setVisibility(View.GONE);
            }


            // Each document button is shown only when its file field is non-empty.
            holder.place_info_xz_zl.setVisibility(TextUtils.isEmpty(goods.getSyzl()) ? View.GONE : View.VISIBLE);
            holder.place_info_xz_bg.setVisibility(TextUtils.isEmpty(goods.getJybg()) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(Object data) {
        if (data instanceof OrderGoods) {
            final OrderGoods goods = (OrderGoods) data;
            GoodsDetailActivity.start(getContext(), goods.getId());
        }
    }

    /**
     * Created lazily on the first add and reused by later adds.
     */
    private LoadingView loadingView;

    @Override
    public void onItemClickAdd(Object data) {
        if (data instanceof OrderGoods) {
            if (loadingView == null) {
                loadingView = new LoadingView(getContext());
            }
            loadingView.show();
            OrderGoods goods = (OrderGoods) data;
            CommonApi.buildAddCartApi(goods.getId(), goods.getQuantity(), 1)
                    .submit(new RequestBack<ResponseData<String>>() {
                @Override
                public void onSuccess(ResponseData<String> data) {
                    // Only code 200 counts as success and sends event 332133; any other code shows
                    // the server's message.
                    if (data.getCode() == 200) {
                        CmToast.showLong(getContext(), "添加成功");
                        MyEvent.sendEvent(332133);
                    } else {
                        CmToast.showLong(getContext(), data.getMessage());
                    }
                    // The loading view is hidden after the toast on both success branches.
                    loadingView.hide();
                }

                @Override
                public void onFailed(ERR err) {
                    // A failed request hides the loading view and shows a network error toast.
                    loadingView.hide();
                    CmToast.showLong(getContext(), "加入购物车失败,请检查网络是否通畅");
                }

                @Override
                public void onStart() {

                }
            });
        }
    }

    @Override
    public void onXzClick(Object data, int clickType) {
        super.onXzClick(data, clickType);
        // Any exception here, including a failed cast when data is not an OrderGoods, is caught
        // and ignored.
        try {

            OrderGoods goods = (OrderGoods) data;
            switch (clickType) {
                case R.id.place_info_xz_zl: {
                    // A missing file field shows a toast and returns without opening anything.
                    if (TextUtils.isEmpty(goods.getSyzl())) {
                        ToastUtils.show("暂无资料");
                        return;
                    }
                    ShareInvoiceUtils.loadFile(getActivity(), goods.getSyzl());
                }
                break;
                case R.id.place_info_xz_bg: {
                    if (TextUtils.isEmpty(goods.getJybg())) {
                        ToastUtils.show("暂无报告");
                        return;
                    }
                    ShareInvoiceUtils.loadFile(getActivity(), goods.getJybg());
                }
                break;
            }
        } catch (Exception e) {

        }


    }

}
