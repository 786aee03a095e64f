// Working replacement of the maker's utility library com.xin.lv.yang.utils: recyclerviewside.SwipeMenuCreator, fills
// the menus of a row of a SwipeMenuRecyclerView.
package com.xin.lv.yang.utils.recyclerviewside;

public interface SwipeMenuCreator {
    /** Only swipeRightMenu is shown (opened by a left swipe). */
    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
