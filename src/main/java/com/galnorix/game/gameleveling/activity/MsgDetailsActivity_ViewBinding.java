/*
 * Wires MsgDetailsActivity to its layout. The constructor finds each of the seven required views
 * by resource id in source, casts it to its field's type and writes it into the activity's fields,
 * which initAllMembersView then uses. unbind() drops the held activity first and then nulls those
 * same seven fields.
 */
package com.galnorix.game.gameleveling.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnorix.game.gameleveling.R;

/**
 * Binds the views of MsgDetailsActivity's layout to its fields;
 * unbind() clears them and may run only once.
 */
public class MsgDetailsActivity_ViewBinding implements Unbinder {
  private MsgDetailsActivity target;

  @UiThread
  public MsgDetailsActivity_ViewBinding(MsgDetailsActivity target, View source) {
    this.target = target;

    // A view missing from the layout, or of another class, makes Butter Knife throw here with the
    // field named in the message, rather than leaving the field null.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.detailsScroll = Utils.findRequiredViewAsType(source, R.id.details_scroll, "field 'detailsScroll'", ScrollView.class);
    target.detailsTitle = Utils.findRequiredViewAsType(source, R.id.details_title, "field 'detailsTitle'", TextView.class);
    target.detailsTime = Utils.findRequiredViewAsType(source, R.id.details_time, "field 'detailsTime'", TextView.class);
    target.detailsContent = Utils.findRequiredViewAsType(source, R.id.details_content, "field 'detailsContent'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgDetailsActivity target = this.target;
    // target is null only after an earlier unbind(), so a repeated call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.title = null;
    target.detailsScroll = null;
    target.detailsTitle = null;
    target.detailsTime = null;
    target.detailsContent = null;
    target.webView = null;
  }
}
