/*
 * Wires TiOrderActivity's order form to its layout. The constructor stores thirty-three views into
 * the activity's fields. For eight of them it also attaches a click listener that passes the
 * clicked view to the single onViewClicked(View), which must tell them apart by id. Each clickable
 * view is also kept in its own field here. That way unbind(), after dropping the activity and
 * nulling all thirty-three activity fields, can still remove the eight listeners and release the
 * views.
 */
package com.galnorix.game.gameleveling.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSpinner;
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
 * Binds the views and click listeners of TiOrderActivity's layout to its fields;
 * unbind() clears them and may run only once.
 */
public class TiOrderActivity_ViewBinding implements Unbinder {
  private TiOrderActivity target;

  /**
   * One saved view per clickable id. Each is set in the constructor and read only by unbind(),
   * which needs it after the matching activity field has been nulled.
   */
  private View ivAccountView;
  private View ivPwdView;
  private View youTvUserView;
  private View btTiView;
  private View imageRightView;
  private View imageDelView;
  private View chooseZiliaoView;
  private View xiuOrderView;

  @UiThread
  public TiOrderActivity_ViewBinding(final TiOrderActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: found untyped, cast into the activity field, saved, then
    // given its listener.
    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The message names both the field and the click method, so a missing view is reported for
    // both bindings.
    view = Utils.findRequiredView(source, R.id.iv_account, "field 'ivAccount' and method 'onViewClicked'");
    target.ivAccount = Utils.castView(view, R.id.iv_account, "field 'ivAccount'", ImageView.class);
    ivAccountView = view;
    // All eight listeners forward p0, the clicked view, so one activity method serves every
    // clickable view. Of several clicks in the same frame, only one gets through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without listeners go straight into their fields by id and type, with no saved copy.
    target.etUserCount = Utils.findRequiredViewAsType(source, R.id.et_user_count, "field 'etUserCount'", EditText.class);
    target.etPassWord = Utils.findRequiredViewAsType(source, R.id.et_pass_word, "field 'etPassWord'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_pwd, "field 'ivPwd' and method 'onViewClicked'");
    target.ivPwd = Utils.castView(view, R.id.iv_pwd, "field 'ivPwd'", ImageView.class);
    ivPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etJiaose = Utils.findRequiredViewAsType(source, R.id.et_jiaose, "field 'etJiaose'", EditText.class);
    // The field tvPName is bound to the id tv_name, so renaming either side means changing this
    // lookup.
    target.tvPName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvPName'", TextView.class);
    target.tvStartDuan = Utils.findRequiredViewAsType(source, R.id.tv_start_duan, "field 'tvStartDuan'", TextView.class);
    target.gameDuan = Utils.findRequiredViewAsType(source, R.id.game_duan, "field 'gameDuan'", TextView.class);
    target.tvEndDuan = Utils.findRequiredViewAsType(source, R.id.tv_end_duan, "field 'tvEndDuan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.you_tv_user, "field 'youTvUser' and method 'onViewClicked'");
    target.youTvUser = Utils.castView(view, R.id.you_tv_user, "field 'youTvUser'", TextView.class);
    youTvUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTijiao = Utils.findRequiredViewAsType(source, R.id.tv_tijiao, "field 'tvTijiao'", TextView.class);
    // The generic id button maps to the field btTi, so for this view onViewClicked sees the id
    // R.id.button.
    view = Utils.findRequiredView(source, R.id.button, "field 'btTi' and method 'onViewClicked'");
    target.btTi = Utils.castView(view, R.id.button, "field 'btTi'", Button.class);
    btTiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'contentEt'", EditText.class);
    target.etMore = Utils.findRequiredViewAsType(source, R.id.et_more, "field 'etMore'", EditText.class);
    // The view at this id must be an AppCompatSpinner or a subclass of it, or binding throws.
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", AppCompatSpinner.class);
    view = Utils.findRequiredView(source, R.id.image_right, "field 'imageRight' and method 'onViewClicked'");
    target.imageRight = Utils.castView(view, R.id.image_right, "field 'imageRight'", ImageView.class);
    imageRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_del, "field 'imageDel' and method 'onViewClicked'");
    target.imageDel = Utils.castView(view, R.id.image_del, "field 'imageDel'", ImageView.class);
    imageDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etDengji = Utils.findRequiredViewAsType(source, R.id.et_dengji, "field 'etDengji'", EditText.class);
    target.mingLinear = Utils.findRequiredViewAsType(source, R.id.ming_linear, "field 'mingLinear'", LinearLayout.class);
    target.wzryLinearContent = Utils.findRequiredViewAsType(source, R.id.wzry_linear_content, "field 'wzryLinearContent'", LinearLayout.class);
    target.prize = Utils.findRequiredViewAsType(source, R.id.prize, "field 'prize'", TextView.class);
    target.tvM = Utils.findRequiredViewAsType(source, R.id.tv_m, "field 'tvM'", TextView.class);
    target.tvS = Utils.findRequiredViewAsType(source, R.id.tv_s, "field 'tvS'", TextView.class);
    // chooseZiliao is a LinearLayout, so the whole row takes the click, not only a text inside it.
    view = Utils.findRequiredView(source, R.id.choose_ziliao, "field 'chooseZiliao' and method 'onViewClicked'");
    target.chooseZiliao = Utils.castView(view, R.id.choose_ziliao, "field 'chooseZiliao'", LinearLayout.class);
    chooseZiliaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
    target.tvYou = Utils.findRequiredViewAsType(source, R.id.tv_you, "field 'tvYou'", TextView.class);
    // xiuOrder is a TextView acting as a button, and its click reaches the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.xiu_order, "field 'xiuOrder' and method 'onViewClicked'");
    target.xiuOrder = Utils.castView(view, R.id.xiu_order, "field 'xiuOrder'", TextView.class);
    xiuOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMing = Utils.findRequiredViewAsType(source, R.id.tv_ming, "field 'tvMing'", TextView.class);
    target.qufuLinear = Utils.findRequiredViewAsType(source, R.id.qufu_linear, "field 'qufuLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TiOrderActivity target = this.target;
    // target is null only after an earlier unbind(), so a second call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared first and listeners removed second. The saved views below stay usable
    // because they are separate from these fields.
    target.toolBar = null;
    target.title = null;
    target.ivAccount = null;
    target.etUserCount = null;
    target.etPassWord = null;
    target.ivPwd = null;
    target.etPhone = null;
    target.etJiaose = null;
    target.tvPName = null;
    target.tvStartDuan = null;
    target.gameDuan = null;
    target.tvEndDuan = null;
    target.youTvUser = null;
    target.tvTijiao = null;
    target.btTi = null;
    target.contentEt = null;
    target.etMore = null;
    target.spinner = null;
    target.imageRight = null;
    target.imageDel = null;
    target.etDengji = null;
    target.mingLinear = null;
    target.wzryLinearContent = null;
    target.prize = null;
    target.tvM = null;
    target.tvS = null;
    target.chooseZiliao = null;
    target.tvState = null;
    target.tvEnd = null;
    target.tvYou = null;
    target.xiuOrder = null;
    target.tvMing = null;
    target.qufuLinear = null;

    // Each listener closes over the final target parameter, so detaching it keeps a lingering view
    // from holding the activity after unbind().
    ivAccountView.setOnClickListener(null);
    ivAccountView = null;
    ivPwdView.setOnClickListener(null);
    ivPwdView = null;
    youTvUserView.setOnClickListener(null);
    youTvUserView = null;
    btTiView.setOnClickListener(null);
    btTiView = null;
    imageRightView.setOnClickListener(null);
    imageRightView = null;
    imageDelView.setOnClickListener(null);
    imageDelView = null;
    chooseZiliaoView.setOnClickListener(null);
    chooseZiliaoView = null;
    xiuOrderView.setOnClickListener(null);
    xiuOrderView = null;
  }
}
