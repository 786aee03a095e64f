/*
 * Binds views from an inflated layout into fields of a YXLMFragment and sends clicks on five of
 * them to the fragment's onViewClicked, following ButterKnife's Unbinder contract. The constructor
 * finds each view by resource id, checks its widget type and stores it on the target. It also
 * keeps the five clickable views in this object so their listeners can be removed later. unbind
 * clears the target reference, nulls every bound field on the fragment and detaches those
 * listeners; it works once per binding, and a second call throws.
 */
package com.galnorix.game.gameleveling.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnorix.game.gameleveling.R;

public class YXLMFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards is how unbind detects a repeated call.
   */
  private YXLMFragment target;

  /**
   * The clickable views are kept here, apart from the fragment's fields, so unbind can still reach
   * them after it has nulled those fields.
   */
  private View linearPDView;
  private View linearPMView;
  private View linearPlDqView;
  private View linearDwView;
  private View buttonNextView;

  /**
   * Each lookup is a required one: if the layout lacks an id, or holds a view of another type,
   * this throws at bind time with the quoted field name in the message instead of leaving a null
   * for later.
   */
  @UiThread
  public YXLMFragment_ViewBinding(final YXLMFragment target, View source) {
    this.target = target;

    target.dan1 = Utils.findRequiredViewAsType(source, R.id.dan1, "field 'dan1'", RadioButton.class);
    target.dan2 = Utils.findRequiredViewAsType(source, R.id.dan2, "field 'dan2'", RadioButton.class);
    target.rgDanOrLing = Utils.findRequiredViewAsType(source, R.id.rg_dan_or_ling, "field 'rgDanOrLing'", RadioGroup.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", RadioButton.class);
    target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb3, "field 'rb3'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.indexDuan = Utils.findRequiredViewAsType(source, R.id.index_duan, "field 'indexDuan'", TextView.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    // The raw View is fetched first because it is needed three times: it is cast for the field,
    // kept for unbind, and given the listener. The description names both the field and the method
    // so a lookup failure covers both uses.
    View view = Utils.findRequiredView(source, R.id.linear_p_d, "field 'linearPD' and method 'onViewClicked'");
    target.linearPD = Utils.castView(view, R.id.linear_p_d, "field 'linearPD'", LinearLayout.class);
    linearPDView = view;
    // ButterKnife's debouncing listener ignores further clicks until its re-enable step runs on
    // the main thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same method with the clicked view, so the fragment must tell
        // the sources apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    target.mubiaoDuan = Utils.findRequiredViewAsType(source, R.id.mubiao_duan, "field 'mubiaoDuan'", TextView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.linear_p_m, "field 'linearPM' and method 'onViewClicked'");
    target.linearPM = Utils.castView(view, R.id.linear_p_m, "field 'linearPM'", LinearLayout.class);
    linearPMView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.yxlmOrWzryLinear = Utils.findRequiredViewAsType(source, R.id.yxlm_or_wzry_linear, "field 'yxlmOrWzryLinear'", LinearLayout.class);
    target.peiIndexDuan = Utils.findRequiredViewAsType(source, R.id.pei_index_duan, "field 'peiIndexDuan'", TextView.class);
    target.peiImage1 = Utils.findRequiredViewAsType(source, R.id.pei_image1, "field 'peiImage1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.linear_pl_dq, "field 'linearPlDq' and method 'onViewClicked'");
    target.linearPlDq = Utils.castView(view, R.id.linear_pl_dq, "field 'linearPlDq'", LinearLayout.class);
    linearPlDqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.peiEtSearch = Utils.findRequiredViewAsType(source, R.id.pei_et_search, "field 'peiEtSearch'", EditText.class);
    target.peiLinear = Utils.findRequiredViewAsType(source, R.id.pei_linear, "field 'peiLinear'", LinearLayout.class);
    target.dingIndexDuan = Utils.findRequiredViewAsType(source, R.id.ding_index_duan, "field 'dingIndexDuan'", TextView.class);
    target.dingImage1 = Utils.findRequiredViewAsType(source, R.id.ding_image1, "field 'dingImage1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.linear_dw, "field 'linearDw' and method 'onViewClicked'");
    target.linearDw = Utils.castView(view, R.id.linear_dw, "field 'linearDw'", LinearLayout.class);
    linearDwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dingLinearLayout = Utils.findRequiredViewAsType(source, R.id.ding_linear_layout, "field 'dingLinearLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.button_next, "field 'buttonNext' and method 'onViewClicked'");
    // Same pattern as the layouts above, except that the view is cast to Button.
    target.buttonNext = Utils.castView(view, R.id.button_next, "field 'buttonNext'", Button.class);
    buttonNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", AppCompatSpinner.class);
    target.qufuLinear = Utils.findRequiredViewAsType(source, R.id.qufu_linear, "field 'qufuLinear'", LinearLayout.class);
    target.buChong = Utils.findRequiredViewAsType(source, R.id.bu_chong, "field 'buChong'", TextView.class);
    target.jiagePrize = Utils.findRequiredViewAsType(source, R.id.jiage_prize, "field 'jiagePrize'", TextView.class);
    target.shijianTime = Utils.findRequiredViewAsType(source, R.id.shijian_time, "field 'shijianTime'", TextView.class);
    target.timeLinear = Utils.findRequiredViewAsType(source, R.id.time_linear, "field 'timeLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the guard below trips on a
    // second call while this call can still null the fragment's fields.
    YXLMFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the fragment's fields read null; fragment code that runs after unbind must
    // not touch them.
    target.dan1 = null;
    target.dan2 = null;
    target.rgDanOrLing = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.radioGroup = null;
    target.indexDuan = null;
    target.image1 = null;
    target.linearPD = null;
    target.mubiaoDuan = null;
    target.image2 = null;
    target.linearPM = null;
    target.yxlmOrWzryLinear = null;
    target.peiIndexDuan = null;
    target.peiImage1 = null;
    target.linearPlDq = null;
    target.peiEtSearch = null;
    target.peiLinear = null;
    target.dingIndexDuan = null;
    target.dingImage1 = null;
    target.linearDw = null;
    target.dingLinearLayout = null;
    target.buttonNext = null;
    target.spinner = null;
    target.qufuLinear = null;
    target.buChong = null;
    target.jiagePrize = null;
    target.shijianTime = null;
    target.timeLinear = null;

    // These views cannot be null here, because the constructor either assigned each one or threw
    // before the binding existed.
    linearPDView.setOnClickListener(null);
    linearPDView = null;
    linearPMView.setOnClickListener(null);
    linearPMView = null;
    linearPlDqView.setOnClickListener(null);
    linearPlDqView = null;
    linearDwView.setOnClickListener(null);
    linearDwView = null;
    buttonNextView.setOnClickListener(null);
    buttonNextView = null;
  }
}
