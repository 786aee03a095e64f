/*
 * Wires TiSuccessActivity to its layout. Two views go into the activity's fields. button_finish,
 * which has no field, gets a click listener that calls onViewClicked(). unbind() nulls the two
 * fields and removes that listener through the view kept in buttonFinishView.
 */
package com.galnorix.game.gameleveling.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnorix.game.gameleveling.R;

/**
 * Binds the views and click listener of TiSuccessActivity's layout to its fields;
 * unbind() clears them and may run only once.
 */
public class TiSuccessActivity_ViewBinding implements Unbinder {
  private TiSuccessActivity target;

  private View buttonFinishView;

  @UiThread
  public TiSuccessActivity_ViewBinding(final TiSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Only the method is bound for this id, so the view is kept here rather than in the activity;
    // unbind() needs it to detach the listener.
    view = Utils.findRequiredView(source, R.id.button_finish, "method 'onViewClicked'");
    buttonFinishView = view;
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
    TiSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.title = null;

    buttonFinishView.setOnClickListener(null);
    buttonFinishView = null;
  }
}
