package com.alrovio.dcyj.module.place;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.dcyj.R;

/**
 * Binds OrderSureActivity's views and click handlers (written by hand like OrderPlaceActivity_ViewBinding:
 * the build runs no annotation processor); unbind clears them exactly once.
 */
public class OrderSureActivity_ViewBinding implements Unbinder {
  private OrderSureActivity target;

  private View view_tv_sure_submit;
  private View view_iv_btn_back;
  private View view_iv_btn_more;
  private View view_tv_btn_open;
  private View view_tv_invoice;
  private View view_iv_help_post;
  private View view_iv_help_invoice;
  private View view_tv_pay_type;
  private View view_tv_youhui_lyout;

  public OrderSureActivity_ViewBinding(OrderSureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderSureActivity_ViewBinding(final OrderSureActivity target, View source) {
    this.target = target;
    View view;
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", android.widget.TextView.class);
    target.ivBtnMore = Utils.findRequiredViewAsType(source, R.id.iv_btn_more, "field 'ivBtnMore'", android.widget.ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", android.widget.TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", android.widget.TextView.class);
    target.tvPost = Utils.findRequiredViewAsType(source, R.id.tv_post, "field 'tvPost'", android.widget.TextView.class);
    target.tvInvoice = Utils.findRequiredViewAsType(source, R.id.tv_invoice, "field 'tvInvoice'", android.widget.TextView.class);
    target.ivHelpPost = Utils.findRequiredViewAsType(source, R.id.iv_help_post, "field 'ivHelpPost'", android.widget.ImageView.class);
    target.tvPostInfo = Utils.findRequiredViewAsType(source, R.id.tv_post_info, "field 'tvPostInfo'", android.widget.TextView.class);
    target.llPostInfo = Utils.findRequiredViewAsType(source, R.id.ll_post_info, "field 'llPostInfo'", android.widget.LinearLayout.class);
    target.ivHelpInvoice = Utils.findRequiredViewAsType(source, R.id.iv_help_invoice, "field 'ivHelpInvoice'", android.widget.ImageView.class);
    target.tvBtnOpen = Utils.findRequiredViewAsType(source, R.id.tv_btn_open, "field 'tvBtnOpen'", android.widget.TextView.class);
    target.tvPriceYh = Utils.findRequiredViewAsType(source, R.id.tv_price_yh, "field 'tvPriceYh'", android.widget.TextView.class);
    target.tvPaySum = Utils.findRequiredViewAsType(source, R.id.tv_pay_sum, "field 'tvPaySum'", android.widget.TextView.class);
    target.tvPriceSum = Utils.findRequiredViewAsType(source, R.id.tv_price_sum, "field 'tvPriceSum'", android.widget.TextView.class);
    target.tvSureSubmit = Utils.findRequiredViewAsType(source, R.id.tv_sure_submit, "field 'tvSureSubmit'", android.widget.TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", android.widget.EditText.class);
    target.etRecommend = Utils.findRequiredViewAsType(source, R.id.et_recommend, "field 'etRecommend'", android.widget.EditText.class);
    target.vLoad = Utils.findRequiredViewAsType(source, R.id.v_load, "field 'vLoad'", com.lornelio.xbase.ui.load.DefaultLoadView.class);
    target.llPriceContent = Utils.findRequiredViewAsType(source, R.id.ll_price_content, "field 'llPriceContent'", android.widget.LinearLayout.class);
    target.tvYouhui = Utils.findRequiredViewAsType(source, R.id.tv_youhui, "field 'tvYouhui'", android.widget.TextView.class);
    target.sure_huangou_view = Utils.findRequiredViewAsType(source, R.id.sure_huangou_view, "field 'sure_huangou_view'", com.alrovio.dcyj.module.place.view.SureHungouView.class);
    target.ivAds = Utils.findRequiredViewAsType(source, R.id.iv_ads, "field 'ivAds'", android.widget.ImageView.class);
    target.llRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'llRecommend'", android.widget.LinearLayout.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", android.widget.TextView.class);
    target.tv_youhui_lyout = Utils.findRequiredViewAsType(source, R.id.tv_youhui_lyout, "field 'tv_youhui_lyout'", android.widget.LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_sure_submit, "method 'toSubmit'");
    view_tv_sure_submit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_btn_back, "method 'onViewClicked'");
    view_iv_btn_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_btn_more, "method 'onViewClicked'");
    view_iv_btn_more = view;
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
    view = Utils.findRequiredView(source, R.id.tv_invoice, "method 'onViewClicked'");
    view_tv_invoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_help_post, "method 'onViewClicked'");
    view_iv_help_post = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_help_invoice, "method 'onViewClicked'");
    view_iv_help_invoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_type, "method 'onViewClicked'");
    view_tv_pay_type = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_youhui_lyout, "method 'onViewClicked'");
    view_tv_youhui_lyout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderSureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleCenter = null;
    target.ivBtnMore = null;
    target.tvName = null;
    target.tvAddress = null;
    target.tvPost = null;
    target.tvInvoice = null;
    target.ivHelpPost = null;
    target.tvPostInfo = null;
    target.llPostInfo = null;
    target.ivHelpInvoice = null;
    target.tvBtnOpen = null;
    target.tvPriceYh = null;
    target.tvPaySum = null;
    target.tvPriceSum = null;
    target.tvSureSubmit = null;
    target.etRemark = null;
    target.etRecommend = null;
    target.vLoad = null;
    target.llPriceContent = null;
    target.tvYouhui = null;
    target.sure_huangou_view = null;
    target.ivAds = null;
    target.llRecommend = null;
    target.tvPayType = null;
    target.tv_youhui_lyout = null;

    view_tv_sure_submit.setOnClickListener(null);
    view_tv_sure_submit = null;
    view_iv_btn_back.setOnClickListener(null);
    view_iv_btn_back = null;
    view_iv_btn_more.setOnClickListener(null);
    view_iv_btn_more = null;
    view_tv_btn_open.setOnClickListener(null);
    view_tv_btn_open = null;
    view_tv_invoice.setOnClickListener(null);
    view_tv_invoice = null;
    view_iv_help_post.setOnClickListener(null);
    view_iv_help_post = null;
    view_iv_help_invoice.setOnClickListener(null);
    view_iv_help_invoice = null;
    view_tv_pay_type.setOnClickListener(null);
    view_tv_pay_type = null;
    view_tv_youhui_lyout.setOnClickListener(null);
    view_tv_youhui_lyout = null;
  }
}
