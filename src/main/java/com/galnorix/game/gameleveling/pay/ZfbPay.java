/*
 * Starts an Alipay payment on a new thread, because payV2 blocks until the user finishes, and
 * hands the raw result map to handler under the caller's what, where PayResult can unpack it.
 */
package com.galnorix.game.gameleveling.pay;

import android.app.Activity;
import android.os.Handler;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付：在子线程调起支付，结果 Map 以 what 发给 handler
 */
public class ZfbPay {

    public static void pay(final Activity activity, final String orderInfo, final Handler handler, final int what) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                handler.sendMessage(handler.obtainMessage(what, result));
            }
        }).start();
    }
}
