/*
 * Looks up the six view fields and the add button in the activity's root view, connects the button
 * to onViewClicked, and on unbind nulls the fields and removes the listener. The button is the
 * only view this binding keeps for itself, because the activity has no field for it.
 */
package com.galnorix.game.gameleveling.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnorix.game.gameleveling.R;

/**
 * Binds the views and click listener of AddBankActivity's layout to its fields;
 * unbind() clears them and may run only once.
 */
public class AddBankActivity_ViewBinding implements Unbinder {
  private AddBankActivity target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View buttonAddView;

  @UiThread
  public AddBankActivity_ViewBinding(final AddBankActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.etBankNumber = Utils.findRequiredViewAsType(source, R.id.et_bank_number, "field 'etBankNumber'", EditText.class);
    target.etBankUser = Utils.findRequiredViewAsType(source, R.id.et_bank_user, "field 'etBankUser'", EditText.class);
    target.tvBankChoose = Utils.findRequiredViewAsType(source, R.id.tv_bank_choose, "field 'tvBankChoose'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The quoted text names the method in the exception thrown when the button id is missing.
    view = Utils.findRequiredView(source, R.id.button_add, "method 'onViewClicked'");
    buttonAddView = view;
    // DebouncingOnClickListener ignores a click that arrives before an earlier one has been
    // handled, so a quick double tap calls onViewClicked once.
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
    AddBankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.title = null;
    target.etBankNumber = null;
    target.etBankUser = null;
    target.tvBankChoose = null;
    target.recyclerView = null;

    // The anonymous listener holds target; removing it clears that reference from the button.
    buttonAddView.setOnClickListener(null);
    buttonAddView = null;
  }
}
