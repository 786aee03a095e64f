/*
 * Fills the icon, name and checkbox fields of a ChooseAdapter.VH by id, and clears them on unbind.
 */
package com.galnorix.game.gameleveling.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnorix.game.gameleveling.R;

public class ChooseAdapter$VH_ViewBinding implements Unbinder {
  private ChooseAdapter.VH target;

  @UiThread
  public ChooseAdapter$VH_ViewBinding(ChooseAdapter.VH target, View source) {
    this.target = target;

    // The checkbox must be a CheckBox in the layout; a missing id or another view type makes this
    // throw, naming the field.
    target.yxHead = Utils.findRequiredViewAsType(source, R.id.yx_head, "field 'yxHead'", ImageView.class);
    target.yxName = Utils.findRequiredViewAsType(source, R.id.yx_name, "field 'yxName'", TextView.class);
    target.choose = Utils.findRequiredViewAsType(source, R.id.choose, "field 'choose'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseAdapter.VH target = this.target;
    // Unbinding twice throws because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yxHead = null;
    target.yxName = null;
    target.choose = null;
  }
}
