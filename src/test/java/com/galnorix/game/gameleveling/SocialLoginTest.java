/*
 * Tests third-party login on LoadActivity for QQ, Weibo and WeChat, running each flow through the
 * test server. It checks the device state in Share and the records in the server store. start()
 * builds LoadActivity with given extras; install() registers a package so the app checks pass;
 * until() keeps settling while a condition is false, for flows that chain several requests.
 * Openids live in the "stub_sdk" preferences: the Weibo test writes one there and the QQ test
 * reads the one used. The login type saved is 2 for WeChat, 3 for QQ and 4 for Weibo.
 */
package com.galnorix.game.gameleveling;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.galnorix.game.gameleveling.activity.LoadActivity;
import com.galnorix.game.gameleveling.activity.MainActivity;
import com.galnorix.game.gameleveling.net.Share;
import com.galnorix.game.gameleveling.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.Store;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** QQ, Weibo and WeChat login in LoadActivity (openid login, 208 bind-phone dialog, 404 frozen). */
public class SocialLoginTest extends AppTest {

    /**
     * The phone used for binding and sign-up; a number starting 129 is refused further down.
     */
    private static final String PHONE = "13900139000";

    /** QQ: needs the QQ app; a new openid gets 208 → bind dialog (empty fields, code with countdown) → cellphone → logged in. */
    @Test
    public void qqLoginBindsPhoneThenLogsIn() {
        LoadActivity load = start(new Intent());
        load.findViewById(R.id.qq).performClick();
        settle();
        assertEquals("请安装QQ", ShadowToast.getTextOfLatestToast());
        // Without the QQ app only a toast shows; no bind dialog opens.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        install(context, "com.tencent.mobileqq");
        load.findViewById(R.id.qq).performClick();
        // The dialog only appears after the openid login has answered 208, so the test waits for
        // it.
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("绑定手机号"));
        dialog.findViewById(R.id.button).performClick();
        // With every field empty, both the submit button and the send-code button ask for the
        // phone first.
        assertEquals("请输入电话号码", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.tv_send_yan).performClick();
        assertEquals("请输入电话号码", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_phone)).setText("12900139000");
        // With 12900139000 the send still prompts for a phone and no code is stored, so the number
        // is checked for its form, not only for being non-empty.
        dialog.findViewById(R.id.tv_send_yan).performClick();
        settle();
        assertEquals("请输入电话号码", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().codes.isEmpty());
        ((EditText) dialog.findViewById(R.id.et_phone)).setText(PHONE);
        dialog.findViewById(R.id.button).performClick();
        // A phone alone is not enough; the code is asked for next, and then the password.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        TextView send = dialog.findViewById(R.id.tv_send_yan);
        send.performClick();
        settle();
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // A sent code starts a countdown at 60S with the button disabled; after 60 seconds of
        // idling it reads 获取验证码 again and is clickable.
        assertEquals("60S", send.getText().toString());
        assertFalse(send.isClickable());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", send.getText().toString());
        assertTrue(send.isClickable());

        ((EditText) dialog.findViewById(R.id.et_yanzhen)).setText(server.lastCode(PHONE));
        dialog.findViewById(R.id.button).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_pwd)).setText("abc123");
        dialog.findViewById(R.id.button).performClick();
        // Binding then logging in takes several replies in a row, so the test waits for the saved
        // uid.
        until(() -> Share.getUid(context) != 0);
        assertFalse(dialog.isShowing());
        int uid = Share.getUid(context);
        Store.User user = server.store().users.get(uid);
        assertEquals(PHONE, user.phone);
        assertEquals(3, user.type);
        assertEquals(3, Share.getType(context));
        String openid = context.getSharedPreferences("stub_sdk", Context.MODE_PRIVATE).getString("qq_openid", null);
        // Bindings are stored under "type:openid", here "3:" plus the QQ openid, and point to the
        // new user's id.
        assertEquals(Integer.valueOf(uid), server.store().openids.get("3:" + openid));
        assertTrue(ShadowToast.showedToast("登录成功"));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After the 2-second delay LoadActivity finishes with RESULT_OK, since it was started
        // without the out extra.
        assertTrue(load.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(load).getResultCode());
    }

    /** Weibo: a bound openid logs straight in (out=12 → MainActivity); a frozen account gets 404 and stays out. */
    @Test
    public void weiboLoginBoundOpensMainAndFrozenIsRefused() {
        Store.User user = signUp(PHONE);
        Share.clear(context);
        context.getSharedPreferences("stub_sdk", Context.MODE_PRIVATE).edit().putString("weibo_uid", "1234567890").commit();
        // The Weibo id is bound in advance under "4:", so the login needs no bind dialog.
        server.store().openids.put("4:1234567890", user.id);

        LoadActivity load = start(new Intent().putExtra("out", 12));
        load.findViewById(R.id.weibo).performClick();
        until(() -> Share.getUid(context) != 0);
        assertEquals(user.id, Share.getUid(context));
        assertEquals(4, Share.getType(context));
        assertTrue(ShadowToast.showedToast("登录成功"));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(load.isFinishing());
        // Started with out=12, LoadActivity opens MainActivity when it finishes instead of only
        // returning a result.
        assertEquals(MainActivity.class.getName(), shadowOf(load).getNextStartedActivity().getComponent().getClassName());

        Share.clear(context);
        // A frozen account is refused: "账号被冻结", nothing saved, no dialog, and the screen stays
        // open after the 2-second delay.
        user.frozen = true;
        LoadActivity again = start(new Intent());
        again.findViewById(R.id.weibo).performClick();
        until(() -> "账号被冻结".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("账号被冻结", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Share.getUid(context));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(again.isFinishing());
    }

    /** WeChat: stops at the app check; with the app, WXEntryActivity's answer reaches LoadActivity (cancel, or code → openid → 208 dialog). */
    @Test
    public void weChatLoginAnswersThroughEntryActivity() {
        LoadActivity load = start(new Intent());
        load.findViewById(R.id.weixin).performClick();
        settle();
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());

        install(context, "com.tencent.mm");
        load.findViewById(R.id.weixin).performClick();
        settle();
        SendAuth.Resp cancel = new SendAuth.Resp();
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // WeChat answers by starting WXEntryActivity; building it with a cancelled response makes
        // LoadActivity show the cancel toast.
        Robolectric.buildActivity(WXEntryActivity.class, wxIntent(context, WXEntryActivity.class, cancel)).setup();
        settle();
        assertEquals("微信登录已取消", ShadowToast.getTextOfLatestToast());

        load.findViewById(R.id.weixin).performClick();
        settle();
        SendAuth.Resp ok = new SendAuth.Resp();
        ok.errCode = BaseResp.ErrCode.ERR_OK;
        ok.code = "wx-auth-code";
        Robolectric.buildActivity(WXEntryActivity.class, wxIntent(context, WXEntryActivity.class, ok)).setup();
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The OK answer's code is exchanged at the server, giving one token; the openid it yields
        // is unbound, so the 208 bind dialog opens.
        assertEquals(1, server.store().wxTokens.size());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The WeChat type is already saved while the uid stays 0 until a phone is bound.
        assertEquals(2, Share.getType(context));
        assertEquals(0, Share.getUid(context));
    }

    /**
     * Unlike a bare package entry, this also fills applicationInfo with the same package name; it
     * is static so other tests can use it.
     */
    static void install(Context context, String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // WeChat names its pay entry in its meta-data; the SDK sends pay requests there.
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", pkg + ".PayEntry");
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /** The intent the WeChat app sends back: the response's bundle plus the SDK's message checksum. */
    static Intent wxIntent(Context context, Class<?> target, BaseResp resp) {
        Bundle extras = new Bundle();
        // Writes the response's fields into the extras that WXEntryActivity passes back to the
        // SDK.
        resp.toBundle(extras);
        // The same content and SDK version go into the extras and into the call that fills
        // _mmessage_checksum, so changing one place alone makes them disagree.
        String content = "resp";
        int sdk = 1;
        return new Intent(context, target).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, "com.tencent.mm"));
    }

    /** Settles until the replies of several requests in a row have come in (at most about 12 s). */
    private void until(BooleanSupplier done) {
        // Stops at the first true result or after 40 rounds and never fails by itself; a condition
        // still false leaves the caller's next assertion to fail.
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            settle();
        }
    }

    private LoadActivity start(Intent extras) {
        // The given extras are copied onto an explicit intent for LoadActivity, and settle lets
        // its start-up requests answer.
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class, new Intent(context, LoadActivity.class).putExtras(extras)).setup().get();
        settle();
        return load;
    }
}
