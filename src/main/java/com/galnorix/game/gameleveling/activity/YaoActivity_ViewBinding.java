/*
 * Looks up four views of YaoActivity's layout by id into its fields and routes taps on the share
 * icon to the activity's no-argument onViewClicked. The clicked view is also kept here, apart from
 * the activity's field, so unbind can still detach its listener.
 */
package com.galnorix.game.gameleveling.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnorix.game.gameleveling.R;

/**
 * Binds the views and click listeners of YaoActivity's layout to its fields;
 * unbind() clears them and may run only once.
 */
public class YaoActivity_ViewBinding implements Unbinder {
  private YaoActivity target;

  private View ivShareView;

  @UiThread
  public YaoActivity_ViewBinding(final YaoActivity target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are split because the same untyped view also receives the click listener
    // below.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives in quick succession, so a
    // rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
    target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tvPerson'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YaoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShare = null;
    target.title = null;
    target.toolBar = null;
    target.tvPerson = null;

    // Removing the listener drops the view's path, through the anonymous class, back to the
    // activity.
    ivShareView.setOnClickListener(null);
    ivShareView = null;
  }
}
