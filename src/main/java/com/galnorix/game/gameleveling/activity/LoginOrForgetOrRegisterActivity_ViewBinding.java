/*
 * Fills LoginOrForgetOrRegisterActivity's form fields: phone, code and password inputs, spinner,
 * checkboxes, layouts and title. Clicks on tv_send_yan, iv_login and agree_text go to one
 * onViewClicked(View), which must tell them apart by the view passed in. agree_text is bound for
 * its click only and has no field on the activity. The three View fields keep the clickable views
 * so unbind can remove their listeners.
 */
package com.galnorix.game.gameleveling.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnorix.game.gameleveling.R;

/**
 * Binds the views and click listeners of LoginOrForgetOrRegisterActivity's layout to its fields;
 * unbind() clears them and may run only once.
 */
public class LoginOrForgetOrRegisterActivity_ViewBinding implements Unbinder {
  private LoginOrForgetOrRegisterActivity target;

  /**
   * These are kept apart from the activity fields because unbind nulls those before it detaches
   * the listeners.
   */
  private View tvSendYanView;
  private View ivLoginView;
  private View agreeTextView;

  @UiThread
  public LoginOrForgetOrRegisterActivity_ViewBinding(final LoginOrForgetOrRegisterActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
    target.tvSpinner = Utils.findRequiredViewAsType(source, R.id.tv_spinner, "field 'tvSpinner'", AppCompatSpinner.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etYanzhen = Utils.findRequiredViewAsType(source, R.id.et_yanzhen, "field 'etYanzhen'", EditText.class);
    // The untyped lookup gives the view for the listener, and castView then checks that it is a
    // TextView before assigning tvSendYan.
    view = Utils.findRequiredView(source, R.id.tv_send_yan, "field 'tvSendYan' and method 'onViewClicked'");
    target.tvSendYan = Utils.castView(view, R.id.tv_send_yan, "field 'tvSendYan'", TextView.class);
    tvSendYanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // castView requires iv_login to be a Button; any other widget type in the layout makes the
    // constructor throw.
    view = Utils.findRequiredView(source, R.id.iv_login, "field 'ivLogin' and method 'onViewClicked'");
    target.ivLogin = Utils.castView(view, R.id.iv_login, "field 'ivLogin'", Button.class);
    ivLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.visibleCheck = Utils.findRequiredViewAsType(source, R.id.visible_check, "field 'visibleCheck'", CheckBox.class);
    target.yanLinear = Utils.findRequiredViewAsType(source, R.id.yan_linear, "field 'yanLinear'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.checkBoxAgree = Utils.findRequiredViewAsType(source, R.id.check_box_agree, "field 'checkBoxAgree'", CheckBox.class);
    target.agreeLinear = Utils.findRequiredViewAsType(source, R.id.agree_linear, "field 'agreeLinear'", LinearLayout.class);
    // agree_text gets only a listener; agreeTextView is its sole reference here.
    view = Utils.findRequiredView(source, R.id.agree_text, "method 'onViewClicked'");
    agreeTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginOrForgetOrRegisterActivity target = this.target;
    // After the first unbind nulls this.target, a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.tvSpinner = null;
    target.etPhone = null;
    target.etYanzhen = null;
    target.tvSendYan = null;
    target.ivLogin = null;
    target.etPwd = null;
    target.visibleCheck = null;
    target.yanLinear = null;
    target.title = null;
    target.checkBoxAgree = null;
    target.agreeLinear = null;

    // Removing each listener drops the activity reference captured by the anonymous class.
    tvSendYanView.setOnClickListener(null);
    tvSendYanView = null;
    ivLoginView.setOnClickListener(null);
    ivLoginView = null;
    agreeTextView.setOnClickListener(null);
    agreeTextView = null;
  }
}
