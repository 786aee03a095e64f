/*
 * Fills the title, head image and delete button fields of a FinishChooseAdapter.ViewHolder by id,
 * and clears them on unbind.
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

public class FinishChooseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FinishChooseAdapter.ViewHolder target;

  @UiThread
  public FinishChooseAdapter$ViewHolder_ViewBinding(FinishChooseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws with the field name when finish_choose_item lacks one of these ids or holds another
    // view type there.
    target.chooseYx = Utils.findRequiredViewAsType(source, R.id.choose_yx, "field 'chooseYx'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'imageView'", ImageView.class);
    target.imageDelete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'imageDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinishChooseAdapter.ViewHolder target = this.target;
    // The first unbind nulls target, so a second one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chooseYx = null;
    target.imageView = null;
    target.imageDelete = null;
  }
}
