/*
 * Exercises the one activity that serves register, login and password reset, against the test
 * server's store. Tests check toasts, the stored users, and the uid and type kept in Share. The
 * mode comes from the launching screen or from the code extra, and it decides whether a
 * verification code is required. Every click is followed by settle(), while type only sets text.
 * open first asserts that an intent targets LoginOrForgetOrRegisterActivity, so a wrong launch
 * fails there. Activity results are delivered by hand with receiveResult, to test the screens that
 * wait for a login.
 */
package com.galnorix.game.gameleveling;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galnorix.game.gameleveling.activity.InfoActivity;
import com.galnorix.game.gameleveling.activity.LoadActivity;
import com.galnorix.game.gameleveling.activity.LoginOrForgetOrRegisterActivity;
import com.galnorix.game.gameleveling.activity.MainActivity;
import com.galnorix.game.gameleveling.net.Share;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.Store;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, log in and reset password, and the rules they rest on; login-gated entries. */
public class LoginTest extends AppTest {

    /**
     * An 11-digit number starting with 13, which passes the mobile check that rejects the numbers
     * in mobileCheckAndPasswordRule.
     */
    private static final String PHONE = "13800138000";

    /** LoadActivity 注册 → SMS code with countdown → register → the screen turns to login. */
    @Test
    public void registerWithSmsCodeThenSwitchesToLogin() {
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
        settle();
        click(load, R.id.register);
        LoginOrForgetOrRegisterActivity reg = open(shadowOf(load).getNextStartedActivity());
        assertEquals("注册", text(reg, R.id.title));
        assertEquals("完成注册", text(reg, R.id.iv_login));

        type(reg, R.id.et_phone, PHONE);
        click(reg, R.id.tv_send_yan);
        // The sent code is read from the test server's record, not from the screen.
        String code = server.lastCode(PHONE);
        assertNotNull(code);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // The countdown: "60S" down to "1S", then the button reads 获取验证码 and takes clicks again.
        TextView send = reg.findViewById(R.id.tv_send_yan);
        assertEquals("60S", send.getText().toString());
        assertFalse(send.isClickable());
        // Advancing the paused main looper's clock drives the countdown without real waiting.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals("1S", send.getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("获取验证码", send.getText().toString());
        assertTrue(send.isClickable());

        type(reg, R.id.et_yanzhen, code);
        type(reg, R.id.et_pwd, "abc123");
        click(reg, R.id.iv_login);
        Store.User user = byPhone(PHONE);
        assertNotNull(user);
        assertEquals("abc123", user.pass);
        assertTrue(ShadowToast.showedToast("注册成功"));
        assertEquals("登录", text(reg, R.id.title));
        assertEquals("登录", text(reg, R.id.iv_login));
        // After registering, the code row is hidden and its field cleared, while the phone stays
        // for the login.
        assertEquals(View.GONE, reg.findViewById(R.id.yan_linear).getVisibility());
        assertEquals("", text(reg, R.id.et_yanzhen));
        assertEquals(PHONE, text(reg, R.id.et_phone));
    }

    /** Log in from LoadActivity; uid and type saved, RESULT_OK back through LoadActivity; out=12 opens MainActivity. */
    @Test
    public void loginSavesUidAndReturnsOkOrOpensMain() {
        Store.User user = signUp(PHONE);
        // Resets uid and type to 0 so that only the login below can set them.
        Share.saveUid(context, 0);
        Share.saveType(context, 0);
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
        settle();
        click(load, R.id.login);
        IntentForResult started = shadowOf(load).getNextStartedActivityForResult();
        // 111 is the request code under which LoadActivity starts the login screen; the result
        // delivered below is tied to it.
        assertEquals(111, started.requestCode);
        LoginOrForgetOrRegisterActivity login = open(started.intent);
        assertEquals("登录", text(login, R.id.title));
        assertEquals(View.GONE, login.findViewById(R.id.yan_linear).getVisibility());

        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_pwd, "wrong999");
        click(login, R.id.iv_login);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        // A wrong password leaves uid at 0 and keeps the screen open.
        assertEquals(0, Share.getUid(context));
        assertFalse(login.isFinishing());

        type(login, R.id.et_pwd, user.pass);
        click(login, R.id.iv_login);
        assertEquals(user.id, Share.getUid(context));
        assertEquals(1, Share.getType(context));
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // Robolectric does not forward the login's result on its own, so it is handed to
        // LoadActivity, which then finishes with RESULT_OK as well.
        shadowOf(load).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertTrue(load.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(load).getResultCode());

        // After logging out (InfoActivity starts LoadActivity with out=12) a login opens MainActivity.
        Share.clear(context);
        // Opened after Share.clear with out=12. Here LoadActivity finishes as soon as login is
        // tapped, and the login then starts MainActivity instead of returning a result.
        LoadActivity out = Robolectric.buildActivity(LoadActivity.class, new Intent(context, LoadActivity.class).putExtra("out", 12)).setup().get();
        settle();
        click(out, R.id.login);
        assertTrue(out.isFinishing());
        LoginOrForgetOrRegisterActivity loginAfterLogout = open(shadowOf(out).getNextStartedActivity());
        type(loginAfterLogout, R.id.et_phone, PHONE);
        type(loginAfterLogout, R.id.et_pwd, user.pass);
        click(loginAfterLogout, R.id.iv_login);
        assertEquals(user.id, Share.getUid(context));
        assertEquals(MainActivity.class.getName(), shadowOf(loginAfterLogout).getNextStartedActivity().getComponent().getClassName());
    }

    /** Profile → 修改密码 → code by SMS → new password saved on the server; the password rule holds here too. */
    @Test
    public void resetPasswordFromProfile() {
        Store.User user = signUp(PHONE);
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        settle();
        click(info, R.id.update_pwd_linear);
        LoginOrForgetOrRegisterActivity reset = open(shadowOf(info).getNextStartedActivity());
        assertEquals("修改密码", text(reset, R.id.title));

        type(reset, R.id.et_phone, PHONE);
        click(reset, R.id.tv_send_yan);
        String code = server.lastCode(PHONE);
        assertNotNull(code);
        type(reset, R.id.et_yanzhen, code);
        type(reset, R.id.et_pwd, "123456");
        click(reset, R.id.iv_login);
        // 123456 is digits only and is refused. The stored password stays abc12345, the one the
        // user had before the reset.
        assertEquals("密码不符合要求,请包含字母数字", ShadowToast.getTextOfLatestToast());
        assertEquals("abc12345", user.pass);

        type(reset, R.id.et_pwd, "new456");
        click(reset, R.id.iv_login);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("new456", user.pass);
        // After a reset the screen turns to login, as it does after registering.
        assertEquals("登录", text(reset, R.id.title));
    }

    /** Rules: BaseActivity.isMobileNum gates the code and the submit; the password rule refuses one-class passwords; registering needs the agreement. */
    @Test
    public void mobileCheckAndPasswordRule() {
        LoginOrForgetOrRegisterActivity reg = open(new Intent(context, LoginOrForgetOrRegisterActivity.class).putExtra("code", 2));
        // The bad numbers are a wrong second digit, 10 digits, 12 digits and a letter. Each is
        // refused at the send button and again at submit, with different messages. The button
        // keeps the text 获取验证码, so no countdown starts.
        for (String bad : new String[]{"12800138000", "1380013800", "138001380001", "1380013800a"}) {
            type(reg, R.id.et_phone, bad);
            click(reg, R.id.tv_send_yan);
            assertEquals(bad, "请输入电话号码", ShadowToast.getTextOfLatestToast());
            assertEquals("获取验证码", text(reg, R.id.tv_send_yan));
            type(reg, R.id.et_yanzhen, "123456");
            type(reg, R.id.et_pwd, "abc123");
            click(reg, R.id.iv_login);
            assertEquals(bad, "请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        }
        // No code was stored for any of the bad numbers.
        assertTrue(server.store().codes.isEmpty());

        type(reg, R.id.et_phone, PHONE);
        click(reg, R.id.tv_send_yan);
        type(reg, R.id.et_yanzhen, server.lastCode(PHONE));
        // Each password has a single class of character: digits, lower case, upper case or
        // symbols.
        for (String bad : new String[]{"123456", "abcdef", "ABCDEF", "!@#$%^"}) {
            type(reg, R.id.et_pwd, bad);
            click(reg, R.id.iv_login);
            assertEquals(bad, "密码不符合要求，请包含字母数字", ShadowToast.getTextOfLatestToast());
        }
        assertNull(byPhone(PHONE));
        // Ab!123 mixes letters, digits and a symbol, so it passes the rule and only the agreement
        // check remains.
        type(reg, R.id.et_pwd, "Ab!123");
        click(reg, R.id.check_box_agree);   // unticked: no account without consent
        click(reg, R.id.iv_login);
        assertEquals("请同意服务条款", ShadowToast.getTextOfLatestToast());
        assertNull(byPhone(PHONE));
        // A second click ticks the box again, and the account is created with Ab!123.
        click(reg, R.id.check_box_agree);
        click(reg, R.id.iv_login);
        assertEquals("Ab!123", byPhone(PHONE).pass);
    }

    /** Rules: empty fields are named before anything is sent (login needs no code, register does). */
    @Test
    public void emptyFieldMessages() {
        LoginOrForgetOrRegisterActivity login = open(new Intent(context, LoginOrForgetOrRegisterActivity.class).putExtra("code", 1));
        click(login, R.id.iv_login);
        // With the phone empty, the mobile check fails before the password is looked at.
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone, PHONE);
        click(login, R.id.iv_login);
        assertEquals("请输入账号密码", ShadowToast.getTextOfLatestToast());

        LoginOrForgetOrRegisterActivity reg = open(new Intent(context, LoginOrForgetOrRegisterActivity.class).putExtra("code", 2));
        click(reg, R.id.tv_send_yan);
        assertEquals("请输入电话号码", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.et_phone, PHONE);
        type(reg, R.id.et_pwd, "abc123");
        click(reg, R.id.iv_login);
        assertEquals("请输入账号密码和验证码", ShadowToast.getTextOfLatestToast());
        // No user was created by any of the refused submits.
        assertTrue(server.store().users.isEmpty());
    }

    /** Login-gated entries: with no uid the orders tab and the me tab's entries open LoadActivity; the results come back. */
    @Test
    public void gatedEntriesOpenLoginAndTakeItsResult() {
        // MainActivity is opened with no uid saved, so the gated entries send the user to
        // LoadActivity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        settle();
        ViewPager pager = main.findViewById(R.id.main_view_pager);
        click(main, R.id.rb_order);
        IntentForResult orders = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoadActivity.class.getName(), orders.intent.getComponent().getClassName());
        // While the login is pending, the pager already shows page 1.
        assertEquals(1, pager.getCurrentItem());
        // Cancelled: the play tab stays checked.
        shadowOf(main).receiveResult(orders.intent, Activity.RESULT_CANCELED, null);
        assertTrue(((RadioButton) main.findViewById(R.id.rb_up_fen)).isChecked());
        assertFalse(((RadioButton) main.findViewById(R.id.rb_order)).isChecked());
        // Logged in: the orders tab opens.
        click(main, R.id.rb_order);
        orders = shadowOf(main).getNextStartedActivityForResult();
        // The user is created between starting the login and delivering its result; the main
        // screen acts only on the result code.
        Store.User user = signUp(PHONE);
        shadowOf(main).receiveResult(orders.intent, Activity.RESULT_OK, null);
        // After RESULT_OK the orders radio is checked and the pager is at page 0.
        assertEquals(0, pager.getCurrentItem());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_order)).isChecked());

        // Logs out again before opening the me tab.
        Share.clear(context);
        click(main, R.id.rb_my);
        assertEquals(2, pager.getCurrentItem());
        // While logged out, each me-tab entry must start LoadActivity for a result. The entry's
        // resource name labels any assertion that fails.
        int[] gated = {R.id.tv_info, R.id.money_linear, R.id.jifen, R.id.youhuiquan, R.id.yi_linear, R.id.yao_linear, R.id.tv_qian_dao};
        IntentForResult last = null;
        for (int id : gated) {
            click(main, id);
            last = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(main.getResources().getResourceEntryName(id), LoadActivity.class.getName(), last.intent.getComponent().getClassName());
        }
        assertFalse(texts(main).contains(user.title));
        // Back from a login: the me tab shows the member.
        controller.pause();
        Share.saveUid(context, user.id);
        shadowOf(main).receiveResult(last.intent, Activity.RESULT_OK, null);
        controller.resume();
        settle();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(texts(main).contains(user.title));
    }

    private LoginOrForgetOrRegisterActivity open(Intent intent) {
        assertEquals(LoginOrForgetOrRegisterActivity.class.getName(), intent.getComponent().getClassName());
        LoginOrForgetOrRegisterActivity a = Robolectric.buildActivity(LoginOrForgetOrRegisterActivity.class, intent).setup().get();
        settle();
        return a;
    }

    /**
     * Linear search of the stored users by phone. It returns null when none matches, which tests
     * use to show that no account was created.
     */
    private Store.User byPhone(String phone) {
        for (Store.User u : server.store().users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /**
     * Sets the text without settle(); the following click settles.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
