/*
 * Tests the points screen (JifenActivity), the points-for-coupon exchange (JiFenChangeYHQActivity)
 * and the coupon list (YHQActivity) against records written straight into the test server's store.
 * Each test signs up a user, seeds point records with point() and coupons with WalletTest.coupon,
 * builds the activity, settles, and reads the recycler rows. After each action it checks both the
 * screen and the store. exchange taps an offer's button and confirms the dialog; names collects
 * the coupon names shown in a list.
 */
package com.galnorix.game.gameleveling;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galnorix.game.gameleveling.activity.JiFenChangeYHQActivity;
import com.galnorix.game.gameleveling.activity.JifenActivity;
import com.galnorix.game.gameleveling.activity.YHQActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import server.Store;

import static com.galnorix.game.gameleveling.WalletTest.click;
import static com.galnorix.game.gameleveling.WalletTest.coupon;
import static com.galnorix.game.gameleveling.WalletTest.rows;
import static com.galnorix.game.gameleveling.WalletTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PointsCouponsTest extends AppTest {

    /**
     * Current time in seconds, taken once when the class loads; point times use it, and coupon end
     * times are set one day either side of it (NOW ± 86400).
     */
    private static final long NOW = System.currentTimeMillis() / 1000;

    /**
     * The total and the records of each tab (earned +, spent -); exchanging points for a coupon, and back
     * on the spent tab the total and the spent records include the exchange.
     */
    @Test
    public void pointsByTabAndExchangeForCoupon() {
        Store.User user = signUp("13800000011");
        // The total is set apart from the records (120, while the records are +10 and -30), so
        // showing "120积分" proves the screen takes the total from the user, not from summing
        // records.
        user.integral = 120;
        // Type 1 is an earned record, shown with + on tab 0; type 2 is a spent record, shown with
        // - on tab 1.
        point(user, 1, 10, "每日签到");
        point(user, 2, 30, "兑换旧券");
        ActivityController<JifenActivity> controller = Robolectric.buildActivity(JifenActivity.class).setup();
        JifenActivity jifen = controller.get();
        settle();
        assertEquals("120积分", text(jifen, R.id.all_jifen));
        List<String> rows = rows(jifen.findViewById(R.id.jifen_recycler));
        // The row must start with the title and end with +10; the .* spans whatever text sits
        // between them.
        assertTrue(rows.toString(), rows.size() == 1 && rows.get(0).matches("每日签到 .* \\+10"));
        TabLayout tabs = jifen.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        settle();
        rows = rows(jifen.findViewById(R.id.jifen_recycler));
        assertTrue(rows.toString(), rows.size() == 1 && rows.get(0).endsWith("-30"));

        click(jifen, R.id.bt_change);
        Intent next = shadowOf(jifen).getNextStartedActivity();
        JiFenChangeYHQActivity change = Robolectric.buildActivity(JiFenChangeYHQActivity.class, next).setup().get();
        settle();
        RecyclerView offers = change.findViewById(R.id.recycler_view);
        rows = rows(offers);
        // Five offers come from the server seed, and the first costs 50 points; the exchange below
        // uses that one.
        assertTrue(rows.toString(), rows.size() == 5 && rows.get(0).matches(".*英雄联盟代练券.* 50积分.*"));
        exchange(offers, 0);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // 120 - 50 = 70: the server deducts the offer's price from the user's total.
        assertEquals(70, user.integral);
        Store.Coupon got = server.store().coupons.values().iterator().next();
        // The coupon belongs to the user, refers to offer 1, and is created in state 1, the state
        // the unused tab lists.
        assertTrue(got.uid == user.id && got.cid == 1 && got.state == 1);

        change.finish();
        // Pausing and resuming JifenActivity, as returning from the exchange screen does, reloads
        // the total and the list of the selected tab.
        controller.pause().resume();
        settle();
        assertEquals("70积分", text(jifen, R.id.all_jifen));
        assertEquals(1, tabs.getSelectedTabPosition());
        rows = rows(jifen.findViewById(R.id.jifen_recycler));
        // Tab 1 is still selected, so the spent list shows the new -50 exchange record first and
        // the older -30 record second.
        assertTrue(rows.toString(), rows.size() == 2 && rows.get(0).matches("兑换英雄联盟代练券 .* -50")
                && rows.get(1).endsWith("-30"));
    }

    /** Too few points: the server refuses, the screen says so, and no coupon or record is made. */
    @Test
    public void exchangeWithTooFewPointsIsRefused() {
        Store.User user = signUp("13800000012");
        // One point below the 50 the first offer costs.
        user.integral = 49;
        JiFenChangeYHQActivity change = Robolectric.buildActivity(JiFenChangeYHQActivity.class).setup().get();
        settle();
        exchange(change.findViewById(R.id.recycler_view), 0);
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        assertEquals(49, user.integral);
        // A refused exchange writes neither a coupon nor a points record.
        assertTrue(server.store().coupons.isEmpty());
        assertTrue(server.store().points.isEmpty());
    }

    /** No offers (code 200 without a coupon list): the exchange screen opens with an empty list. */
    @Test
    public void exchangeScreenWithNoOffers() {
        // The seed's coupon list is replaced with an empty array before the screen loads.
        server.store().seed.add("coupons", new com.google.gson.JsonArray());
        JiFenChangeYHQActivity change = Robolectric.buildActivity(JiFenChangeYHQActivity.class).setup().get();
        settle();
        assertTrue(rows(change.findViewById(R.id.recycler_view)).isEmpty());
    }

    /** Tabs unused / used / expired list the user's coupons by state; a tab with none shows the empty view. */
    @Test
    public void couponsByTabWithEmptyView() {
        Store.User user = signUp("13800000013");
        // Both coupons are in state 1; the one whose end time is a day past shows only on the
        // expired tab, so expiry comes from the end time, not the state.
        coupon(server.store(), user, "未用券", 1, NOW + 86400);
        coupon(server.store(), user, "过期券", 1, NOW - 86400);
        YHQActivity yhq = Robolectric.buildActivity(YHQActivity.class).setup().get();
        settle();
        RecyclerView list = yhq.findViewById(R.id.yhq_recycler);
        View empty = yhq.findViewById(R.id.no_data);
        assertEquals(Collections.singletonList("未用券"), names(list));
        assertEquals(View.GONE, empty.getVisibility());

        TabLayout tabs = yhq.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        settle();
        assertTrue(names(list).isEmpty());
        // The empty used tab switches no_data to visible, and later tabs with rows switch it back
        // to GONE.
        assertEquals(View.VISIBLE, empty.getVisibility());

        tabs.getTabAt(2).select();
        settle();
        assertEquals(Collections.singletonList("过期券"), names(list));
        assertEquals(View.GONE, empty.getVisibility());

        // This state-2 coupon is added after the screen loaded; it appears once tab 1 is selected
        // again, so each tab selection fetches its list anew.
        coupon(server.store(), user, "已用券", 2, NOW + 86400);
        tabs.getTabAt(1).select();
        settle();
        assertEquals(Collections.singletonList("已用券"), names(list));
    }

    // ---- helpers

    /** Taps 兑换 on the offer at index and confirms the dialog. */
    private void exchange(RecyclerView offers, int index) {
        // Called for its effect before getChildAt so the offer's row view is there to click; its
        // return value is unused.
        rows(offers);
        offers.getChildAt(index).findViewById(R.id.button).performClick();
        // The latest dialog is the exchange confirmation; the positive button confirms it, and
        // idle then settle let the click and its request finish.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        settle();
    }

    private static List<String> names(RecyclerView list) {
        List<String> out = new java.util.ArrayList<>();
        rows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Reads the yh_name text of each child the recycler currently holds.
            out.add(((android.widget.TextView) list.getChildAt(i).findViewById(R.id.yh_name)).getText().toString());
        }
        return out;
    }

    private void point(Store.User user, int type, int n, String title) {
        Store.Point p = new Store.Point();
        // Ids come from the store's nextId; uid links the record to the user, and time is NOW.
        p.id = server.store().nextId();
        p.uid = user.id;
        p.type = type;
        p.integral = n;
        p.title = title;
        p.time = NOW;
        server.store().points.add(p);
    }
}
