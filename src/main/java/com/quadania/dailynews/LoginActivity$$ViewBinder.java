/*
 * Connects the login screen's close, QQ and Sina views to LoginActivity's close_login, login_qq
 * and login_sina. Each connection goes through a DebouncingOnClickListener, which ignores clicks
 * that come in quick succession.
 */
package com.quadania.dailynews;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout has no view with this id. The description string names
    // the bound method in that failure.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'close_login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close_login();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_login_qq, "method 'login_qq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login_qq();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_login_sina, "method 'login_sina'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login_sina();
      }
    });
  }

  /**
   * Nothing to release, because bind only sets listeners and assigns no fields on the target.
   */
  @Override
  public void unbind(T target) {
  }
}
