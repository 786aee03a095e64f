/*
 * Wires ServiceActivity to its layout. The constructor stores seven views plus the button_lianxi
 * button into the activity's fields and gives the button a click listener that calls
 * onViewClicked(). The button's view is also kept in buttonLianxiView so that unbind(), after
 * nulling the activity's fields, can detach that listener, which holds the activity.
 */
package com.galnorix.game.gameleveling.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnorix.game.gameleveling.R;

/**
 * Binds the views and click listeners of ServiceActivity's layout to its fields;
 * unbind() clears them and may run only once.
 */
public class ServiceActivity_ViewBinding implements Unbinder {
  private ServiceActivity target;

  /**
   * Kept apart from target.buttonLianxi because unbind() nulls that field yet still needs the view
   * to remove its listener.
   */
  private View buttonLianxiView;

  @UiThread
  public ServiceActivity_ViewBinding(final ServiceActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvTijiao = Utils.findRequiredViewAsType(source, R.id.tv_tijiao, "field 'tvTijiao'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.indexLinear = Utils.findRequiredViewAsType(source, R.id.index_linear, "field 'indexLinear'", LinearLayout.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.rlHomeShuf = Utils.findRequiredViewAsType(source, R.id.rl_home_shuf, "field 'rlHomeShuf'", RelativeLayout.class);
    // Found as a plain View first so one reference serves both the typed field and the listener.
    // The message names both bindings if the id is absent.
    view = Utils.findRequiredView(source, R.id.button_lianxi, "field 'buttonLianxi' and method 'onViewClicked'");
    target.buttonLianxi = Utils.castView(view, R.id.button_lianxi, "field 'buttonLianxi'", Button.class);
    buttonLianxiView = view;
    // Clicks arriving in the same frame trigger only one call to onViewClicked().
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
    ServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.title = null;
    target.tvTijiao = null;
    target.viewPager = null;
    target.indexLinear = null;
    target.tvTitleName = null;
    target.rlHomeShuf = null;
    target.buttonLianxi = null;

    buttonLianxiView.setOnClickListener(null);
    buttonLianxiView = null;
  }
}
