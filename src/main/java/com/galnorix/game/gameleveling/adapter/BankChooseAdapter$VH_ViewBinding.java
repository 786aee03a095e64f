/*
 * Fills the four view fields of a BankChooseAdapter.VH from its row view by id, and nulls them
 * again on unbind.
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

public class BankChooseAdapter$VH_ViewBinding implements Unbinder {
  private BankChooseAdapter.VH target;

  @UiThread
  public BankChooseAdapter$VH_ViewBinding(BankChooseAdapter.VH target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the row or holds a view of another type, and
    // the message names the field.
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.item_bank_name, "field 'tvBankName'", TextView.class);
    target.tvBankNum = Utils.findRequiredViewAsType(source, R.id.item_bank_number, "field 'tvBankNum'", TextView.class);
    target.imageChoose = Utils.findRequiredViewAsType(source, R.id.image_choose, "field 'imageChoose'", ImageView.class);
    target.imagePic = Utils.findRequiredViewAsType(source, R.id.item_image_pic, "field 'imagePic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankChooseAdapter.VH target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of silently
    // clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBankName = null;
    target.tvBankNum = null;
    target.imageChoose = null;
    target.imagePic = null;
  }
}
