/*
 * Connects PlayFragment's annotated fields and click method to views in an inflated layout. The
 * constructor looks up each id in source, casts the view to the field's type and stores it in the
 * fragment. For the six clickable ids it also keeps the view and installs a listener that forwards
 * to onViewClicked. unbind reverses this: it can run once, nulls every field it set and removes
 * the six listeners, so the fragment's null checks on its views reflect an unbound layout.
 */
package com.galnorix.game.gameleveling.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnorix.game.gameleveling.MyViewPager;
import com.galnorix.game.gameleveling.R;

public class PlayFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; it works as the once-only flag that makes a second unbind throw.
   */
  private PlayFragment target;

  /**
   * Clickable views are kept here so unbind can detach their listeners after the fragment's fields
   * are nulled.
   */
  private View tvXiaView;
  private View imageId1View;
  private View imageId2View;
  private View imageId3View;
  private View imageId4View;
  private View qqFrameLayoutView;

  @UiThread
  public PlayFragment_ViewBinding(final PlayFragment target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the exception that is thrown if the id is missing or the
    // view has another type, so a layout change fails at bind time rather than later.
    target.yxlm = Utils.findRequiredViewAsType(source, R.id.yxlm, "field 'yxlm'", RadioButton.class);
    target.wzry = Utils.findRequiredViewAsType(source, R.id.wzry, "field 'wzry'", RadioButton.class);
    target.typeRadioGroup = Utils.findRequiredViewAsType(source, R.id.type_radio_group, "field 'typeRadioGroup'", RadioGroup.class);
    // MyViewPager is the app's own type, so the layout must declare that class for this cast to
    // succeed.
    target.yxlmOrWzryContent = Utils.findRequiredViewAsType(source, R.id.yxlm_or_wzry_content, "field 'yxlmOrWzryContent'", MyViewPager.class);
    target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", TextView.class);
    target.qqImage = Utils.findRequiredViewAsType(source, R.id.qq_image, "field 'qqImage'", ImageView.class);
    // Looked up as a plain View first, so the same object can be cast for the field, kept for
    // unbinding and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_xia, "field 'tvXia' and method 'onViewClicked'");
    target.tvXia = Utils.castView(view, R.id.tv_xia, "field 'tvXia'", TextView.class);
    tvXiaView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap
    // reaches onViewClicked once; p0 is the clicked view, and its id picks the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.adLinearLayout = Utils.findRequiredViewAsType(source, R.id.ad_linear_layout, "field 'adLinearLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.image_id1, "field 'imageId1' and method 'onViewClicked'");
    target.imageId1 = Utils.castView(view, R.id.image_id1, "field 'imageId1'", ImageView.class);
    imageId1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_id2, "field 'imageId2' and method 'onViewClicked'");
    target.imageId2 = Utils.castView(view, R.id.image_id2, "field 'imageId2'", ImageView.class);
    imageId2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_id3, "field 'imageId3' and method 'onViewClicked'");
    target.imageId3 = Utils.castView(view, R.id.image_id3, "field 'imageId3'", ImageView.class);
    imageId3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_id4, "field 'imageId4' and method 'onViewClicked'");
    target.imageId4 = Utils.castView(view, R.id.image_id4, "field 'imageId4'", ImageView.class);
    imageId4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_frame_layout, "field 'qqFrameLayout' and method 'onViewClicked'");
    target.qqFrameLayout = Utils.castView(view, R.id.qq_frame_layout, "field 'qqFrameLayout'", LinearLayout.class);
    qqFrameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nestScrollView = Utils.findRequiredViewAsType(source, R.id.nest_scroll_view, "field 'nestScrollView'", NestedScrollView.class);
    target.scrollLinear = Utils.findRequiredViewAsType(source, R.id.scroll_linear, "field 'scrollLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayFragment target = this.target;
    // Clearing target first means a repeated call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yxlm = null;
    target.wzry = null;
    target.typeRadioGroup = null;
    target.yxlmOrWzryContent = null;
    target.tvQq = null;
    target.qqImage = null;
    target.tvXia = null;
    target.adLinearLayout = null;
    target.imageId1 = null;
    target.imageId2 = null;
    target.imageId3 = null;
    target.imageId4 = null;
    target.qqFrameLayout = null;
    target.nestScrollView = null;
    target.scrollLinear = null;

    // Removing the listeners stops these views from forwarding clicks to the fragment once its
    // fields are gone.
    tvXiaView.setOnClickListener(null);
    tvXiaView = null;
    imageId1View.setOnClickListener(null);
    imageId1View = null;
    imageId2View.setOnClickListener(null);
    imageId2View = null;
    imageId3View.setOnClickListener(null);
    imageId3View = null;
    imageId4View.setOnClickListener(null);
    imageId4View = null;
    qqFrameLayoutView.setOnClickListener(null);
    qqFrameLayoutView = null;
  }
}
