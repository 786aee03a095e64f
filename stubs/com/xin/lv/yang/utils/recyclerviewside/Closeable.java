// Working replacement of the maker's utility library com.xin.lv.yang.utils: recyclerviewside.Closeable, a row whose
// swipe menu can be closed.
package com.xin.lv.yang.utils.recyclerviewside;

public interface Closeable {
    void smoothCloseMenu();
}
