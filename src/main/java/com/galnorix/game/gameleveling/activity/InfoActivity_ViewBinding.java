/*
 * Fills InfoActivity's profile fields from its layout and routes clicks on user_head,
 * update_pwd_linear, out_button and game_count_linear to the single onViewClicked(View). That
 * method must branch on the view passed in. Each clickable view is also stored in its own field
 * here, because unbind needs it to detach the listener. out_button and game_count_linear have no
 * field on the activity at all.
 */
package com.galnorix.game.gameleveling.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnorix.game.gameleveling.R;

/**
 * Binds the views and click listeners of InfoActivity's layout to its fields;
 * unbind() clears them and may run only once.
 */
public class InfoActivity_ViewBinding implements Unbinder {
  private InfoActivity target;

  /**
   * These references outlive the activity fields during unbind, so the listeners can still be
   * detached after the targets are nulled.
   */
  private View userHeadView;
  private View updatePwdLinearView;
  private View outButtonView;
  private View gameCountLinearView;

  @UiThread
  public InfoActivity_ViewBinding(final InfoActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // findRequiredView is used here instead of findRequiredViewAsType because the untyped view is
    // needed for both the listener and the castView into userHead.
    view = Utils.findRequiredView(source, R.id.user_head, "field 'userHead' and method 'onViewClicked'");
    target.userHead = Utils.castView(view, R.id.user_head, "field 'userHead'", ImageView.class);
    userHeadView = view;
    // The listener captures the final target and forwards the tapped view. Taps on the avatar,
    // password row, logout button and game-count row therefore all reach one method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userNick = Utils.findRequiredViewAsType(source, R.id.user_nick, "field 'userNick'", EditText.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", EditText.class);
    target.userGameCount = Utils.findRequiredViewAsType(source, R.id.user_game_count, "field 'userGameCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.update_pwd_linear, "field 'updatePwdLinear' and method 'onViewClicked'");
    target.updatePwdLinear = Utils.castView(view, R.id.update_pwd_linear, "field 'updatePwdLinear'", LinearLayout.class);
    updatePwdLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userPwd = Utils.findRequiredViewAsType(source, R.id.user_pwd, "field 'userPwd'", TextView.class);
    target.tvTijiao = Utils.findRequiredViewAsType(source, R.id.tv_tijiao, "field 'tvTijiao'", TextView.class);
    // out_button is bound for its click only, so outButtonView is the sole reference to it.
    view = Utils.findRequiredView(source, R.id.out_button, "method 'onViewClicked'");
    outButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // game_count_linear likewise has only a click binding and no activity field.
    view = Utils.findRequiredView(source, R.id.game_count_linear, "method 'onViewClicked'");
    gameCountLinearView = view;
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
    InfoActivity target = this.target;
    // Because target is nulled first, a repeated unbind throws here instead of touching the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.title = null;
    target.userHead = null;
    target.userNick = null;
    target.userPhone = null;
    target.userGameCount = null;
    target.updatePwdLinear = null;
    target.userPwd = null;
    target.tvTijiao = null;

    // Detaching the four listeners releases their captured activity reference from the views.
    userHeadView.setOnClickListener(null);
    userHeadView = null;
    updatePwdLinearView.setOnClickListener(null);
    updatePwdLinearView = null;
    outButtonView.setOnClickListener(null);
    outButtonView = null;
    gameCountLinearView.setOnClickListener(null);
    gameCountLinearView = null;
  }
}
