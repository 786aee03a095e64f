// Working replacement of the maker's utility library com.xin.lv.yang.utils: recyclerviewside.SwipeMenuRecyclerView, a
// RecyclerView whose rows (made by a SwipeMenuAdapter) open their menu when swiped left.
package com.xin.lv.yang.utils.recyclerviewside;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class SwipeMenuRecyclerView extends RecyclerView {

    public static final int LEFT_DIRECTION = 1;
    public static final int RIGHT_DIRECTION = -1;

    SwipeMenuCreator creator;
    OnSwipeMenuItemClickListener listener;
    private final int touchSlop;
    private SwipeMenuLayout touched;
    private SwipeMenuLayout opened;
    private float downX;
    private float downY;
    private int startScroll;
    private boolean dragging;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Set before setAdapter: the menus are made with the rows. */
    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        this.creator = creator;
    }

    public void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener listener) {
        this.listener = listener;
    }

    /** Opens the menu of the row shown at that adapter position. */
    public void smoothOpenRightMenu(int position) {
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        if (holder != null && holder.itemView instanceof SwipeMenuLayout) {
            if (opened != null && opened != holder.itemView) {
                opened.smoothCloseMenu();
            }
            opened = (SwipeMenuLayout) holder.itemView;
            opened.smoothOpenMenu();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
            dragging = false;
            View child = findChildViewUnder(downX, downY);
            touched = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
            if (opened != null && opened != touched) {
                opened.smoothCloseMenu();
                opened = null;
            }
            startScroll = touched == null ? 0 : touched.getScrollX();
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && startsDrag(e)) {
            return true;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!dragging && !(e.getActionMasked() == MotionEvent.ACTION_MOVE && startsDrag(e))) {
            return super.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int x = (int) (startScroll + downX - e.getX());
                touched.scrollTo(Math.max(0, Math.min(x, touched.menuWidth())), 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (touched.getScrollX() > touched.menuWidth() / 2) {
                    touched.smoothOpenMenu();
                    opened = touched;
                } else {
                    touched.smoothCloseMenu();
                    opened = null;
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** A mostly sideways move past the touch slop on a row starts dragging its menu. */
    private boolean startsDrag(MotionEvent e) {
        float dx = e.getX() - downX;
        if (touched != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
            dragging = true;
        }
        return dragging;
    }
}
