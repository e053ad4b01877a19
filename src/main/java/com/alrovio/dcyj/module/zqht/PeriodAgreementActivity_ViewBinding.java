package com.alrovio.dcyj.module.zqht;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.dcyj.R;

/**
 * Binds PeriodAgreementActivity's views and click handlers (written by hand like OrderPlaceActivity_ViewBinding:
 * the build runs no annotation processor); unbind clears them exactly once.
 */
public class PeriodAgreementActivity_ViewBinding implements Unbinder {
  private PeriodAgreementActivity target;

  private View view_iv_btn_back;
  private View view_tv_title_right;
  private View view_tv_btn_1;
  private View view_tv_btn_2;
  private View view_tv_btn_3;
  private View view_tv_btn_status_3;
  private View view_tv_btn_status_4_1;
  private View view_tv_btn_status_5_1;

  public PeriodAgreementActivity_ViewBinding(PeriodAgreementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PeriodAgreementActivity_ViewBinding(final PeriodAgreementActivity target, View source) {
    this.target = target;
    View view;
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", android.widget.TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", android.widget.TextView.class);
    target.llStatus1 = Utils.findRequiredViewAsType(source, R.id.ll_status_1, "field 'llStatus1'", android.widget.LinearLayout.class);
    target.llStatus2 = Utils.findRequiredViewAsType(source, R.id.ll_status_2, "field 'llStatus2'", android.widget.LinearLayout.class);
    target.llStatus3 = Utils.findRequiredViewAsType(source, R.id.ll_status_3, "field 'llStatus3'", android.widget.LinearLayout.class);
    target.llStatus4 = Utils.findRequiredViewAsType(source, R.id.ll_status_4, "field 'llStatus4'", android.widget.LinearLayout.class);
    target.llStatus5 = Utils.findRequiredViewAsType(source, R.id.ll_status_5, "field 'llStatus5'", android.widget.LinearLayout.class);
    target.vLoad = Utils.findRequiredViewAsType(source, R.id.v_load, "field 'vLoad'", com.lornelio.xbase.ui.load.DefaultLoadView.class);
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.v_pdf, "field 'pdfView'", com.github.barteksc.pdfviewer.PDFView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.v_web, "field 'webView'", android.webkit.WebView.class);
    view = Utils.findRequiredView(source, R.id.iv_btn_back, "method 'onViewClicked'");
    view_iv_btn_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onViewClicked'");
    view_tv_title_right = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_1, "method 'onViewClicked'");
    view_tv_btn_1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_2, "method 'onViewClicked'");
    view_tv_btn_2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_3, "method 'onViewClicked'");
    view_tv_btn_3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_status_3, "method 'onViewClicked'");
    view_tv_btn_status_3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_status_4_1, "method 'onViewClicked'");
    view_tv_btn_status_4_1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_status_5_1, "method 'onViewClicked'");
    view_tv_btn_status_5_1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PeriodAgreementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleCenter = null;
    target.tvTitleRight = null;
    target.llStatus1 = null;
    target.llStatus2 = null;
    target.llStatus3 = null;
    target.llStatus4 = null;
    target.llStatus5 = null;
    target.vLoad = null;
    target.pdfView = null;
    target.webView = null;

    view_iv_btn_back.setOnClickListener(null);
    view_iv_btn_back = null;
    view_tv_title_right.setOnClickListener(null);
    view_tv_title_right = null;
    view_tv_btn_1.setOnClickListener(null);
    view_tv_btn_1 = null;
    view_tv_btn_2.setOnClickListener(null);
    view_tv_btn_2 = null;
    view_tv_btn_3.setOnClickListener(null);
    view_tv_btn_3 = null;
    view_tv_btn_status_3.setOnClickListener(null);
    view_tv_btn_status_3 = null;
    view_tv_btn_status_4_1.setOnClickListener(null);
    view_tv_btn_status_4_1 = null;
    view_tv_btn_status_5_1.setOnClickListener(null);
    view_tv_btn_status_5_1 = null;
  }
}
