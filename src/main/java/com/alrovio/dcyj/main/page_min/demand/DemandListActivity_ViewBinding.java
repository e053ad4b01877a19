package com.alrovio.dcyj.main.page_min.demand;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.dcyj.R;

/**
 * Binds DemandListActivity's title views and its back / add clicks; unbind clears them once.
 */
public class DemandListActivity_ViewBinding implements Unbinder {
  private DemandListActivity target;

  private View ivBtnBackView;

  private View tvTitleRightView;

  public DemandListActivity_ViewBinding(DemandListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DemandListActivity_ViewBinding(final DemandListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onViewClicked'");
    target.tvTitleRight = Utils.castView(view, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    tvTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_btn_back, "method 'onViewClicked'");
    ivBtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DemandListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleRight = null;
    target.tvTitleCenter = null;

    tvTitleRightView.setOnClickListener(null);
    tvTitleRightView = null;
    ivBtnBackView.setOnClickListener(null);
    ivBtnBackView = null;
  }
}
