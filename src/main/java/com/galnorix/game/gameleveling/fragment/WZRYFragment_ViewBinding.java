/*
 * Looks up fifteen views of WZRYFragment's layout by id into its fields and routes taps on three
 * of them to onViewClicked(View), passing the tapped view so one method can serve all three. Only
 * those three views are also held in this class, so unbind can detach their listeners after it
 * nulls the fragment's fields.
 */
package com.galnorix.game.gameleveling.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnorix.game.gameleveling.R;

/**
 * Binds the views and click listeners of WZRYFragment's layout to its fields;
 * unbind() clears them and may run only once.
 */
public class WZRYFragment_ViewBinding implements Unbinder {
  private WZRYFragment target;

  /**
   * Only the clickable views are held here; plain views have no listener to remove, so the
   * fragment's fields are enough for them.
   */
  private View buttonNextView;
  private View linearPDView;
  private View linearPMView;

  @UiThread
  public WZRYFragment_ViewBinding(final WZRYFragment target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are separate for clickable views so the untyped view can receive the
    // listener while the typed one goes into the fragment's field.
    view = Utils.findRequiredView(source, R.id.button_next, "field 'buttonNext' and method 'onViewClicked'");
    target.buttonNext = Utils.castView(view, R.id.button_next, "field 'buttonNext'", Button.class);
    buttonNextView = view;
    // DebouncingOnClickListener ignores a repeat tap that arrives in quick succession, so a rapid
    // double tap on this button reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each lookup throws if its id is missing or its view is of another type, so every one of
    // these ids must exist in the fragment's layout.
    target.timeLinear = Utils.findRequiredViewAsType(source, R.id.time_linear, "field 'timeLinear'", LinearLayout.class);
    target.yxlmOrWzryLinear = Utils.findRequiredViewAsType(source, R.id.yxlm_or_wzry_linear, "field 'yxlmOrWzryLinear'", LinearLayout.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.indexDuan = Utils.findRequiredViewAsType(source, R.id.index_duan, "field 'indexDuan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_p_d, "field 'linearPD' and method 'onViewClicked'");
    target.linearPD = Utils.castView(view, R.id.linear_p_d, "field 'linearPD'", LinearLayout.class);
    linearPDView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mubiaoDuan = Utils.findRequiredViewAsType(source, R.id.mubiao_duan, "field 'mubiaoDuan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_p_m, "field 'linearPM' and method 'onViewClicked'");
    target.linearPM = Utils.castView(view, R.id.linear_p_m, "field 'linearPM'", LinearLayout.class);
    linearPMView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
    target.jiagePrize = Utils.findRequiredViewAsType(source, R.id.jiage_prize, "field 'jiagePrize'", TextView.class);
    target.shijianTime = Utils.findRequiredViewAsType(source, R.id.shijian_time, "field 'shijianTime'", TextView.class);
    target.buChong = Utils.findRequiredViewAsType(source, R.id.bu_chong, "field 'buChong'", TextView.class);
    // Only rb1 and rb3 are bound on their own; any other button in the group can be reached only
    // through radioGroup.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
    target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb3, "field 'rb3'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taken into a local because this.target is nulled at once; a second unbind then finds it null
    // and throws.
    WZRYFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonNext = null;
    target.timeLinear = null;
    target.yxlmOrWzryLinear = null;
    target.image1 = null;
    target.indexDuan = null;
    target.linearPD = null;
    target.mubiaoDuan = null;
    target.linearPM = null;
    target.image2 = null;
    target.jiagePrize = null;
    target.shijianTime = null;
    target.buChong = null;
    target.radioGroup = null;
    target.rb1 = null;
    target.rb3 = null;

    // Each listener holds the fragment, so removing them breaks the view tree's references back to
    // it.
    buttonNextView.setOnClickListener(null);
    buttonNextView = null;
    linearPDView.setOnClickListener(null);
    linearPDView = null;
    linearPMView.setOnClickListener(null);
    linearPMView = null;
  }
}
