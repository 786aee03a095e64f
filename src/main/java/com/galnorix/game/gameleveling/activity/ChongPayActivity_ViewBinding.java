/*
 * Fills ChongPayActivity's toolbar, title, amount field and rbWeiXin from the root view, and sends
 * the pay button's clicks to onViewClicked. Unbind undoes both steps: it nulls the fields and
 * takes the listener off the button.
 */
package com.galnorix.game.gameleveling.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnorix.game.gameleveling.R;

/**
 * Binds the views and click listener of ChongPayActivity's layout to its fields;
 * unbind() clears them and may run only once.
 */
public class ChongPayActivity_ViewBinding implements Unbinder {
  private ChongPayActivity target;

  /**
   * The pay button has no field on the activity, so this binding keeps it for unbind.
   */
  private View btPayView;

  @UiThread
  public ChongPayActivity_ViewBinding(final ChongPayActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.rbWeiXin = Utils.findRequiredViewAsType(source, R.id.rb_wei_xin, "field 'rbWeiXin'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.bt_pay, "method 'onViewClicked'");
    btPayView = view;
    // The debouncing listener drops a click that arrives before the previous one has finished, so
    // a fast double tap sends one recharge request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChongPayActivity target = this.target;
    // this.target also serves as the bound flag: it is null after the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.title = null;
    target.etMoney = null;
    target.rbWeiXin = null;

    btPayView.setOnClickListener(null);
    btPayView = null;
  }
}
