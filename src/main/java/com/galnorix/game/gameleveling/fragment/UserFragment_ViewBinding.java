/*
 * Looks up UserFragment's header views and its tappable items by id, and routes every tap to the
 * single onViewClicked(View), passing the tapped view so that one method can tell the items apart.
 * The ten clickable views are also kept in fields of this class so unbind can remove their
 * listeners; tv_qian_dao is one of them even though the fragment has no field for it. unbind first
 * nulls the fragment's twelve view fields, then detaches each listener.
 */
package com.galnorix.game.gameleveling.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnorix.game.gameleveling.R;

/**
 * Binds the views and click listeners of UserFragment's layout to its fields;
 * unbind() clears them and may run only once.
 */
public class UserFragment_ViewBinding implements Unbinder {
  private UserFragment target;

  /**
   * These hold the clicked views themselves, apart from the fragment's fields, so unbind can still
   * reach them after the fragment's references are nulled.
   */
  private View yiLinearView;
  private View shHfView;
  private View jifenView;
  private View youhuiquanView;
  private View msgLinearView;
  private View moneyLinearView;
  private View aboutLinearView;
  private View yaoLinearView;
  private View tvInfoView;
  private View tvQianDaoView;

  @UiThread
  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    View view;
    // The first three views are display-only and get no listener.
    target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userJishao = Utils.findRequiredViewAsType(source, R.id.user_jishao, "field 'userJishao'", TextView.class);
    // For a clicked view, lookup and cast are split: the untyped view receives the listener and is
    // stored here, while the typed cast goes into the fragment's field.
    view = Utils.findRequiredView(source, R.id.yi_linear, "field 'yiLinear' and method 'onViewClicked'");
    target.yiLinear = Utils.castView(view, R.id.yi_linear, "field 'yiLinear'", LinearLayout.class);
    yiLinearView = view;
    // Each view gets its own listener object, but all of them call the same handler with p0, the
    // view that was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same pattern repeats for the next clickable items; each id is found on its own in
    // source, so their order carries no dependency.
    view = Utils.findRequiredView(source, R.id.sh_hf, "field 'shHf' and method 'onViewClicked'");
    target.shHf = Utils.castView(view, R.id.sh_hf, "field 'shHf'", TextView.class);
    shHfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jifen, "field 'jifen' and method 'onViewClicked'");
    target.jifen = Utils.castView(view, R.id.jifen, "field 'jifen'", TextView.class);
    jifenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.youhuiquan, "field 'youhuiquan' and method 'onViewClicked'");
    target.youhuiquan = Utils.castView(view, R.id.youhuiquan, "field 'youhuiquan'", TextView.class);
    youhuiquanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.msg_linear, "field 'msgLinear' and method 'onViewClicked'");
    target.msgLinear = Utils.castView(view, R.id.msg_linear, "field 'msgLinear'", LinearLayout.class);
    msgLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.money_linear, "field 'moneyLinear' and method 'onViewClicked'");
    target.moneyLinear = Utils.castView(view, R.id.money_linear, "field 'moneyLinear'", LinearLayout.class);
    moneyLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_Linear, "field 'aboutLinear' and method 'onViewClicked'");
    target.aboutLinear = Utils.castView(view, R.id.about_Linear, "field 'aboutLinear'", LinearLayout.class);
    aboutLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yao_linear, "field 'yaoLinear' and method 'onViewClicked'");
    target.yaoLinear = Utils.castView(view, R.id.yao_linear, "field 'yaoLinear'", LinearLayout.class);
    yaoLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_info, "field 'tvInfo' and method 'onViewClicked'");
    target.tvInfo = Utils.castView(view, R.id.tv_info, "field 'tvInfo'", TextView.class);
    tvInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_qian_dao is bound for its click only: no fragment field receives it, so it is absent from
    // the field clearing in unbind but still has its listener removed there.
    view = Utils.findRequiredView(source, R.id.tv_qian_dao, "method 'onViewClicked'");
    tvQianDaoView = view;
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
    // Kept in a local because this.target is nulled first; a second unbind then finds null and
    // throws.
    UserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the destroyed view hierarchy; they
    // stay null until a new binding is made.
    target.userHead = null;
    target.userName = null;
    target.userJishao = null;
    target.yiLinear = null;
    target.shHf = null;
    target.jifen = null;
    target.youhuiquan = null;
    target.msgLinear = null;
    target.moneyLinear = null;
    target.aboutLinear = null;
    target.yaoLinear = null;
    target.tvInfo = null;

    // Each listener captures the fragment, so clearing it on the view removes the path from the
    // view tree back to the fragment.
    yiLinearView.setOnClickListener(null);
    yiLinearView = null;
    shHfView.setOnClickListener(null);
    shHfView = null;
    jifenView.setOnClickListener(null);
    jifenView = null;
    youhuiquanView.setOnClickListener(null);
    youhuiquanView = null;
    msgLinearView.setOnClickListener(null);
    msgLinearView = null;
    moneyLinearView.setOnClickListener(null);
    moneyLinearView = null;
    aboutLinearView.setOnClickListener(null);
    aboutLinearView = null;
    yaoLinearView.setOnClickListener(null);
    yaoLinearView = null;
    tvInfoView.setOnClickListener(null);
    tvInfoView = null;
    tvQianDaoView.setOnClickListener(null);
    tvQianDaoView = null;
  }
}
