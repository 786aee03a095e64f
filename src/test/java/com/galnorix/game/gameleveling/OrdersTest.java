/*
 * Tests the order tab against the test server's store. Orders are written straight into the store
 * with chosen states, games and types. The main screen is then opened on the order tab, and its
 * list is read as one text line per row. Tabs filter orders by state, and row buttons cancel or
 * pay. The payment outcome comes from PaidAlipay.set, which unpaid() resets after each test.
 * waitFor surrounds each step because row counts change only once the server answers.
 */
package com.galnorix.game.gameleveling;

import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alipay.sdk.app.PaidAlipay;
import com.galnorix.game.gameleveling.fragment.OrderFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import server.Store;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrdersTest extends OrderTestBase {

    /**
     * Created by the first order() call, so every order in a test belongs to one member.
     */
    private Store.User user;
    private OrderFragment orders;
    private RecyclerView list;

    @After
    public void unpaid() {
        PaidAlipay.set(false);
    }

    /** An order as the server keeps it: game 1 League / 3 Honor of Kings, typeid 1 boosting, 2 companion, 3 placement. */
    private Store.Order order(int state, int game, int typeid) {
        if (user == null) {
            user = signUp("13800000020");
        }
        Store.Order o = new Store.Order();
        o.id = server.store().nextId();
        o.uid = user.id;
        o.state = state;
        o.type = game;
        o.typeid = typeid;
        // All orders share count, price, tiers and zone, so rows differ only by state, game and
        // type.
        o.num = 3;
        o.price = "32";
        o.startdan = "青铜-I";
        o.enddan = "白银-IV";
        o.thedan = "白银-II";
        o.inscriptions = "150";
        o.zonep = "祖安";
        o.zonepp = "电信";
        server.store().orders.put(o.id, o);
        return o;
    }

    private void openOrders() {
        startMain();
        main.get().findViewById(R.id.rb_order).performClick();
        settle();
        orders = page(OrderFragment.class, false);
        list = orders.getView().findViewById(R.id.recycler_view);
    }

    /**
     * Selects a tab and waits until the adapter holds the expected row count, then settles again
     * so the rows are bound before they are read.
     */
    private void tab(int position, int rows) {
        ((TabLayout) orders.getView().findViewById(R.id.tab_layout)).getTabAt(position).select();
        waitFor(() -> list.getAdapter().getItemCount() == rows);
        settle();
    }

    private void clickInRow(int row, int id) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the row
        // must be on screen.
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(id).performClick();
        settle();
    }

    /** Tabs by state 1/2/5; cancel an unpaid order; pay one (unpaid answer, then paid) and the list reloads. */
    @Test
    public void tabsCancelAndPay() {
        Store.Order boosting = order(1, 1, 1);
        Store.Order partner = order(1, 3, 2);
        order(3, 1, 3);
        order(5, 3, 1);
        openOrders();
        // Only the two state-1 orders show on the first tab; states 3 and 5 belong to the other
        // tabs.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        settle();
        String unpaid = "[王者荣耀陪练 待支付 大区:  祖安 段位:  电信 陪玩:  青铜-I 到 白银-IV 优惠0 ￥ 32 取消订单 去支付, "
                + "英雄联盟排位代练服务 待支付 游戏平台:  PC端 起始段位:  青铜-I 目标段位:  白银-IV 优惠 0 元 ￥32 取消订单 去支付]";
        // The companion order, added second, comes before the boosting order.
        assertEquals(unpaid, rows(list).toString());
        tab(1, 1);
        assertEquals("[英雄联盟定位服务 已接手 游戏平台:  PC端 上赛季段位:  白银-II 优惠 0 元 ￥32 已接手]", rows(list).toString());
        // This row reuses the placement row's holder.
        tab(2, 1);
        assertEquals("[王者荣耀排位代练服务 已完成 游戏平台:  手机端 起始段位:  青铜-I 目标段位:  白银-IV 铭文等级:  150 优惠 0 元 ￥32 删除订单 已完成]",
                rows(list).toString());
        // Back on 待支付, the rows reuse the holders of the other tabs.
        tab(0, 2);
        assertEquals(unpaid, rows(list).toString());

        clickInRow(0, R.id.bt_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertFalse(server.store().orders.containsKey(partner.id));

        clickInRow(0, R.id.bt_qr);
        assertTrue(dialogTexts().contains("英雄联盟排位代练 ￥ 32"));
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.bt_pay).performClick();
        // First attempt: the payment reports unpaid, a toast appears and the order stays at state
        // 1.
        waitFor(() -> "用户取消支付宝支付".equals(toast()));
        assertEquals(1, boosting.state);
        PaidAlipay.set(true);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.bt_pay).performClick();
        waitFor(OrderTestBase::paidShown);
        assertEquals(2, boosting.state);
        // Advances the main looper one second after the success picture, allowing the dialog to
        // close and the list to reload. The paid order has left the unpaid tab, so the tab ends
        // empty.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /** OrderAdapter's labels for the states of the paid tab (2 paid, 4 boosted, 6 in progress) and the League companion row. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void rowsByStateAndType() {
        order(2, 1, 2);
        order(4, 1, 1);
        order(6, 3, 1);
        openOrders();
        tab(1, 3);
        assertEquals("[王者荣耀排位代练服务 正在代练 游戏平台:  手机端 起始段位:  青铜-I 目标段位:  白银-IV 铭文等级:  150 优惠 0 元 ￥32 正在代练, "
                + "英雄联盟排位代练服务 代练完成 游戏平台:  PC端 起始段位:  青铜-I 目标段位:  白银-IV 优惠 0 元 ￥32 代练完成, "
                + "英雄联盟大神陪玩 已支付 大区:  祖安 段位:  电信 陪玩:  3局 优惠0 ￥ 32 已支付]", rows(list).toString());
        for (int i = 0; i < 3; i++) {
            // Rows not awaiting payment show their state on bt_qr, which is not clickable.
            assertFalse(list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.bt_qr).isClickable());
        }
    }

    /** Paging: scrolling to the end of the first 10 loads the next page; a payment and pull to refresh reload from page 1. */
    @Test
    public void pagingAndRefresh() throws Exception {
        for (int i = 0; i < 12; i++) {
            order(1, 1, 1);
        }
        openOrders();
        // The first page holds 10 of the 12 orders. Scrolling near the end and letting two seconds
        // of looper time pass loads the other 2.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        list.smoothScrollToPosition(9);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(11);
        settle();
        clickInRow(11, R.id.bt_qr);
        PaidAlipay.set(true);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.bt_pay).performClick();
        waitFor(OrderTestBase::paidShown);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After a payment the list reloads from page 1: 11 unpaid orders remain, but only the
        // first 10 come back.
        waitFor(() -> list.getAdapter().getItemCount() == 10);

        order(1, 3, 1);
        SwipeRefreshLayout swipe = orders.getView().findViewById(R.id.switch_layout);
        // The private mListener is read by reflection and called directly instead of a pull
        // gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // The new order comes first, which shows that the refresh reloaded from page 1.
        assertTrue(rows(list).get(0).startsWith("王者荣耀排位代练服务"));
    }

    /** A cancel the server refuses (the order is gone already) closes the loading dialog. */
    @Test
    public void refusedCancelClosesLoading() {
        Store.Order gone = order(1, 1, 1);
        openOrders();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        settle();
        // Removing the order from the store before the cancel makes the server refuse it.
        server.store().orders.remove(gone.id);
        clickInRow(0, R.id.bt_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // getLatestDialog reaches the loading dialog, which must be closed after the refusal.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
