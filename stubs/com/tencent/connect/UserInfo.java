// Stand-in for the QQ SDK (Tencent open SDK): getUserInfo answers the signed-in QQ user's profile
// {"ret":0,"nickname","figureurl_qq_2","gender"} on the main thread (the stand-in user has no picture);
// without a valid session it answers onError.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!token.isSessionValid()) {
                    listener.onError(new UiError(100030, "未登录", null));
                    return;
                }
                String id = token.getOpenId();
                JSONObject json = new JSONObject();
                try {
                    json.put("ret", 0);
                    json.put("nickname", "QQ用户" + id.substring(0, Math.min(6, id.length())));
                    json.put("figureurl_qq_2", "");
                    json.put("gender", "男");
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                listener.onComplete(json);
            }
        });
    }
}
