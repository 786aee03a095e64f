/*
 * Drives the order-submission screen end to end against the test server's store. open builds the
 * screen from an IDS the way the set-up screens do, coupon seeds the store, pick runs each picker
 * screen and returns its result to the order screen, and submit waits for the pay dialog. The
 * tests then read the stored order, the coupon and the saved account fields, and follow payment
 * through to the main screen's orders tab. Coupon arithmetic, field validation and the hero
 * picker's check state each have their own test.
 */
package com.galnorix.game.gameleveling;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alipay.sdk.app.PaidAlipay;
import com.galnorix.game.gameleveling.activity.ChooseAccountActivity;
import com.galnorix.game.gameleveling.activity.ChooseActivity;
import com.galnorix.game.gameleveling.activity.ChooseYouActivity;
import com.galnorix.game.gameleveling.activity.LoadActivity;
import com.galnorix.game.gameleveling.activity.MainActivity;
import com.galnorix.game.gameleveling.activity.TiOrderActivity;
import com.galnorix.game.gameleveling.fragment.OrderFragment;
import com.galnorix.game.gameleveling.info.IDS;
import com.galnorix.game.gameleveling.net.Share;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.Consumer;

import server.Store;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SubmitOrderTest extends OrderTestBase {

    /**
     * Puts PaidAlipay back to false after every test, because submitAndPayLeagueOrder switches it
     * to true partway through and a later test expecting the unpaid answer would otherwise get a
     * paid one.
     */
    @After
    public void unpaid() {
        PaidAlipay.set(false);
    }

    /** The order screen as the set-up screens open it (zone 祖安 for League, 3 games for companion play). */
    private TiOrderActivity open(int game, int type, int start, int end, float money) {
        // Every field the order screen reads comes from this IDS, passed as the "ids" extra; zone,
        // zone text and companion count are fixed so the expected totals and stored zonep values
        // stay the same across tests.
        IDS ids = new IDS();
        ids.setYxlmOrWzry(game);
        ids.setType(type);
        ids.setStartId2(start);
        ids.setEndId2(end);
        ids.setMoney(money);
        ids.setQu(102);
        ids.setQuStr("祖安");
        ids.setPeiNum(3);
        Intent intent = new Intent(context, TiOrderActivity.class).putExtra("ids", ids);
        // settle runs after setup so the screen's start-up work has finished before a test reads
        // its views, such as the 存在优惠券 hint.
        TiOrderActivity t = Robolectric.buildActivity(TiOrderActivity.class, intent).setup().get();
        settle();
        return t;
    }

    private Store.Coupon coupon(Store.User user, int game, int type, double purpose, double usemoney) {
        Store.Coupon c = new Store.Coupon();
        c.id = server.store().nextId();
        c.uid = user.id;
        c.title = "券";
        c.game = game;
        c.type = type;
        c.purpose = purpose;
        c.usemoney = usemoney;
        // Expiry is one day after now, in seconds, so the coupon is still valid when the chooser
        // lists it.
        c.end = System.currentTimeMillis() / 1000 + 86400;
        server.store().coupons.put(c.id, c);
        return c;
    }

    /** Clicks the entry, runs the picker it starts for a result, lets choose act there and hands the result back. */
    private <A extends Activity> void pick(TiOrderActivity t, int entry, Class<A> type, Consumer<A> choose) {
        t.findViewById(entry).performClick();
        settle();
        // The click must have started exactly the given picker class; if the entry opened
        // something else, the assertion fails here with both class names.
        Intent request = shadowOf(t).getNextStartedActivity();
        assertEquals(type.getName(), request.getComponent().getClassName());
        // The picker is built from the very request intent, so any extras the order screen put on
        // it reach the picker as they would in the app.
        A picker = Robolectric.buildActivity(type, request).setup().get();
        settle();
        choose.accept(picker);
        settle();
        // A finished picker's result is not returned by itself here, so its result code and intent
        // are read from its shadow and delivered to the order screen by hand, against the same
        // request.
        shadowOf(t).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle();
    }

    private RecyclerView.ViewHolder row(Activity a, int position) {
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // Rows are bound only after the adapter's data arrives, so this waits until the holder at
        // that position exists instead of failing on null.
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position);
    }

    private void firstRow(Activity a) {
        row(a, 0).itemView.performClick();
    }

    /** Submits and waits for the pay dialog. */
    private void submit(TiOrderActivity t) {
        // The dialog shown before the click is remembered so the wait ends only when a new one
        // appears, not while an earlier pay dialog is still the latest.
        Dialog before = ShadowAlertDialog.getLatestAlertDialog();
        t.findViewById(R.id.button).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
    }

    private void clickInDialog(int id) {
        ShadowAlertDialog.getLatestAlertDialog().findViewById(id).performClick();
        settle();
    }

    /**
     * Saved account fields, game-account picker, coupon, heroes into `role`; submit → pay dialog → Alipay
     * unpaid (its message), then paid → callback → success view → the orders tab on its paid page.
     */
    @Test
    public void submitAndPayLeagueOrder() {
        Store.User user = signUp("13800000001");
        // Saved fields for game 1 fill account and role; the role stays 角色 after the account
        // picker replaces the other three, as the saved list checked after submit shows.
        Share.saveInfomation(context, 1, "saved", "pw0", "13800000002", "角色");
        Store.Account account = new Store.Account();
        account.id = server.store().nextId();
        account.uid = user.id;
        account.type = 1;
        account.account = "acc";
        account.pass = "pw1";
        account.phone = "13900000000";
        server.store().accounts.put(account.id, account);
        // The coupon takes 5 off once the total reaches 50; the total 132 qualifies, so picking it
        // gives ￥127.
        Store.Coupon coupon = coupon(user, 1, 1, 5, 50);
        TiOrderActivity t = open(1, 1, 101, 113, 132);
        assertEquals("saved 角色 ￥132 存在优惠券", shown(t, R.id.et_user_count, R.id.et_jiaose, R.id.prize, R.id.you_tv_user));

        pick(t, R.id.iv_account, ChooseAccountActivity.class, this::firstRow);
        assertEquals("acc pw1 13900000000", shown(t, R.id.et_user_count, R.id.et_pass_word, R.id.et_phone));
        pick(t, R.id.you_tv_user, ChooseYouActivity.class, this::firstRow);
        assertEquals("￥127", shown(t, R.id.prize));
        pick(t, R.id.choose_hero, ChooseActivity.class, c -> {
            CheckBox box = row(c, 1).itemView.findViewById(R.id.choose);
            // A down event comes before the click, as in a real tap; heroPickerChecks shows that a
            // down followed by a cancel, with no click, must change nothing.
            box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            box.performClick();
            settle();
            c.findViewById(R.id.tv_tijiao).performClick();
        });
        assertEquals("锐雯", shown(t, R.id.choose_hero));

        submit(t);
        // Only this order exists in the store at this point, so the first value is the submitted
        // one.
        Store.Order order = server.store().orders.values().iterator().next();
        assertEquals("12 127 5 祖安 黑铁-IV 黄金-IV acc 1", order.role + " " + order.price + " " + order.favorable + " " + order.zonep
                + " " + order.startdan + " " + order.enddan + " " + order.account + " " + order.state);
        // Submitting with the coupon moves it to state 2 on the server, before any payment.
        assertEquals(2, coupon.state);
        assertEquals("[acc, pw1, 13900000000, 角色]", Share.get(context, 1).toString());
        assertTrue(dialogTexts().contains("英雄联盟排位代练 ￥ 127"));

        clickInDialog(R.id.bt_pay);
        // With PaidAlipay false the pay call fails with the cancel message and the order stays at
        // state 1.
        waitFor(() -> "用户取消支付宝支付".equals(toast()));
        assertEquals(1, order.state);
        PaidAlipay.set(true);
        clickInDialog(R.id.bt_pay);
        waitFor(OrderTestBase::paidShown);
        assertEquals(2, order.state);
        assertEquals(View.GONE, ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.pay_linear).getVisibility());
        // The return to the main screen comes about a second after the success view, so the looper
        // is advanced that far before the started intent is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent back = shadowOf(t).getNextStartedActivity();
        assertEquals(MainActivity.class.getName() + " 2", back.getComponent().getClassName() + " " + back.getIntExtra("code", 0));
        assertTrue(t.isFinishing());

        startMain();
        // The return intent reaches the already running main screen through pause, newIntent and
        // resume; afterwards the pager must be on item 0 and the orders fragment must list the
        // paid order.
        main.pause().newIntent(back).resume();
        settle();
        assertEquals(0, ((ViewPager) main.get().findViewById(R.id.main_view_pager)).getCurrentItem());
        RecyclerView list = page(OrderFragment.class, false).getView().findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        settle();
        assertEquals(1, rows(list).size());
        assertTrue(rows(list).get(0).contains("已支付"));
    }

    /** Coupons on the order screen: once only, removable, off the whole companion total; HoK zone and inscription sent. */
    @Test
    public void couponArithmeticAndKingsFields() {
        Store.User user = signUp("13800000003");
        Share.saveInfomation(context, 1, "a", "p", "13900000001", "r");
        Share.saveInfomation(context, 3, "a", "p", "13900000001", "r");
        coupon(user, 3, 2, 3, 20);
        // HoK companion order with total 23.4 and a coupon worth 3 from 20 upward: 23.4 − 3 =
        // 20.4.
        TiOrderActivity t = open(3, 2, 501, 507, 23.4f);
        ((AppCompatSpinner) t.findViewById(R.id.spinner)).setSelection(1);
        settle();
        ((TextView) t.findViewById(R.id.content_et)).setText("一区");
        ((TextView) t.findViewById(R.id.et_dengji)).setText("150");
        pick(t, R.id.you_tv_user, ChooseYouActivity.class, this::firstRow);
        assertEquals("￥20.4", shown(t, R.id.prize));
        // Picking the same coupon a second time must not subtract again, so the total stays ￥20.4.
        pick(t, R.id.you_tv_user, ChooseYouActivity.class, this::firstRow);
        assertEquals("￥20.4", shown(t, R.id.prize));
        t.findViewById(R.id.image_del).performClick();
        settle();
        assertEquals("请选择优惠券 ￥23.4", shown(t, R.id.you_tv_user, R.id.prize));
        pick(t, R.id.you_tv_user, ChooseYouActivity.class, this::firstRow);
        submit(t);
        Store.Order hok = server.store().orders.values().iterator().next();
        assertEquals("苹果QQ 一区 150 20.4", hok.zonep + " " + hok.zonepp + " " + hok.inscriptions + " " + hok.price);
        assertTrue(dialogTexts().contains("王者荣耀陪练 ￥20.4"));
        hok.state = 2;   // paid meanwhile: the pay call is refused with its message and the loading dialog goes
        clickInDialog(R.id.bt_pay);
        assertEquals("订单不存在或已支付 false", toast() + " " + ShadowDialog.getLatestDialog().isShowing());

        coupon(user, 1, 0, 10, 100);
        // League companion with 3 games at 40 each: the total is 120, above the 100 threshold of
        // the coupon worth 10, so picking it gives 110, and removing it restores 120.
        TiOrderActivity lol = open(1, 2, 207, 0, 40);
        assertEquals("3 ￥120 存在优惠券", shown(lol, R.id.tv_end_duan, R.id.prize, R.id.you_tv_user));
        pick(lol, R.id.you_tv_user, ChooseYouActivity.class, this::firstRow);
        assertEquals("￥110", shown(lol, R.id.prize));
        submit(lol);
        assertTrue(dialogTexts().contains("英雄联盟大神陪玩 ￥110"));
        // The pay dialog is closed before the coupon is removed, and the total is read without
        // settling, so the deletion must update the price at once.
        clickInDialog(R.id.close);
        lol.findViewById(R.id.image_del).performClick();
        assertEquals("￥120", shown(lol, R.id.prize));
    }

    /** Empty or wrong fields are named one by one; without a uid the login screen opens and nothing is ordered. */
    @Test
    public void fieldChecksAndLogin() {
        TiOrderActivity t = open(1, 1, 101, 113, 132);
        // Each click hits the next failing check and shows one message; the phone check appears
        // twice because 1380000 (seven digits) still fails before the eleven-digit number passes.
        String[] messages = {"请输入账号", "请输入密码", "请输入正确的电话号码", "请输入正确的电话号码", "请输入您的角色名称"};
        int[] fields = {R.id.et_user_count, R.id.et_pass_word, R.id.et_phone, R.id.et_phone, R.id.et_jiaose};
        String[] values = {"acc", "pw", "1380000", "13800000009", "角色"};
        for (int i = 0; i < messages.length; i++) {
            t.findViewById(R.id.button).performClick();
            settle();
            assertEquals(messages[i], toast());
            ((TextView) t.findViewById(fields[i])).setText(values[i]);
        }
        // No user is signed up in this test, so with every field valid the click opens
        // LoadActivity and the store gets no order.
        t.findViewById(R.id.button).performClick();
        settle();
        assertEquals(LoadActivity.class.getName(), shadowOf(t).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.store().orders.isEmpty());
    }

    private CheckBox box(Activity a, int row) {
        return row(a, row).itemView.findViewById(R.id.choose);
    }

    private void touch(CheckBox box, int action) {
        box.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    private void toggle(Activity a, int row) {
        touch(box(a, row), MotionEvent.ACTION_DOWN);
        box(a, row).performClick();
        settle();
    }

    /** Hero picker: an unchecked hero stays unchecked when the list is drawn again; a touch that toggles nothing reports nothing. */
    @Test
    public void heroPickerChecks() {
        ChooseActivity c = Robolectric.buildActivity(ChooseActivity.class, new Intent(context, ChooseActivity.class).putExtra("code", 1)).setup().get();
        settle();
        // 盖伦 and 锐雯 checked, 盖伦 unchecked; removing 锐雯 from the chosen list redraws the heroes.
        toggle(c, 0);
        toggle(c, 1);
        toggle(c, 0);
        RecyclerView chosen = c.findViewById(R.id.choose_yx);
        waitFor(() -> chosen.findViewHolderForAdapterPosition(0) != null);
        chosen.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_delete).performClick();
        settle();
        // After the deletion in the chosen list redraws the heroes, row 0 must not come back
        // checked.
        assertFalse(box(c, 0).isChecked());

        // 盖伦 checked, then a drag starts on 锐雯's box; the next category's heroes reuse the rows.
        toggle(c, 0);
        touch(box(c, 1), MotionEvent.ACTION_DOWN);
        touch(box(c, 1), MotionEvent.ACTION_CANCEL);
        ((TabLayout) c.findViewById(R.id.tab_layout)).getTabAt(1).select();
        settle();
        assertEquals(1, c.saveList.size());
    }
}
