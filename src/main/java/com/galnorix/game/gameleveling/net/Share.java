package com.galnorix.game.gameleveling.net;

import android.content.Context;
import android.content.SharedPreferences;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import java.util.ArrayList;
import java.util.List;

/**
 * Saved state in SharedPreferences: token, uid (0 = logged out), login type, tier lists by game,
 * and the last order's account fields by game. Also shares a link through ShareSDK.
 */
public class Share {

    private static final String NAME = "leveling";
    private static final String[] INFO_KEYS = {"account", "pwd", "phone", "role"};
    private static Share share;

    public static Share getInstance() {
        if (share == null) {
            share = new Share();
        }
        return share;
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveToken(Context context, String token) {
        sp(context).edit().putString("token", token).apply();
    }

    public static String getToken(Context context) {
        return sp(context).getString("token", "");
    }

    public static void saveUid(Context context, int uid) {
        sp(context).edit().putInt("uid", uid).apply();
    }

    public static int getUid(Context context) {
        return sp(context).getInt("uid", 0);
    }

    public static void saveType(Context context, int type) {
        sp(context).edit().putInt("type", type).apply();
    }

    public static int getType(Context context) {
        return sp(context).getInt("type", 0);
    }

    public static void saveDuan(Context context, int game, String json) {
        sp(context).edit().putString("duan" + game, json).apply();
    }

    public static String getDuan(Context context, int game) {
        return sp(context).getString("duan" + game, "");
    }

    public static void saveInfomation(Context context, int game, String account, String pwd, String phone, String role) {
        String[] values = {account, pwd, phone, role};
        SharedPreferences.Editor editor = sp(context).edit();
        for (int i = 0; i < values.length; i++) {
            editor.putString(INFO_KEYS[i] + game, values[i]);
        }
        editor.apply();
    }

    /**
     * Account, password, phone and role name last saved for the game; "" for each when none.
     */
    public static List<String> get(Context context, int game) {
        List<String> list = new ArrayList<>();
        for (String key : INFO_KEYS) {
            list.add(sp(context).getString(key + game, ""));
        }
        return list;
    }

    /**
     * Logs out: everything goes but the token, which belongs to the device, not the user.
     */
    public static void clear(Context context) {
        String token = getToken(context);
        sp(context).edit().clear().putString("token", token).apply();
    }

    public void share(Context context, String url, String imageUrl, PlatformActionListener listener) {
        OnekeyShare oks = new OnekeyShare();
        oks.setUrl(url);
        oks.setImageUrl(imageUrl);
        oks.setCallback(listener);
        oks.show(context);
    }
}
