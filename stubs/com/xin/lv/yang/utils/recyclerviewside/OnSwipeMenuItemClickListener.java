// Working replacement of the maker's utility library com.xin.lv.yang.utils: recyclerviewside.OnSwipeMenuItemClickListener,
// told which menu item of which row was tapped.
package com.xin.lv.yang.utils.recyclerviewside;

public interface OnSwipeMenuItemClickListener {
    /** direction: SwipeMenuRecyclerView.RIGHT_DIRECTION for the menu on the right. */
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
