package com.galnorix.game.gameleveling.net;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.xin.lv.yang.utils.utils.HttpUtils;

/**
 * Requests shared by several screens; each reply reaches the handler with the what named.
 */
public class NetUtil {

    private final Context context;
    private final Gson gson = new Gson();

    public NetUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    private void post(String url, Object body, int what, Handler handler) {
        HttpUtils.getInstance().postJsonWithHeader(url, gson.toJson(body), what, Share.getToken(context), handler);
    }

    /**
     * The default bank card, under "bank" (what 51).
     */
    public void getDefaultBank(int uid, Handler handler) {
        post("https://www.app-server.example/App/Member/defaultbank", new UidRequest(uid), 51, handler);
    }

    /**
     * The user's bank cards, under "bank" (what 48).
     */
    public void getBankList(int uid, Handler handler) {
        post("https://www.app-server.example/App/Member/banklist", new UidRequest(uid), 48, handler);
    }

    /**
     * Withdraws money to the card (what 47).
     */
    public void sendTiXian(int uid, String bankId, String money, Handler handler) {
        WithdrawRequest request = new WithdrawRequest();
        request.uid = uid;
        request.bank_id = bankId;
        request.money = money;
        post("https://www.app-server.example/App/Member/withdraw", request, 47, handler);
    }

    /**
     * The Weibo user's profile: idstr, screen_name, profile_image_url, gender (what 1314).
     */
    public void getUserInfoFromWeiBo(String token, String uid, Handler handler) {
        WeiBoRequest request = new WeiBoRequest();
        request.access_token = token;
        request.uid = uid;
        post("https://api.weibo.com/2/users/show.json", request, 1314, handler);
    }

    private static class UidRequest {
        int uid;

        UidRequest(int uid) {
            this.uid = uid;
        }
    }

    private static class WithdrawRequest {
        int uid;
        String bank_id;
        String money;
    }

    private static class WeiBoRequest {
        String access_token;
        String uid;
    }
}
