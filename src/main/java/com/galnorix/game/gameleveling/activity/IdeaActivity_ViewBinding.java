/*
 * The constructor finds IdeaActivity's toolbar, title, content and phone inputs, grid, and
 * counters in the root view and writes them into its fields. No click handlers are attached, so
 * unbind only has to null the fields. Each lookup throws if the id is missing or the view is of
 * the wrong type.
 */
package com.galnorix.game.gameleveling.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnorix.game.gameleveling.R;

/**
 * Binds the views of IdeaActivity's layout to its fields;
 * unbind() clears them and may run only once.
 */
public class IdeaActivity_ViewBinding implements Unbinder {
  private IdeaActivity target;

  @UiThread
  public IdeaActivity_ViewBinding(IdeaActivity target, View source) {
    // This reference is the only state; unbind uses it to find the fields to clear.
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridView.class);
    target.gridNum = Utils.findRequiredViewAsType(source, R.id.grid_num, "field 'gridNum'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvTijiao = Utils.findRequiredViewAsType(source, R.id.tv_tijiao, "field 'tvTijiao'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdeaActivity target = this.target;
    // Clearing this.target before nulling the fields makes any repeated unbind call fail here
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.title = null;
    target.etContent = null;
    target.gridView = null;
    target.gridNum = null;
    target.etPhone = null;
    target.tvTijiao = null;
    target.tvNum = null;
  }
}
