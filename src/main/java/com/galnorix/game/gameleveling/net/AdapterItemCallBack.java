package com.galnorix.game.gameleveling.net;

import android.view.View;

/**
 * Reports a tap on a button inside a list row, with the row's item.
 */
public interface AdapterItemCallBack<T> {
    void onButtonChange(View view, T info);
}
