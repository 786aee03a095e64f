/*
 * Fills MoneyActivity's toolbar, balance, date, list and summary views from its layout. It sends
 * clicks on start_time, end_time, money_out, ji_linear, you_linear and money_in to one
 * onViewClicked(View), which must branch on the view it receives. Four of the six clickables
 * (money_out, ji_linear, you_linear, money_in) have no activity field. The six View fields
 * therefore keep every clickable view, so unbind can detach all the listeners.
 */
package com.galnorix.game.gameleveling.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnorix.game.gameleveling.R;

/**
 * Binds the views and click listeners of MoneyActivity's layout to its fields;
 * unbind() clears them and may run only once.
 */
public class MoneyActivity_ViewBinding implements Unbinder {
  private MoneyActivity target;

  /**
   * These survive the nulling of the activity fields, so unbind can still reach each view to clear
   * its listener.
   */
  private View startTimeView;
  private View endTimeView;
  private View moneyOutView;
  private View jiLinearView;
  private View youLinearView;
  private View moneyInView;

  @UiThread
  public MoneyActivity_ViewBinding(final MoneyActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
    target.moneyMoney = Utils.findRequiredViewAsType(source, R.id.money_money, "field 'moneyMoney'", TextView.class);
    // The view is looked up untyped for the listener, and castView then types it as a TextView for
    // startTime.
    view = Utils.findRequiredView(source, R.id.start_time, "field 'startTime' and method 'onViewClicked'");
    target.startTime = Utils.castView(view, R.id.start_time, "field 'startTime'", TextView.class);
    startTimeView = view;
    // The debounced listener captures the final target and forwards the tapped view, letting the
    // date pickers and the four rows share one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_time, "field 'endTime' and method 'onViewClicked'");
    target.endTime = Utils.castView(view, R.id.end_time, "field 'endTime'", TextView.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.moneyRecycler = Utils.findRequiredViewAsType(source, R.id.money_recycler, "field 'moneyRecycler'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.moneyYouhui = Utils.findRequiredViewAsType(source, R.id.money_youhui, "field 'moneyYouhui'", TextView.class);
    target.moneyJifen = Utils.findRequiredViewAsType(source, R.id.money_jifen, "field 'moneyJifen'", TextView.class);
    // money_out, ji_linear, you_linear and money_in are bound for clicks only, so their View
    // fields here are the only references to them.
    view = Utils.findRequiredView(source, R.id.money_out, "method 'onViewClicked'");
    moneyOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ji_linear, "method 'onViewClicked'");
    jiLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.you_linear, "method 'onViewClicked'");
    youLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.money_in, "method 'onViewClicked'");
    moneyInView = view;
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
    MoneyActivity target = this.target;
    // The first unbind nulls this.target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.moneyMoney = null;
    target.startTime = null;
    target.endTime = null;
    target.moneyRecycler = null;
    target.title = null;
    target.moneyYouhui = null;
    target.moneyJifen = null;

    // All six listeners are removed so that none of these views keeps the captured activity
    // reachable after unbind.
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    moneyOutView.setOnClickListener(null);
    moneyOutView = null;
    jiLinearView.setOnClickListener(null);
    jiLinearView = null;
    youLinearView.setOnClickListener(null);
    youLinearView = null;
    moneyInView.setOnClickListener(null);
    moneyInView = null;
  }
}
