package com.alrovio.dcyj.module.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.dcyj.R;

/**
 * Binds OrderDetailActivity's views and click handlers (written by hand like OrderPlaceActivity_ViewBinding:
 * the build runs no annotation processor); unbind clears them exactly once.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  private View view_iv_btn_back;
  private View view_tv_btn_order;
  private View view_tv_btn_open;
  private View view_tv_btn_buy;
  private View view_tv_btn_cancel;
  private View view_tv_btn_pay;

  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;
    View view;
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", android.widget.TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", android.widget.TextView.class);
    target.llStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'llStatus'", android.widget.LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", android.widget.TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", android.widget.TextView.class);
    target.llPriceContent = Utils.findRequiredViewAsType(source, R.id.ll_price_content, "field 'llPriceContent'", android.widget.LinearLayout.class);
    target.tvPayTitle = Utils.findRequiredViewAsType(source, R.id.tv_pay_title, "field 'tvPayTitle'", android.widget.TextView.class);
    target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tvPayPrice'", android.widget.TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", android.widget.LinearLayout.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", android.widget.TextView.class);
    target.tvBtnOpen = Utils.findRequiredViewAsType(source, R.id.tv_btn_open, "field 'tvBtnOpen'", android.widget.TextView.class);
    target.tvBtnBuy = Utils.findRequiredViewAsType(source, R.id.tv_btn_buy, "field 'tvBtnBuy'", android.widget.TextView.class);
    target.tvBtnCancel = Utils.findRequiredViewAsType(source, R.id.tv_btn_cancel, "field 'tvBtnCancel'", android.widget.TextView.class);
    target.tvBtnPay = Utils.findRequiredViewAsType(source, R.id.tv_btn_pay, "field 'tvBtnPay'", android.widget.TextView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.v_load, "field 'loadingView'", com.lornelio.xbase.ui.load.DefaultLoadView.class);
    target.tv_status_time = Utils.findRequiredViewAsType(source, R.id.tv_status_time, "field 'tv_status_time'", android.widget.TextView.class);
    target.tv_status_img = Utils.findRequiredViewAsType(source, R.id.tv_status_img, "field 'tv_status_img'", android.widget.ImageView.class);
    target.order_wuliu_lyout = Utils.findRequiredViewAsType(source, R.id.order_wuliu_lyout, "field 'order_wuliu_lyout'", android.widget.LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_btn_back, "method 'onViewClicked'");
    view_iv_btn_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_order, "method 'onViewClicked'");
    view_tv_btn_order = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_open, "method 'onViewClicked'");
    view_tv_btn_open = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_buy, "method 'onViewClicked'");
    view_tv_btn_buy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_cancel, "method 'onViewClicked'");
    view_tv_btn_cancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_pay, "method 'onViewClicked'");
    view_tv_btn_pay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleCenter = null;
    target.tvStatus = null;
    target.llStatus = null;
    target.tvName = null;
    target.tvAddress = null;
    target.llPriceContent = null;
    target.tvPayTitle = null;
    target.tvPayPrice = null;
    target.llContent = null;
    target.tvOrder = null;
    target.tvBtnOpen = null;
    target.tvBtnBuy = null;
    target.tvBtnCancel = null;
    target.tvBtnPay = null;
    target.loadingView = null;
    target.tv_status_time = null;
    target.tv_status_img = null;
    target.order_wuliu_lyout = null;

    view_iv_btn_back.setOnClickListener(null);
    view_iv_btn_back = null;
    view_tv_btn_order.setOnClickListener(null);
    view_tv_btn_order = null;
    view_tv_btn_open.setOnClickListener(null);
    view_tv_btn_open = null;
    view_tv_btn_buy.setOnClickListener(null);
    view_tv_btn_buy = null;
    view_tv_btn_cancel.setOnClickListener(null);
    view_tv_btn_cancel = null;
    view_tv_btn_pay.setOnClickListener(null);
    view_tv_btn_pay = null;
  }
}
