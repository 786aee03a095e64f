/*
 * Wires TiXianActivity's withdrawal form to its layout. Ten views go into the activity's fields.
 * The bank row and the withdraw button also get click listeners that hand the clicked view to the
 * one onViewClicked(View), which tells them apart by id. Both clickable views are kept here so
 * that unbind(), after dropping the activity and nulling the ten fields, can remove their
 * listeners.
 */
package com.galnorix.game.gameleveling.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnorix.game.gameleveling.R;

/**
 * Binds the views and click listeners of TiXianActivity's layout to its fields;
 * unbind() clears them and may run only once.
 */
public class TiXianActivity_ViewBinding implements Unbinder {
  private TiXianActivity target;

  /**
   * Saved for unbind(), which nulls the matching activity fields first and then still needs these
   * views to clear their listeners.
   */
  private View chooseBankLinearLayoutView;
  private View buttonTiView;

  @UiThread
  public TiXianActivity_ViewBinding(final TiXianActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvTijiao = Utils.findRequiredViewAsType(source, R.id.tv_tijiao, "field 'tvTijiao'", TextView.class);
    target.txImagePic = Utils.findRequiredViewAsType(source, R.id.tx_image_pic, "field 'txImagePic'", ImageView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvBankNumber = Utils.findRequiredViewAsType(source, R.id.tv_bank_number, "field 'tvBankNumber'", TextView.class);
    // Found as an untyped View so one reference fills the LinearLayout field, is saved, and takes
    // the listener. A missing id throws with a message naming both bindings.
    view = Utils.findRequiredView(source, R.id.choose_bank_linear_layout, "field 'chooseBankLinearLayout' and method 'onViewClicked'");
    target.chooseBankLinearLayout = Utils.castView(view, R.id.choose_bank_linear_layout, "field 'chooseBankLinearLayout'", LinearLayout.class);
    chooseBankLinearLayoutView = view;
    // Of several clicks in the same frame, only the first calls onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTiYuE = Utils.findRequiredViewAsType(source, R.id.tv_ti_yu_e, "field 'tvTiYuE'", TextView.class);
    target.etTiMoney = Utils.findRequiredViewAsType(source, R.id.et_ti_money, "field 'etTiMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_ti, "field 'buttonTi' and method 'onViewClicked'");
    target.buttonTi = Utils.castView(view, R.id.button_ti, "field 'buttonTi'", Button.class);
    buttonTiView = view;
    // Same path as the bank row; onViewClicked receives this button's view, whose id is button_ti.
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
    TiXianActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.title = null;
    target.tvTijiao = null;
    target.txImagePic = null;
    target.tvBankName = null;
    target.tvBankNumber = null;
    target.chooseBankLinearLayout = null;
    target.tvTiYuE = null;
    target.etTiMoney = null;
    target.buttonTi = null;

    // Detaching drops each listener's hold on the former target, and nulling the saved view
    // releases it too.
    chooseBankLinearLayoutView.setOnClickListener(null);
    chooseBankLinearLayoutView = null;
    buttonTiView.setOnClickListener(null);
    buttonTiView = null;
  }
}
