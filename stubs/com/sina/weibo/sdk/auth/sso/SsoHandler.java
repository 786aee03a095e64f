// Stand-in for the Weibo SDK in place of the Weibo app's sign-in: authorize() answers onSuccess (on the
// main thread) with a new access token for the device's one Weibo user, whose numeric uid is made once
// and kept in SharedPreferences "stub_sdk"; without WbSdk.install it answers onFailure.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

import java.security.SecureRandom;
import java.util.UUID;

public class SsoHandler {
    private final Activity activity;

    public SsoHandler(Activity activity) {
        this.activity = activity;
    }

    public void authorize(final WbAuthListener listener) {
        final boolean installed = WbSdk.getAuthInfo() != null;
        final Oauth2AccessToken token = new Oauth2AccessToken(UUID.randomUUID().toString().replace("-", ""), "157679999");
        token.setUid(uid(activity));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (installed) {
                    listener.onSuccess(token);
                } else {
                    listener.onFailure(new WbConnectErrorMessage("-1", "请先调用 WbSdk.install"));
                }
            }
        });
    }

    // The stand-in answers authorize() directly, so there is no activity result to read.
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }

    private static String uid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("stub_sdk", Context.MODE_PRIVATE);
        String uid = sp.getString("weibo_uid", null);
        if (uid == null) {
            uid = String.valueOf(1000000000L + (new SecureRandom().nextLong() & Long.MAX_VALUE) % 9000000000L);
            sp.edit().putString("weibo_uid", uid).apply();
        }
        return uid;
    }
}
