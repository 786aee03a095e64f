// Working replacement of the maker's utility library com.xin.lv.yang.utils: net.OnNetError, told when a request fails.
package com.xin.lv.yang.utils.net;

public interface OnNetError {
    void onError();
}
