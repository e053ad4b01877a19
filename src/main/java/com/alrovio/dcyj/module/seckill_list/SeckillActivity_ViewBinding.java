/*
 * Connects SeckillActivity's fields to views in a layout tree: the constructor looks up each
 * required view by id, assigns it to the matching activity field and routes the back button's
 * clicks to onViewClicked through a debouncing listener. unbind reverses this by clearing the
 * fields and the click listener, and it must be called at most once.
 */
package com.alrovio.dcyj.module.seckill_list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelio.xbase.ui.load.DefaultLoadView;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.tools.item.GoodsSearchView;

public class SeckillActivity_ViewBinding implements Unbinder {
  private SeckillActivity target;

  private View ivBtnBack;

  /**
   * Uses the window's decor view as the root, so all views must already be inflated by
   * setContentView.
   */
  public SeckillActivity_ViewBinding(SeckillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SeckillActivity_ViewBinding(final SeckillActivity target, View source) {
    this.target = target;

    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    target.rvItem = Utils.findRequiredViewAsType(source, R.id.rv_item, "field 'rvItem'", RecyclerView.class);
    target.banner_view = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'banner_view'", AcrossBannerView.class);
    target.vLoad = Utils.findRequiredViewAsType(source, R.id.v_load, "field 'vLoad'", DefaultLoadView.class);
    target.view_goods_search = Utils.findRequiredViewAsType(source, R.id.view_goods_search, "field 'view_goods_search'", GoodsSearchView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_btn_back, "method 'onViewClicked'");
    // Kept so that unbind can detach the click listener.
    ivBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SeckillActivity target = this.target;
    // A second call throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleCenter = null;
    target.rvItem = null;
    target.banner_view = null;
    target.vLoad = null;
    target.view_goods_search = null;

    ivBtnBack.setOnClickListener(null);
    ivBtnBack = null;
  }
}
