/*
 * Exercises the me tab against the test server: it checks that the member is shown, covers the
 * sign-in calendar dialog, and checks that the entries open other screens or the login screen.
 * Each meTab call builds a fresh main activity and stores it in main, so a test that signs up a
 * new member calls meTab again to see that member. Sign-ins go through signOn, which opens the
 * calendar and clicks the cell whose text is the day number. The tests then read signs and points
 * back from the server store.
 */
package com.galnorix.game.gameleveling;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnorix.game.gameleveling.activity.AboutActivity;
import com.galnorix.game.gameleveling.activity.IdeaActivity;
import com.galnorix.game.gameleveling.activity.InfoActivity;
import com.galnorix.game.gameleveling.activity.JifenActivity;
import com.galnorix.game.gameleveling.activity.LoadActivity;
import com.galnorix.game.gameleveling.activity.MainActivity;
import com.galnorix.game.gameleveling.activity.MoneyActivity;
import com.galnorix.game.gameleveling.activity.MsgActivity;
import com.galnorix.game.gameleveling.activity.ServiceActivity;
import com.galnorix.game.gameleveling.activity.YHQActivity;
import com.galnorix.game.gameleveling.activity.YaoActivity;
import com.galnorix.game.gameleveling.fragment.UserFragment;
import com.galnorix.game.gameleveling.info.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import server.Store;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeTabTest extends AppTest {

    /**
     * Set by each meTab call, and started intents are read from its shadow, so it must be the
     * activity that owns the current tab.
     */
    private MainActivity main;

    /**
     * Builds the main activity, clicks the me radio button, and returns the view of the first
     * UserFragment in the fragment manager. If no UserFragment is attached, the test fails.
     */
    private View meTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.findViewById(R.id.rb_my).performClick();
        settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no me tab");
    }

    private void click(View tab, int id) {
        tab.findViewById(id).performClick();
        // Idles the main looper so the click's immediate effects, such as a shown dialog or a
        // started activity, are in place before the checks.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Gives the date delta days from now as yyyy-MM-dd, the form the store's signs are compared
     * in. For example, -1 gives yesterday.
     */
    private static String day(int delta) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, delta);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    /** Opens the sign-in calendar and clicks the day (of the shown month) numbered as given. */
    private AlertDialog signOn(View tab, int dayOfMonth) {
        click(tab, R.id.tv_qian_dao);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        cell(dialog, dayOfMonth).performClick();
        settle();
        return dialog;
    }

    /**
     * Scans the calendar's rows from child 1 on, skipping child 0, and returns the first cell
     * whose text equals the number; for example, 5 matches a cell reading "5".
     */
    private static TextView cell(AlertDialog dialog, int dayOfMonth) {
        ViewGroup calendar = dialog.findViewById(R.id.calendar);
        for (int r = 1; r < calendar.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) calendar.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                TextView cell = (TextView) row.getChildAt(c);
                if (cell.getText().toString().equals(String.valueOf(dayOfMonth))) {
                    return cell;
                }
            }
        }
        throw new AssertionError("no day " + dayOfMonth);
    }

    /** The member's name shows; signing in on today's calendar day gives the day's points on the server. */
    @Test
    public void showsMemberAndSignsInToday() {
        Store.User user = signUp("13800000011");
        View tab = meTab();
        assertTrue(texts(tab).contains(user.title));
        assertEquals(new SimpleDateFormat("yyyy-MM", Locale.US).format(new Date()),
                ((TextView) signOnToday(tab).findViewById(R.id.text_view)).getText().toString());
        assertTrue(user.signs.contains(day(0)));
        // After one sign-in, the member's integral equals the seeded sign_points, and the toast
        // below expects that value to be 10.
        assertEquals(server.store().seed.get("sign_points").getAsInt(), user.integral);
        assertEquals("签到成功，获得10积分", ShadowToast.getTextOfLatestToast());
    }

    private AlertDialog signOnToday(View tab) {
        AlertDialog dialog = signOn(tab, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        // A successful sign-in closes the dialog, so a dialog that still shows means the click was
        // refused.
        assertFalse(dialog.isShowing());
        return dialog;
    }

    /** Sign-in state: signed days are marked; only today can be signed; a member who signed today (by the server's sign flag) is told so. */
    @Test
    public void signInOnlyTodayAndOnce() {
        Store.User user = signUp("13800000012");
        // other is 1, or 2 when today is the 1st, so it is always another day of this month. For
        // example, today 15 gives other 1, and day(-14) is that date.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH), other = today == 1 ? 2 : 1;
        user.signs.add(day(other - today));
        View tab = meTab();
        AlertDialog dialog = signOn(tab, other);
        assertTrue(dialog.isShowing());
        // Signed days get a background and unsigned days none, so the earlier sign is marked and
        // today is not.
        assertNotNull(cell(dialog, other).getBackground());
        assertNull(cell(dialog, today).getBackground());
        assertEquals("只能签到今天", ShadowToast.getTextOfLatestToast());
        assertEquals(1, user.signs.size());
        signOnToday(tab);
        assertEquals(2, user.signs.size());

        Store.User signed = signUp("13800000013");
        // Planted before meTab builds the screen, so the member data the tab loads already holds
        // today's sign. The click is then refused and no points are added.
        signed.signs.add(day(0));
        tab = meTab();
        assertTrue(signOn(tab, today).isShowing());
        assertEquals("您今天已签到", ShadowToast.getTextOfLatestToast());
        assertEquals(0, signed.integral);
    }

    /** Entries of the me tab: each opens its screen; those needing a member open the login screen when logged out. */
    @Test
    public void entriesOpenTheirScreensLoginGated() {
        // ids and screens are parallel arrays. The first gated (6) entries need a member and, when
        // logged out, start LoadActivity for a result instead of their screen.
        int[] ids = {R.id.tv_info, R.id.money_linear, R.id.jifen, R.id.youhuiquan, R.id.yi_linear, R.id.yao_linear,
                R.id.msg_linear, R.id.sh_hf, R.id.about_Linear};
        Class<?>[] screens = {InfoActivity.class, MoneyActivity.class, JifenActivity.class, YHQActivity.class,
                IdeaActivity.class, YaoActivity.class, MsgActivity.class, ServiceActivity.class, AboutActivity.class};
        int gated = 6;

        View tab = meTab();
        for (int i = 0; i < ids.length; i++) {
            click(tab, ids[i]);
            ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
            Class<?> expected = i < gated ? LoadActivity.class : screens[i];
            assertEquals(expected.getName(), started.intent.getComponent().getClassName());
            // Gated request codes are masked to the low 16 bits, where a support-library
            // fragment's startActivityForResult keeps the caller's code. Ungated entries are plain
            // starts, which Robolectric records with -1.
            assertEquals(i < gated ? 124 : -1, i < gated ? started.requestCode & 0xffff : started.requestCode);
        }
        click(tab, R.id.tv_qian_dao);
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoadActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        Store.User user = signUp("13800000014");
        tab = meTab();
        for (int i = 0; i < ids.length; i++) {
            click(tab, ids[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        click(tab, R.id.tv_info);
        // The info screen receives the member as a UserInfo parcelable under the extra key "name".
        UserInfo info = shadowOf(main).getNextStartedActivity().getParcelableExtra("name");
        assertEquals(user.phone, info.getPhone());
    }

    /** Signing in on today before the member data has come: the server decides. */
    @Test
    public void signInBeforeMemberData() {
        // The tab is built before this member exists. The test only checks that the store ends up
        // with today's sign.
        View tab = meTab();
        Store.User user = signUp("13800000015");
        signOnToday(tab);
        assertTrue(user.signs.contains(day(0)));
    }
}
