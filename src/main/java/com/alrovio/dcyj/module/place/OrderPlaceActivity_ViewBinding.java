/*
 * Connects OrderPlaceActivity's annotated fields and click handlers to views in its layout, and
 * undoes that link. The constructor looks up each required view in the given root and casts it to
 * the field's type. For clickable views it keeps the view in a private field and attaches a
 * DebouncingOnClickListener that forwards to onViewClicked or onViewClickedSkip. unbind clears the
 * activity's fields, removes each stored listener and drops the stored views. It may run only
 * once.
 */
package com.alrovio.dcyj.module.place;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.dcyj.R;

public class OrderPlaceActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private OrderPlaceActivity target;

  /**
   * Clickable views are kept so unbind can remove their listeners, including views with no
   * matching activity field.
   */
  private View ivBtnMoreView;

  private View tvPay1View;

  private View tvScan1View;

  private View ivBtnBackView;

  private View tvBtn1View;

  private View tvBtn2View;

  public OrderPlaceActivity_ViewBinding(OrderPlaceActivity target) {
    // Defaults to the window's decor view, so the layout must already be set; onCreateUI calls
    // setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  public OrderPlaceActivity_ViewBinding(final OrderPlaceActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type makes the lookup throw, with the quoted description in the
    // message.
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_btn_more, "field 'ivBtnMore' and method 'onViewClickedSkip'");
    target.ivBtnMore = Utils.castView(view, R.id.iv_btn_more, "field 'ivBtnMore'", ImageView.class);
    ivBtnMoreView = view;
    // The debouncing listener drops a click that comes while an earlier debounced click is still
    // being handled, and otherwise forwards to the activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedSkip(p0);
      }
    });
    target.tvOrderCode1 = Utils.findRequiredViewAsType(source, R.id.tv_order_code_1, "field 'tvOrderCode1'", TextView.class);
    target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_price_1, "field 'tvPrice1'", TextView.class);
    target.tvPayFinish1 = Utils.findRequiredViewAsType(source, R.id.tv_payf_1, "field 'tvPayFinish1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay_1, "field 'tvPay1' and method 'onViewClicked'");
    target.tvPay1 = Utils.castView(view, R.id.tv_pay_1, "field 'tvPay1'", TextView.class);
    tvPay1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scan_1, "field 'tvScan1' and method 'onViewClicked'");
    target.tvScan1 = Utils.castView(view, R.id.tv_scan_1, "field 'tvScan1'", TextView.class);
    tvScan1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clUnit1 = Utils.findRequiredViewAsType(source, R.id.cl_unit_1, "field 'clUnit1'", ConstraintLayout.class);
    // The back button and the two bottom buttons have no activity field, so only their views are
    // kept here for unbinding.
    view = Utils.findRequiredView(source, R.id.iv_btn_back, "method 'onViewClickedSkip'");
    ivBtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedSkip(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_1, "method 'onViewClickedSkip'");
    tvBtn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedSkip(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_2, "method 'onViewClickedSkip'");
    tvBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedSkip(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderPlaceActivity target = this.target;
    // A second call throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleCenter = null;
    target.ivBtnMore = null;
    target.tvOrderCode1 = null;
    target.tvPrice1 = null;
    target.tvPayFinish1 = null;
    target.tvPay1 = null;
    target.tvScan1 = null;
    target.clUnit1 = null;

    // Removing the listeners drops the reference to the activity that each anonymous listener
    // holds through target.
    ivBtnMoreView.setOnClickListener(null);
    ivBtnMoreView = null;
    tvPay1View.setOnClickListener(null);
    tvPay1View = null;
    tvScan1View.setOnClickListener(null);
    tvScan1View = null;
    ivBtnBackView.setOnClickListener(null);
    ivBtnBackView = null;
    tvBtn1View.setOnClickListener(null);
    tvBtn1View = null;
    tvBtn2View.setOnClickListener(null);
    tvBtn2View = null;
  }
}
