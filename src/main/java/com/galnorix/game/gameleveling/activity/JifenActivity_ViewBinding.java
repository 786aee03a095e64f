/*
 * Assigns JifenActivity's total text, list, change button, title, toolbar and tabs from its
 * layout. It wires only bt_change for clicks. Unlike the other screens, the click handler here is
 * the no-argument onViewClicked(), so the clicked view is not passed on. btChangeView keeps the
 * button so unbind can remove its listener.
 */
package com.galnorix.game.gameleveling.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnorix.game.gameleveling.R;

/**
 * Binds the views and click listeners of JifenActivity's layout to its fields;
 * unbind() clears them and may run only once.
 */
public class JifenActivity_ViewBinding implements Unbinder {
  private JifenActivity target;

  /**
   * Held separately so the listener can be cleared after target.btChange is nulled.
   */
  private View btChangeView;

  @UiThread
  public JifenActivity_ViewBinding(final JifenActivity target, View source) {
    this.target = target;

    View view;
    target.allJifen = Utils.findRequiredViewAsType(source, R.id.all_jifen, "field 'allJifen'", TextView.class);
    target.jifenRecycler = Utils.findRequiredViewAsType(source, R.id.jifen_recycler, "field 'jifenRecycler'", RecyclerView.class);
    // The untyped lookup supplies the view for the listener, and castView then checks that it is a
    // Button for the field.
    view = Utils.findRequiredView(source, R.id.bt_change, "field 'btChange' and method 'onViewClicked'");
    target.btChange = Utils.castView(view, R.id.bt_change, "field 'btChange'", Button.class);
    btChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is dropped because the activity's handler takes no argument; bt_change
        // is the only clickable bound here.
        target.onViewClicked();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JifenActivity target = this.target;
    // A second unbind throws here, since the first call nulls this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.allJifen = null;
    target.jifenRecycler = null;
    target.btChange = null;
    target.title = null;
    target.toolBar = null;
    target.tabLayout = null;

    // Removing the listener drops the captured activity reference held by the button.
    btChangeView.setOnClickListener(null);
    btChangeView = null;
  }
}
