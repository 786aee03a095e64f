/*
 * Connects the four views of an account row to `MyAcountAdapter.ViewHolder`. The constructor looks
 * each one up by id in `source` and stores it in the holder's field. `unbind` clears those fields
 * and may run only once.
 */
package com.galnorix.game.gameleveling.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnorix.game.gameleveling.R;

public class MyAcountAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MyAcountAdapter.ViewHolder target;

    @UiThread
    public MyAcountAdapter$ViewHolder_ViewBinding(MyAcountAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the requested class; the
        // quoted field name appears in that error.
        target.itemHead = Utils.findRequiredViewAsType(source, R.id.item_head, "field 'itemHead'", ImageView.class);
        target.itemId = Utils.findRequiredViewAsType(source, R.id.item_id, "field 'itemId'", TextView.class);
        target.itemDuan = Utils.findRequiredViewAsType(source, R.id.item_duan, "field 'itemDuan'", TextView.class);
        target.itemPwd = Utils.findRequiredViewAsType(source, R.id.item_pwd, "field 'itemPwd'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyAcountAdapter.ViewHolder target = this.target;
        // A second `unbind` call fails here because the target was nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so even if clearing stopped
        // partway, a repeat call still reports bindings as cleared.
        this.target = null;

        target.itemHead = null;
        target.itemId = null;
        target.itemDuan = null;
        target.itemPwd = null;
    }
}
