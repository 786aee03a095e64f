// Working replacement of the maker's utility library com.xin.lv.yang.utils: net.Time, a countdown that sends the
// handler one message a second (what, arg1 = the count left), from count down to 0.
package com.xin.lv.yang.utils.net;

import android.os.Handler;

public class Time implements Runnable {

    private int count;
    private final int what;
    private final Handler handler;

    public Time(int count, int what, Handler handler) {
        this.count = count;
        this.what = what;
        this.handler = handler;
    }

    public void start() {
        handler.post(this);
    }

    @Override
    public void run() {
        handler.sendMessage(handler.obtainMessage(what, count, 0));
        if (count-- > 0) {
            handler.postDelayed(this, 1000);
        }
    }
}
