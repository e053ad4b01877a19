/*
 * Binds one order card per OrderItem. It fills in the time, item count, order number, amount, a
 * category title, payment and status labels, and up to three goods thumbnails. It then shows or
 * hides each action button from the item's payment, status and payment-method codes. The button
 * clicks are only registered here and go to the adapter's item-child click listener. The host
 * decides what each one does.
 */
package com.alrovio.dcyj.module.order.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.bean.common.OrderItem;
import com.alrovio.dcyj.tools.BankTools;
import com.alrovio.dcyj.tools.ImgDown;
import com.alrovio.dcyj.tools.ListUtils;

import java.util.Collection;
import java.util.List;

public class OrderGroupAdapter extends BaseQuickAdapter<OrderItem, BaseViewHolder> {
    public OrderGroupAdapter(List<OrderItem> data) {
        super(R.layout.item_order_group_child, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderItem item) {
        helper.setText(R.id.tv_time, "下单时间：" + item.getCreateTime());
        // The count shown is the size of getGoodsIds(), so it counts goods entries rather than
        // quantities.
        helper.setText(R.id.tv_num, "共" + item.getGoodsIds().size() + "件");
        helper.setText(R.id.tv_order, item.getOrderNumber());
        helper.setText(R.id.tv_price, BankTools.showRmbMoney(item.getPayableAmount()));
        // Each registered child id will report its clicks through the adapter's child-click
        // callback together with the row position.
        helper.addOnClickListener(R.id.tv_btn_0);
        helper.addOnClickListener(R.id.tv_btn_1);
        helper.addOnClickListener(R.id.tv_btn_2);
        helper.addOnClickListener(R.id.tv_btn_3);
        helper.addOnClickListener(R.id.tv_btn_5);
        helper.addOnClickListener(R.id.tv_btn_6);
        helper.addOnClickListener(R.id.tv_btn_7);
        helper.addOnClickListener(R.id.tv_btn_8);

        helper.addOnClickListener(R.id.v_btn_scan);
        helper.addOnClickListener(R.id.order_check);
        // The selection checkbox appears only for unpaid orders (payment 0) whose status is not
        // negative. Its image follows isCheck().
        if (item.getPayment() == 0 && item.getStatus() >= 0) {
            helper.setGone(R.id.order_check, true);
            helper.setImageResource(R.id.order_check, item.isCheck() ? R.drawable.icon_checkbox_regist_h : R.drawable.icon_checkbox_cart_un);
        } else {
            helper.setGone(R.id.order_check, false);
        }
        // tv_btn_5 is visible only when getElectronicInvoice() has at least one element. Empty
        // input hides it.
        if (ListUtils.isEmpty((Collection) item.getElectronicInvoice())) {
            helper.setGone(R.id.tv_btn_5, false);
        } else {
            helper.setGone(R.id.tv_btn_5, true);
        }
        // Category 0 splits on paymentMethod: 4 gives one title and any other value gives another.
        // Categories 2, 1 and 1000 each have their own title. Other values do not set the title at
        // all.
        switch (item.getCategory()) {
            case 0:
                if (item.getPaymentMethod() == 4) {
                    helper.setText(R.id.tv_order_title, "账期订单：");
                } else {
                    helper.setText(R.id.tv_order_title, "普药订单：");
                }
                break;
            case 2:
                helper.setText(R.id.tv_order_title, "血液制品订单：");
                break;
            case 1:
                helper.setText(R.id.tv_order_title, "麻黄碱订单：");
                break;
            case 1000:
                helper.setText(R.id.tv_order_title, "非药品订单：");
                break;
        }
        // Payment code 1 is treated as paid and 0 as unpaid. Any other value takes the last
        // branch. Among paid orders, status is mapped by ranges. A negative value is cancelled, 0
        // is pending, and 1 to 3 share one label (for example 3 < 4). Then 4 to 5 share the next,
        // and 6 gets the final one.
        if (item.getPayment() == 1) {
            helper.setText(R.id.tv_pay_status, "已付款");
            if (item.getStatus() < 0) {
                helper.setText(R.id.tv_status, "已取消");
            } else if (item.getStatus() == 0) {
                helper.setText(R.id.tv_status, "待处理");
            } else if (item.getStatus() < 4) {
                helper.setText(R.id.tv_status, "待出货");
            } else if (item.getStatus() < 6) {
                helper.setText(R.id.tv_status, "已出库");
            } else if (item.getStatus() < 7) {
                helper.setText(R.id.tv_status, "已完成");
            }
        } else if (item.getPayment() == 0) {
            helper.setText(R.id.tv_pay_status, "待付款");
            if (item.getStatus() < 0) {
                helper.setText(R.id.tv_status, "已取消");
            } else {
                helper.setText(R.id.tv_status, "待付款");
            }
        } else {
            helper.setText(R.id.tv_pay_status, "已退款");
            if (item.getStatus() < 0) {
                helper.setText(R.id.tv_status, "已取消");
            } else {
                helper.setText(R.id.tv_status, "已退款");
            }

        }

        // Thumbnails fill from index 0 upward. With two pictures, slots 1 and 2 are loaded and
        // slot 3 is set INVISIBLE, so it keeps its space instead of collapsing.
        if (item.getGoodsPictures().size() > 2) {
            ImgDown.loadGoods((ImageView) helper.getView(R.id.iv_img_3), item.getGoodsPictures().get(2));
            helper.setVisible(R.id.iv_img_3, true);
        } else {
            helper.setVisible(R.id.iv_img_3, false);
        }

        if (item.getGoodsPictures().size() > 1) {
            ImgDown.loadGoods((ImageView) helper.getView(R.id.iv_img_2), item.getGoodsPictures().get(1));
            helper.setVisible(R.id.iv_img_2, true);
        } else {
            helper.setVisible(R.id.iv_img_2, false);
        }
        if (item.getGoodsPictures().size() > 0) {
            ImgDown.loadGoods((ImageView) helper.getView(R.id.iv_img_1), item.getGoodsPictures().get(0));
            helper.setVisible(R.id.iv_img_1, true);
        } else {
            helper.setVisible(R.id.iv_img_1, false);
        }

        // tv_btn_0 is hidden for unpaid orders and shown for every other payment code.
        if (item.getPayment() == 0) {
            helper.setGone(R.id.tv_btn_0, false);
        } else {
            helper.setGone(R.id.tv_btn_0, true);
        }

        // tv_btn_1 shows only for unpaid orders that are not cancelled and whose paymentMethod is
        // not 3.
        if (item.getStatus() > -1 && item.getPayment() == 0) {
            if (item.getPaymentMethod() != 3) {
                helper.setGone(R.id.tv_btn_1, true);
            } else {
                helper.setGone(R.id.tv_btn_1, false);
            }
        } else {
            helper.setGone(R.id.tv_btn_1, false);
        }
        // tv_btn_2 uses the same unpaid and not-cancelled test but ignores paymentMethod.
        if (item.getStatus() > -1 && item.getPayment() == 0) {
            helper.setGone(R.id.tv_btn_2, true);
        } else {
            helper.setGone(R.id.tv_btn_2, false);
        }


        if (item.getStatus() >= 4) {
            helper.setGone(R.id.tv_btn_6, false);
        } else {
            helper.setGone(R.id.tv_btn_6, false);
        }


        // 如果需要上传才显示
        if (item.getPayment() == 0) {
            helper.setGone(R.id.tv_btn_3, true);
            // For unpaid orders the same button switches its label on isPayImgFlag(). When a
            // voucher image is already flagged it offers viewing, otherwise uploading.
            if (item.getPayment() == 0 && item.isPayImgFlag()) {
                helper.setText(R.id.tv_btn_3, "查看凭证");
            } else {
                helper.setText(R.id.tv_btn_3, "上传凭证");

            }
        } else {
            helper.setGone(R.id.tv_btn_3, false);
        }

    }
}
