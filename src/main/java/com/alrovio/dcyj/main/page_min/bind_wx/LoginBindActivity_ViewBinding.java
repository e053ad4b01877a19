/*
 * Connects the four LoginBindActivity buttons to its onViewClicked handler and later detaches
 * them. The one-argument constructor searches the activity's decor view. Each button is found by
 * ID, kept in a field, and given a debouncing listener that passes the tapped view on. unbind
 * reverses this and may run only once.
 */
package com.alrovio.dcyj.main.page_min.bind_wx;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.dcyj.R;

public class LoginBindActivity_ViewBinding implements Unbinder {
  private LoginBindActivity target;

  private View viewForgetPsd;

  private View viewLogin;

  private View viewRegister;

  private View viewClose;

  public LoginBindActivity_ViewBinding(LoginBindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginBindActivity_ViewBinding(final LoginBindActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the onViewClicked method when the ID is not in
    // the layout.
    view = Utils.findRequiredView(source, R.id.tv_btn_login, "method 'onViewClicked'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_forgetpsd, "method 'onViewClicked'");
    viewForgetPsd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_register, "method 'onViewClicked'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_btn_close, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners and dropping the view references lets the activity and its views be
    // released after unbinding.
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewForgetPsd.setOnClickListener(null);
    viewForgetPsd = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
