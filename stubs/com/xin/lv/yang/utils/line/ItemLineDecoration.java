// Working replacement of the maker's utility library com.xin.lv.yang.utils: line.ItemLineDecoration, draws the given
// drawable as the line between RecyclerView rows.
package com.xin.lv.yang.utils.line;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;

public class ItemLineDecoration extends DividerItemDecoration {

    /** orientation: LinearLayoutManager.VERTICAL or HORIZONTAL; the drawable needs a size. */
    public ItemLineDecoration(Context context, int orientation, int drawableId) {
        super(context, orientation);
        setDrawable(ContextCompat.getDrawable(context, drawableId));
    }
}
