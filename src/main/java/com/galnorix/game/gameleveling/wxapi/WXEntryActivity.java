/*
 * Finishes a WeChat login: the SDK delivers the login response to onResp, a successful one sends
 * its code for an access token (what 1), that reply's token and openid fetch the user profile
 * (what 2), and the profile goes to the static listener. Both replies arrive on the main-thread
 * handler, which picks the step by msg.what. The activity finishes right after handing over the
 * intent, so the chain runs on after it closes.
 */
package com.galnorix.game.gameleveling.wxapi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galnorix.game.gameleveling.net.Share;
import com.galnorix.game.gameleveling.pay.WXPay;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xin.lv.yang.utils.utils.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信登录回调：errCode 为 0 时用 code 换取 access_token 和 openid，再取用户信息，
 * 交给 setOnBackText 设置的监听；否则把 errCode 交给监听
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String SECRET = "YOUR_WECHAT_APP_SECRET";

    public interface OnBackText {
        void get(int code, String openid, String sex, String title, String icon);
    }

    /**
     * Static so the login screen can set it before the SDK opens this activity; the handler calls
     * it without a null check, so it must stay set until the chain ends.
     */
    private static OnBackText onBackText;

    public static void setOnBackText(OnBackText back) {
        onBackText = back;
    }

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context outlives this activity, and the requests still need it after
        // finish.
        context = getApplicationContext();
        WXAPIFactory.createWXAPI(this, WXPay.APP_ID, false).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (!(resp instanceof SendAuth.Resp) || onBackText == null) {
            return;
        }
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            // A failed or cancelled login passes its errCode on with empty strings and makes no
            // request.
            onBackText.get(resp.errCode, "", "", "", "");
            return;
        }
        Map<String, String> body = new HashMap<>();
        body.put("appid", WXPay.APP_ID);
        body.put("secret", SECRET);
        body.put("code", ((SendAuth.Resp) resp).code);
        body.put("grant_type", "authorization_code");
        request("https://api.weixin.qq.com/sns/oauth2/access_token", body, 1);
    }

    private void request(String url, Map<String, String> body, int what) {
        HttpUtils.getInstance().postJsonWithHeader(url, new Gson().toJson(body), what, Share.getToken(context), handler);
    }

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                JSONObject json = new JSONObject((String) msg.obj);
                String openid = json.optString("openid");
                // Either reply without an openid ends the chain with code -6 rather than an SDK
                // error code.
                if (openid.equals("")) {//换取失败
                    onBackText.get(-6, "", "", "", "");
                } else if (msg.what == 1) {//获取用户信息
                    Map<String, String> body = new HashMap<>();
                    body.put("access_token", json.optString("access_token"));
                    body.put("openid", openid);
                    request("https://api.weixin.qq.com/sns/userinfo", body, 2);
                } else {
                    // 1 maps to 男, 2 to 女, anything else, including a missing field read as 0, to
                    // 未知.
                    int sex = json.optInt("sex");
                    onBackText.get(0, openid, sex == 1 ? "男" : sex == 2 ? "女" : "未知",
                            json.optString("nickname"), json.optString("headimgurl"));
                }
            } catch (JSONException e) {
                // An unparsable reply is only printed, and the listener then hears nothing.
                e.printStackTrace();
            }
        }
    };
}
