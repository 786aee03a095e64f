// Working replacement of the maker's utility library com.xin.lv.yang.utils: recyclerviewside.SwipeMenu, the items of
// one row's swipe menu.
package com.xin.lv.yang.utils.recyclerviewside;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

    final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
