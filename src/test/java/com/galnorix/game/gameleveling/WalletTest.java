/*
 * Covers the wallet screens against the test server's store: balance and payment records,
 * withdrawal to a new or a default card, card adding and recharge. Seed helpers put coupons,
 * orders and cards straight into the store, and each test asserts both what the screens show and
 * what the store holds afterwards. The static helpers click, text, type, rows and settleUntil are
 * package-visible so other tests can use them; a recycler's children exist only after rows has
 * laid it out, which is why some tests call rows before getChildAt.
 */
package com.galnorix.game.gameleveling;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnorix.game.gameleveling.activity.AddBankActivity;
import com.galnorix.game.gameleveling.activity.ChongPayActivity;
import com.galnorix.game.gameleveling.activity.ChooseBankActivity;
import com.galnorix.game.gameleveling.activity.MoneyActivity;
import com.galnorix.game.gameleveling.activity.TiSuccessActivity;
import com.galnorix.game.gameleveling.activity.TiXianActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WalletTest extends AppTest {

    /** Balance, unused-coupon count, points and the paid orders; a picked date range narrows the records. */
    @Test
    public void walletShowsBalanceCountsAndRecordsByDateRange() {
        Store.User user = signUp("13800000001");
        user.balance = 88.5;
        user.integral = 120;
        // One coupon in state 1, expiring a day from now, is what the count of 1 on the wallet
        // reflects.
        coupon(server.store(), user, "券", 1, System.currentTimeMillis() / 1000 + 86400);
        // Two paid orders: 30 paid today with payment 1 and 45 paid ten days ago with payment 2;
        // the rows label them 支付宝支付 and 微信支付 and list the newer one first.
        order(user, "30", 1, 0);
        order(user, "45", 2, 10);
        ActivityController<MoneyActivity> wallet = Robolectric.buildActivity(MoneyActivity.class).setup();
        MoneyActivity activity = wallet.get();
        settle();
        assertEquals("￥ 88.5", text(activity, R.id.money_money));
        assertEquals("1", text(activity, R.id.money_youhui));
        assertEquals("120", text(activity, R.id.money_jifen));
        List<String> rows = rows(activity.findViewById(R.id.money_recycler));
        assertTrue(rows.toString(), rows.size() == 2 && rows.get(0).matches("支付宝支付 .* -30")
                && rows.get(1).matches("微信支付 .* -45"));

        // today to today: the order paid ten days ago drops out
        pickDate(activity, R.id.start_time);
        pickDate(activity, R.id.end_time);
        settle();
        rows = rows(activity.findViewById(R.id.money_recycler));
        assertTrue(rows.toString(), rows.size() == 1 && rows.get(0).endsWith("-30"));

        click(activity, R.id.money_out);
        Intent out = shadowOf(activity).getNextStartedActivity();
        // The withdrawal screen receives the balance as the float extra "name", the same extra the
        // withdrawal tests build by hand.
        assertEquals(88.5f, out.getFloatExtra("name", 0), 0.001);

        // all of it withdrawn: back on the wallet the balance reads 0
        user.balance = 0;
        // Pausing and resuming makes the wallet read the balance again; the double 0 is shown as
        // 0.0.
        wallet.pause().resume();
        settle();
        assertEquals("￥ 0.0", text(activity, R.id.money_money));
    }

    /**
     * Withdrawal: no card yet (the server names none), so 选择银行 → 添加 a card, pick it (tail 尾号 shown),
     * withdraw part of the balance → TiSuccessActivity; the server debits the balance and records the withdrawal.
     */
    @Test
    public void withdrawToNewCardEndsOnSuccessScreen() {
        Store.User user = signUp("13800000002");
        user.balance = 100;
        // The 100 passed here is what the screen shows as 可用余额; the server's balance is set
        // separately on the user.
        TiXianActivity ti = Robolectric.buildActivity(TiXianActivity.class,
                new Intent(context, TiXianActivity.class).putExtra("name", 100f)).setup().get();
        settle();
        assertEquals("可用余额: 100.0 元", text(ti, R.id.tv_ti_yu_e));
        type(ti, R.id.et_ti_money, "30");
        click(ti, R.id.button_ti);
        settle();
        // With no card chosen and none on the server, the withdrawal stops at the screen's own
        // check.
        assertEquals("请选择银行卡", ShadowToast.getTextOfLatestToast());
        click(ti, R.id.choose_bank_linear_layout);
        // The chooser was started for a result, so its request intent is kept both to build the
        // chooser and later to deliver its result.
        ShadowActivity.IntentForResult pick = shadowOf(ti).getNextStartedActivityForResult();

        ActivityController<ChooseBankActivity> chooser = Robolectric.buildActivity(ChooseBankActivity.class, pick.intent).setup();
        settle();
        // The user has no cards yet, so the chooser lists none.
        assertTrue(rows(chooser.get().findViewById(R.id.choose_recycler_view)).isEmpty());
        click(chooser.get(), R.id.tv_tijiao);
        Intent add = shadowOf(chooser.get()).getNextStartedActivity();
        AddBankActivity adder = Robolectric.buildActivity(AddBankActivity.class, add).setup().get();
        settle();
        RecyclerView banks = adder.findViewById(R.id.recycler_view);
        // The add screen offers five banks; rows also lays the list out, so getChildAt finds its
        // first row.
        assertEquals(5, rows(banks).size());
        banks.getChildAt(0).performClick();
        assertEquals("开户银行: 中国工商银行", text(adder, R.id.tv_bank_choose));
        type(adder, R.id.et_bank_number, "6222021234567890123");
        type(adder, R.id.et_bank_user, "张三");
        click(adder, R.id.button_add);
        settle();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(adder.isFinishing());
        assertEquals(1, server.store().cards.size());

        // Pausing and resuming the chooser reloads the cards, now including the one just added.
        chooser.pause().resume();
        settle();
        RecyclerView cards = chooser.get().findViewById(R.id.choose_recycler_view);
        // The tail is the last four digits of 6222021234567890123, hence 尾号:0123.
        assertEquals(Collections.singletonList("中国工商银行 尾号:0123"), rows(cards));
        cards.getChildAt(0).performClick();
        assertTrue(chooser.get().isFinishing());
        // The chooser's result is handed back by hand against the original request, which fills
        // the bank name and tail.
        shadowOf(ti).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(chooser.get()).getResultIntent());
        assertEquals("中国工商银行", text(ti, R.id.tv_bank_name));
        assertEquals("尾号:0123", text(ti, R.id.tv_bank_number));

        click(ti, R.id.button_ti);
        settle();
        Intent success = shadowOf(ti).getNextStartedActivity();
        assertEquals(TiSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertTrue(ti.isFinishing());
        // The server takes the 30 withdrawn from 100, leaving 70, and records one withdrawal of
        // 30.
        assertEquals(70, user.balance, 0.001);
        assertEquals(30, server.store().withdrawals.get(0).money, 0.001);
    }

    /**
     * The amount check: the default card is shown by its tail; non-numeric sends nothing; over the balance the
     * screen says 余额不足 without asking the server; a stale balance over the server's is refused by the server.
     */
    @Test
    public void withdrawalAmountCheck() {
        Store.User user = signUp("13800000003");
        user.balance = 50;
        // Of the two cards only the second has isDefault 1, so its tail 5432 is shown on open.
        card(user, "6217000012345678", 0);
        card(user, "6225880098765432", 1);
        TiXianActivity ti = Robolectric.buildActivity(TiXianActivity.class,
                new Intent(context, TiXianActivity.class).putExtra("name", 50f)).setup().get();
        settle();
        assertEquals("尾号:5432", text(ti, R.id.tv_bank_number));

        // Neither this click with the field empty nor the next one with abc may show a toast; the
        // null check below covers both.
        click(ti, R.id.button_ti);
        type(ti, R.id.et_ti_money, "abc");
        click(ti, R.id.button_ti);
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        // 51 is over the screen's balance of 50, so the screen says 余额不足 by itself and the store
        // gets no withdrawal.
        type(ti, R.id.et_ti_money, "51");
        click(ti, R.id.button_ti);
        settle();
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().withdrawals.isEmpty());

        user.balance = 20;  // spent elsewhere since the wallet was read
        // The screen still holds 50, so 50 passes its check and goes to the server, which holds
        // only 20 and refuses; the toast count of 2 shows the refusal adds one more 余额不足, while
        // the screen stays and the balance is unchanged.
        type(ti, R.id.et_ti_money, "50");
        click(ti, R.id.button_ti);
        settle();
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(ti.isFinishing());
        assertNull(shadowOf(ti).getNextStartedActivity());
        assertEquals(20, user.balance, 0.001);
    }

    /** Adding a card: the screen's own field checks, then the server's card-number check keeps the screen open. */
    @Test
    public void addBankChecksFields() {
        signUp("13800000004");
        AddBankActivity adder = Robolectric.buildActivity(AddBankActivity.class).setup().get();
        settle();
        // The screen checks bank, card number and holder name in that order, and each click names
        // only the first one missing.
        click(adder, R.id.button_add);
        assertEquals("请选择开户银行", ShadowToast.getTextOfLatestToast());
        RecyclerView banks = adder.findViewById(R.id.recycler_view);
        // rows is called only for its layout pass, so that the second bank row exists for the
        // click.
        rows(banks);
        banks.getChildAt(1).performClick();
        click(adder, R.id.button_add);
        assertEquals("请输入银行卡号", ShadowToast.getTextOfLatestToast());
        type(adder, R.id.et_bank_number, "1234");
        click(adder, R.id.button_add);
        assertEquals("请输入持卡人姓名", ShadowToast.getTextOfLatestToast());
        type(adder, R.id.et_bank_user, "李四");
        click(adder, R.id.button_add);
        settle();
        // All fields pass the screen's checks but the server rejects 1234, so the screen stays
        // open and no card is stored.
        assertEquals("卡号格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(adder.isFinishing());
        assertTrue(server.store().cards.isEmpty());
    }

    /**
     * Recharge: an empty amount is refused; the Alipay stand-in's unpaid answer leaves the balance; set to
     * paid (9000) the server is told and credits the balance.
     */
    @Test
    public void rechargeUnpaidThenPaid() throws Exception {
        Store.User user = signUp("13800000005");
        ChongPayActivity pay = Robolectric.buildActivity(ChongPayActivity.class).setup().get();
        click(pay, R.id.bt_pay);
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());

        type(pay, R.id.et_money, "50");
        click(pay, R.id.bt_pay);
        settleUntil(this, () -> "用户取消支付宝支付".equals(ShadowToast.getTextOfLatestToast()));
        // The unpaid attempt still leaves one recharge record, yet the balance stays 0 and the
        // screen stays open.
        assertEquals(1, server.store().recharges.size());
        assertEquals(0, user.balance, 0.001);
        assertFalse(pay.isFinishing());

        // PayTask's static answer field decides what the pay call returns; a map with resultStatus
        // 9000 makes the next payment succeed.
        Field answer = Class.forName("com.alipay.sdk.app.PayTask").getDeclaredField("answer");
        answer.setAccessible(true);
        answer.set(null, Collections.singletonMap("resultStatus", "9000"));
        try {
            click(pay, R.id.bt_pay);
            settleUntil(this, pay::isFinishing);
        } finally {
            // The field is put back to null in finally, so later tests get the unpaid answer again
            // even if this click fails.
            answer.set(null, null);
        }
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        assertEquals(50, user.balance, 0.001);
    }

    // ---- helpers

    /** Settles until done holds (at most about 12 s), then once more. */
    static void settleUntil(AppTest test, BooleanSupplier done) {
        // Stops as soon as done holds, after at most 40 settles; the extra settle lets work
        // started by the final state finish, and the assertion fails if done never held.
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            test.settle();
        }
        test.settle();
        assertTrue(done.getAsBoolean());
    }

    private void pickDate(Activity activity, int id) {
        click(activity, id);
        // The click must have shown a DatePickerDialog as the latest dialog, or the cast fails.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The positive button confirms the date the dialog opened on, and the idle delivers its
        // callback to the screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Unlike SubmitOrderTest's coupon, this one takes the store, state and end from the caller and
     * fixes game 1, so any test with a store can seed coupons.
     */
    static void coupon(Store store, Store.User user, String title, int state, long end) {
        Store.Coupon c = new Store.Coupon();
        c.id = store.nextId();
        c.uid = user.id;
        c.title = title;
        c.state = state;
        c.game = 1;
        c.end = end;
        store.coupons.put(c.id, c);
    }

    /** The card chooser marks only the default card (state 2), also when another card reuses its row. */
    @Test
    public void chooserMarksOnlyDefaultCard() {
        Store.User user = signUp("13800000004");
        // Fifteen cards, none default by isDefault, with numbers ending 10 through 24 so each is
        // distinct.
        for (int i = 0; i < 15; i++) {
            card(user, "62170000123456" + (10 + i), 0);
        }
        // The first card in the store's iteration order gets state 2, the mark the chooser must
        // show.
        server.store().cards.values().iterator().next().state = 2;
        RecyclerView cards = Robolectric.buildActivity(ChooseBankActivity.class).setup().get().findViewById(R.id.choose_recycler_view);
        settle();
        // A 300-pixel-high list shows only a few rows; scrolling 2000 pixels pushes row 0 off, so
        // its view is reused for a later card.
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 300);
        cards.scrollBy(0, 2000);
        assertNull(cards.findViewHolderForAdapterPosition(0));
        for (int i = 0; i < cards.getChildCount(); i++) {
            // None of the rows now on screen is the marked card, so every choose image must be
            // empty, the reused one included.
            assertNull(((ImageView) cards.getChildAt(i).findViewById(R.id.image_choose)).getDrawable());
        }
    }

    private void order(Store.User user, String price, int payment, int daysAgo) {
        Store.Order o = new Store.Order();
        o.id = server.store().nextId();
        o.uid = user.id;
        o.type = 1;
        o.typeid = 1;
        o.state = 2;
        o.price = price;
        o.payment = payment;
        // 86400L makes the product a long; daysAgo 10 puts paytime 864000 seconds before now.
        o.paytime = System.currentTimeMillis() / 1000 - daysAgo * 86400L;
        server.store().orders.put(o.id, o);
    }

    private void card(Store.User user, String number, int isDefault) {
        Store.Card c = new Store.Card();
        c.id = server.store().nextId();
        c.uid = user.id;
        // Every seeded card has bank 2 with title 中国建设银行; only the number and the default flag
        // vary.
        c.bank_id = 2;
        c.title = "中国建设银行";
        c.number = number;
        c.isDefault = isDefault;
        server.store().cards.put(c.id, c);
    }

    /** Clicks and idles the main looper, which ButterKnife's debounce needs before the next click. */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /** The texts of each row of a recycler, joined by spaces, after a layout pass. */
    static List<String> rows(RecyclerView recycler) {
        // A height of 4000 pixels leaves room for all rows in these tests, so each item gets a
        // child view to read.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 4000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            out.add(String.join(" ", texts(recycler.getChildAt(i))));
        }
        return out;
    }
}
