/*
 * Connects each view field of an OrderAdapter.ViewHolder to a view found under a root view, and
 * later clears those fields again. The constructor looks up all 21 ids under source and stores
 * each result, cast to its declared class, straight into the holder's fields. It also keeps the
 * holder in target so that unbind can reach the same fields. The constructor must run first;
 * unbind may then run once, and a second call throws.
 */
package com.galnorix.game.gameleveling.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnorix.game.gameleveling.R;

public class OrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is how unbind tells that the bindings are already cleared.
   */
  private OrderAdapter.ViewHolder target;

  /**
   * Each lookup searches the source view tree by id and casts the view to the class given; the
   * quoted string names the field in the error raised when a required view cannot be found.
   */
  @UiThread
  public OrderAdapter$ViewHolder_ViewBinding(OrderAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imgPic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'imgPic'", ImageView.class);
    target.orderName = Utils.findRequiredViewAsType(source, R.id.order_name, "field 'orderName'", TextView.class);
    target.tvYou = Utils.findRequiredViewAsType(source, R.id.tv_you, "field 'tvYou'", TextView.class);
    target.gameDuan = Utils.findRequiredViewAsType(source, R.id.game_duan, "field 'gameDuan'", TextView.class);
    target.tvS = Utils.findRequiredViewAsType(source, R.id.tv_s, "field 'tvS'", TextView.class);
    target.tvStartDuan = Utils.findRequiredViewAsType(source, R.id.tv_start_duan, "field 'tvStartDuan'", TextView.class);
    // linear1 and peiLinear are the two alternative row sections that OrderAdapter shows or hides,
    // so they are bound as LinearLayout rather than TextView.
    target.linear1 = Utils.findRequiredViewAsType(source, R.id.linear1, "field 'linear1'", LinearLayout.class);
    target.tvM = Utils.findRequiredViewAsType(source, R.id.tv_m, "field 'tvM'", TextView.class);
    target.tvMing = Utils.findRequiredViewAsType(source, R.id.tv_ming, "field 'tvMing'", TextView.class);
    target.tvEndDuan = Utils.findRequiredViewAsType(source, R.id.tv_end_duan, "field 'tvEndDuan'", TextView.class);
    target.wzryTvEnd = Utils.findRequiredViewAsType(source, R.id.wzry_tv_end, "field 'wzryTvEnd'", TextView.class);
    target.yxlmTvQu = Utils.findRequiredViewAsType(source, R.id.yxlm_tv_qu, "field 'yxlmTvQu'", TextView.class);
    target.yxlmGameDuan = Utils.findRequiredViewAsType(source, R.id.yxlm_game_duan, "field 'yxlmGameDuan'", TextView.class);
    target.yxlmGameJu = Utils.findRequiredViewAsType(source, R.id.yxlm_game_ju, "field 'yxlmGameJu'", TextView.class);
    target.yxlmNum = Utils.findRequiredViewAsType(source, R.id.yxlm_num, "field 'yxlmNum'", TextView.class);
    target.peiLinear = Utils.findRequiredViewAsType(source, R.id.pei_linear, "field 'peiLinear'", LinearLayout.class);
    target.tvYouhui = Utils.findRequiredViewAsType(source, R.id.tv_youhui, "field 'tvYouhui'", TextView.class);
    target.tvPayState = Utils.findRequiredViewAsType(source, R.id.tv_pay_state, "field 'tvPayState'", TextView.class);
    target.orderPrize = Utils.findRequiredViewAsType(source, R.id.order_prize, "field 'orderPrize'", TextView.class);
    // The two action buttons are bound as Button so the adapter can set their text, visibility and
    // clickability.
    target.btDelete = Utils.findRequiredViewAsType(source, R.id.bt_delete, "field 'btDelete'", Button.class);
    target.btQr = Utils.findRequiredViewAsType(source, R.id.bt_qr, "field 'btQr'", Button.class);
  }

  /**
   * Clears every field set in the constructor, in the same order, so the holder no longer holds
   * references to the row's views.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Taken into a local first so the fields can still be cleared after this.target is set to
    // null.
    OrderAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the holder's references are set to null; the views themselves are left as they are.
    target.imgPic = null;
    target.orderName = null;
    target.tvYou = null;
    target.gameDuan = null;
    target.tvS = null;
    target.tvStartDuan = null;
    target.linear1 = null;
    target.tvM = null;
    target.tvMing = null;
    target.tvEndDuan = null;
    target.wzryTvEnd = null;
    target.yxlmTvQu = null;
    target.yxlmGameDuan = null;
    target.yxlmGameJu = null;
    target.yxlmNum = null;
    target.peiLinear = null;
    target.tvYouhui = null;
    target.tvPayState = null;
    target.orderPrize = null;
    target.btDelete = null;
    target.btQr = null;
  }
}
