// Working replacement of the maker's utility library com.xin.lv.yang.utils: net.BaseHandler, a main-thread Handler
// holding its owner weakly; it also keeps the one OnNetError that HttpUtils calls when a request fails.
package com.xin.lv.yang.utils.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class BaseHandler<T> extends Handler {

    private static OnNetError onNetError;

    protected WeakReference<T> weak;

    public BaseHandler(T t) {
        super(Looper.getMainLooper());
        weak = new WeakReference<>(t);
    }

    public static void setOnNetError(OnNetError error) {
        onNetError = error;
    }

    /** Tells the registered OnNetError that a request failed (call on the main thread). */
    public static void netError() {
        if (onNetError != null) {
            onNetError.onError();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after the owner is gone are dropped.
        if (weak.get() != null) {
            hanMessage(msg);
        }
    }

    protected abstract void hanMessage(Message msg);
}
