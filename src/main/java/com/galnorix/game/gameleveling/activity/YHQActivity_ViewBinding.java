/*
 * Finds five views of YHQActivity's layout by id and writes them into its fields; unbind later
 * nulls the same fields. The target field is both the way back to the activity and the record of
 * whether unbind has already run.
 */
package com.galnorix.game.gameleveling.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnorix.game.gameleveling.R;

/**
 * Binds the views of YHQActivity's layout to its fields;
 * unbind() clears them and may run only once.
 */
public class YHQActivity_ViewBinding implements Unbinder {
  private YHQActivity target;

  @UiThread
  public YHQActivity_ViewBinding(YHQActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws at bind time if the id is missing from source or the view is
    // of another type, so a layout change shows up here rather than as a later null.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.yhqRecycler = Utils.findRequiredViewAsType(source, R.id.yhq_recycler, "field 'yhqRecycler'", RecyclerView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the activity's fields can still be nulled after this.target is cleared.
    YHQActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.title = null;
    target.tabLayout = null;
    target.yhqRecycler = null;
    target.noData = null;
  }
}
