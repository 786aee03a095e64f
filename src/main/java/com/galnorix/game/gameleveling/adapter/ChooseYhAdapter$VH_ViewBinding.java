/*
 * Fills the five view fields of a ChooseYhAdapter.VH by id, and clears them on unbind.
 */
package com.galnorix.game.gameleveling.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnorix.game.gameleveling.R;

public class ChooseYhAdapter$VH_ViewBinding implements Unbinder {
  private ChooseYhAdapter.VH target;

  @UiThread
  public ChooseYhAdapter$VH_ViewBinding(ChooseYhAdapter.VH target, View source) {
    this.target = target;

    // Every lookup is required, so the yh_item layout must hold all five ids with these view
    // types, or binding throws and names the field.
    target.yhName = Utils.findRequiredViewAsType(source, R.id.yh_name, "field 'yhName'", TextView.class);
    target.yhPrize = Utils.findRequiredViewAsType(source, R.id.yh_prize, "field 'yhPrize'", TextView.class);
    target.yhMs = Utils.findRequiredViewAsType(source, R.id.yh_ms, "field 'yhMs'", TextView.class);
    target.yhTime = Utils.findRequiredViewAsType(source, R.id.yh_time, "field 'yhTime'", TextView.class);
    target.imageErwei = Utils.findRequiredViewAsType(source, R.id.image_erwei, "field 'imageErwei'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseYhAdapter.VH target = this.target;
    // A null target means unbind already ran, so a repeat call throws instead of passing
    // unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yhName = null;
    target.yhPrize = null;
    target.yhMs = null;
    target.yhTime = null;
    target.imageErwei = null;
  }
}
