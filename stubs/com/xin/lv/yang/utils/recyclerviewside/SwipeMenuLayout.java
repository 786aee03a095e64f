// Working replacement of the maker's utility library com.xin.lv.yang.utils: recyclerviewside.SwipeMenuLayout, one row
// of a SwipeMenuRecyclerView: the content view as wide as the row, its menu to the right, shown by scrolling.
package com.xin.lv.yang.utils.recyclerviewside;

import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class SwipeMenuLayout extends ViewGroup implements Closeable {

    final LinearLayout menu;

    public SwipeMenuLayout(View content, SwipeMenu rightMenu) {
        super(content.getContext());
        addView(content);
        menu = new LinearLayout(getContext());
        for (SwipeMenuItem item : rightMenu.items) {
            menu.addView(item.createView());
        }
        addView(menu);
        setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getChildAt(0);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                getChildMeasureSpec(heightMeasureSpec, 0, content.getLayoutParams().height));
        int height = content.getMeasuredHeight();
        menu.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        getChildAt(0).layout(0, 0, w, b - t);
        menu.layout(w, 0, w + menu.getMeasuredWidth(), b - t);
    }

    int menuWidth() {
        return menu.getMeasuredWidth();
    }

    public void smoothOpenMenu() {
        ObjectAnimator.ofInt(this, "scrollX", menuWidth()).start();
    }

    @Override
    public void smoothCloseMenu() {
        ObjectAnimator.ofInt(this, "scrollX", 0).start();
    }
}
