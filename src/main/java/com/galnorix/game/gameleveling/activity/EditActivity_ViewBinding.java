/*
 * Fills EditActivity's form fields from its layout. It also sends clicks on img_duan_choose,
 * save_button and img_daqu_choose to the one onViewClicked(View), which has to branch on the view
 * it receives. The three View fields exist only so that unbind can detach those listeners.
 * img_daqu_choose has no field on the activity, so imgDaquChooseView is the only reference to it.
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
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnorix.game.gameleveling.R;
import com.xin.lv.yang.utils.recyclerviewside.SwipeMenuRecyclerView;

/**
 * Binds the views and click listeners of EditActivity's layout to its fields;
 * unbind() clears them and may run only once.
 */
public class EditActivity_ViewBinding implements Unbinder {
  private EditActivity target;

  /**
   * These are held here rather than read back from the activity, because unbind nulls the activity
   * fields before it removes the listeners.
   */
  private View imgDuanChooseView;
  private View saveButtonView;
  private View imgDaquChooseView;

  @UiThread
  public EditActivity_ViewBinding(final EditActivity target, View source) {
    this.target = target;

    // This local is reused for each clickable lookup: it holds the raw view for the listener, and
    // castView types it for the activity field.
    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.gameSpinner = Utils.findRequiredViewAsType(source, R.id.game_spinner, "field 'gameSpinner'", AppCompatSpinner.class);
    target.gameDaQu = Utils.findRequiredViewAsType(source, R.id.game_da_qu, "field 'gameDaQu'", TextView.class);
    target.gameAcount = Utils.findRequiredViewAsType(source, R.id.game_acount, "field 'gameAcount'", EditText.class);
    target.gamePassword = Utils.findRequiredViewAsType(source, R.id.game_password, "field 'gamePassword'", EditText.class);
    target.gamePhone = Utils.findRequiredViewAsType(source, R.id.game_phone, "field 'gamePhone'", EditText.class);
    target.gameZhiHero = Utils.findRequiredViewAsType(source, R.id.game_zhi_hero, "field 'gameZhiHero'", EditText.class);
    target.gameRecycler = Utils.findRequiredViewAsType(source, R.id.game_recycler, "field 'gameRecycler'", SwipeMenuRecyclerView.class);
    // The description names both the field and the method, so a missing id produces an error that
    // points at both bindings.
    view = Utils.findRequiredView(source, R.id.img_duan_choose, "field 'imgDuanChoose' and method 'onViewClicked'");
    target.imgDuanChoose = Utils.castView(view, R.id.img_duan_choose, "field 'imgDuanChoose'", ImageView.class);
    imgDuanChooseView = view;
    // The debouncing listener filters rapid repeated taps. It then passes the tapped view to
    // onViewClicked, so the activity can tell the three sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_button, "field 'saveButton' and method 'onViewClicked'");
    target.saveButton = Utils.castView(view, R.id.save_button, "field 'saveButton'", Button.class);
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.showDuan = Utils.findRequiredViewAsType(source, R.id.show_duan, "field 'showDuan'", TextView.class);
    target.tvTijiao = Utils.findRequiredViewAsType(source, R.id.tv_tijiao, "field 'tvTijiao'", TextView.class);
    // This one is bound for the click only, so no activity field is assigned.
    view = Utils.findRequiredView(source, R.id.img_daqu_choose, "method 'onViewClicked'");
    imgDaquChooseView = view;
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
    EditActivity target = this.target;
    // The local copy plus null assignment lets unbind succeed exactly once; a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.title = null;
    target.gameSpinner = null;
    target.gameDaQu = null;
    target.gameAcount = null;
    target.gamePassword = null;
    target.gamePhone = null;
    target.gameZhiHero = null;
    target.gameRecycler = null;
    target.imgDuanChoose = null;
    target.saveButton = null;
    target.showDuan = null;
    target.tvTijiao = null;

    // Each anonymous listener captures the final target. Removing the listeners stops these views
    // from keeping the activity reachable after unbind.
    imgDuanChooseView.setOnClickListener(null);
    imgDuanChooseView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    imgDaquChooseView.setOnClickListener(null);
    imgDaquChooseView = null;
  }
}
