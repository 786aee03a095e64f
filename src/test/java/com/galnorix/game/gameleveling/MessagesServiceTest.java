/*
 * Drives the message and after-sales screens against the test server. Each test builds a list
 * screen, reads the intent it starts, and builds the details screen from that same intent, so the
 * extras one activity writes are the ones the next reads. The empty cases come from editing the
 * server seed before an activity is built. current() lays a ViewPager out at a fixed size so the
 * page on show can be found by its position.
 */
package com.galnorix.game.gameleveling;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.galnorix.game.gameleveling.activity.MsgActivity;
import com.galnorix.game.gameleveling.activity.MsgDetailsActivity;
import com.galnorix.game.gameleveling.activity.ServiceActivity;
import com.galnorix.game.gameleveling.activity.ServiceDetailsActivity;
import com.galnorix.game.gameleveling.net.Contact;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.galnorix.game.gameleveling.WalletTest.click;
import static com.galnorix.game.gameleveling.WalletTest.rows;
import static com.galnorix.game.gameleveling.WalletTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessagesServiceTest extends AppTest {

    /** The messages newest first, one per page; 阅读全文 opens the details of that message by id. */
    @Test
    public void messagesOpenDetailsById() {
        signUp("13800000021");
        MsgActivity msg = Robolectric.buildActivity(MsgActivity.class).setup().get();
        settle();
        ViewPager pager = msg.findViewById(R.id.msg_view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        View first = current(pager);
        assertEquals("客服时间调整", ((TextView) first.findViewById(R.id.msg_title)).getText().toString());
        assertTrue(texts(first).contains("客服在线时间调整为9:00-24:00。"));
        first.findViewById(R.id.msg_yuedu).performClick();
        Intent open = shadowOf(msg).getNextStartedActivity();
        // The message id travels in the int extra "name". 0 is the default the check would see if
        // it were absent.
        assertEquals(3, open.getIntExtra("name", 0));

        MsgDetailsActivity details = Robolectric.buildActivity(MsgDetailsActivity.class, open).setup().get();
        settle();
        assertEquals("客服时间调整", text(details, R.id.details_title));
        assertEquals("即日起客服在线时间调整为每日9:00-24:00。", text(details, R.id.details_content));

        // Built from a bare intent with id 99, which none of the seeded messages has, to cover the
        // missing case.
        MsgDetailsActivity missing = Robolectric.buildActivity(MsgDetailsActivity.class,
                new Intent(context, MsgDetailsActivity.class).putExtra("name", 99)).setup().get();
        settle();
        assertEquals("消息不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(missing, R.id.details_title));
    }

    /**
     * The categories in a cover flow (name and dot follow the page); a category opens its tasks with its tab
     * selected; other tabs load theirs, one with none says so and clears the list; a task opens its page in the
     * web view of MsgDetailsActivity.
     */
    @Test
    public void afterSalesCategoriesTasksAndPage() {
        signUp("13800000022");
        // Empties the tasks of the seed's third category (index 2) before the screen loads, so tab
        // 2 later has nothing to list.
        server.store().seed.getAsJsonArray("service").get(2).getAsJsonObject().add("tasks", new JsonArray());
        ServiceActivity service = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        settle();
        assertEquals("订单问题", text(service, R.id.tv_title_name));
        ViewPager pager = service.findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        // Without smooth scrolling the page changes at once, so the title and the dots update
        // without running the animation.
        pager.setCurrentItem(1, false);
        assertEquals("支付问题", text(service, R.id.tv_title_name));
        ViewGroup dots = service.findViewById(R.id.index_linear);
        // The dot of the shown page is enabled and the others are disabled.
        assertFalse(dots.getChildAt(0).isEnabled());
        assertTrue(dots.getChildAt(1).isEnabled());
        current(pager).performClick();
        Intent open = shadowOf(service).getNextStartedActivity();
        // Clicking page 1 starts the task screen with type 2, which the details screen shows as
        // tab position 1.
        assertEquals(2, open.getIntExtra("type", 0));

        ServiceDetailsActivity details = Robolectric.buildActivity(ServiceDetailsActivity.class, open).setup().get();
        settle();
        TabLayout tabs = details.findViewById(R.id.tab_layout);
        RecyclerView tasks = details.findViewById(R.id.recycler_view);
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals("支付问题", text(details, R.id.title));
        assertEquals(Arrays.asList("支持哪些支付方式？", "支付成功订单未更新？"), rows(tasks));

        tabs.getTabAt(2).select();
        settle();
        // An empty reply toasts and empties the list instead of keeping the previous tab's rows.
        assertEquals("无更多数据", ShadowToast.getTextOfLatestToast());
        assertTrue(rows(tasks).isEmpty());

        tabs.getTabAt(3).select();
        settle();
        assertEquals("售后服务", text(details, R.id.title));
        assertEquals(Arrays.asList("未在时限内完成怎么办？", "如何提现？"), rows(tasks));
        // Child 1 is the second task shown. Its page URL, under the server url, goes in the "name"
        // extra with code 1, which makes MsgDetailsActivity show its web view.
        tasks.getChildAt(1).performClick();
        Intent page = shadowOf(details).getNextStartedActivity();
        assertEquals(1, page.getIntExtra("code", 0));
        assertEquals(server.url() + "/task/7.html", page.getStringExtra("name"));

        MsgDetailsActivity web = Robolectric.buildActivity(MsgDetailsActivity.class, page).setup().get();
        WebView view = web.findViewById(R.id.web_view);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(View.GONE, web.findViewById(R.id.details_scroll).getVisibility());
        assertEquals(server.url() + "/task/7.html", shadowOf(view).getLastLoadedUrl());
    }

    /** No categories (code 200, an empty list): the screen stays open and shows none. */
    @Test
    public void noCategories() {
        server.store().seed.add("service", new JsonArray());
        ServiceActivity service = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        settle();
        assertFalse(service.isFinishing());
        // With no first category, the title has nothing to name.
        assertEquals("", text(service, R.id.tv_title_name));
    }

    /** 联系客服: without QQ a toast says so; with QQ it opens a chat with the service number. */
    @Test
    public void contactQqButton() {
        // Contact.QQ is a static field shared across tests, so it is reset to empty in finally
        // even when an assertion fails.
        Contact.QQ = "800012345";   // as the play tab's ad reply sets it
        try {
            ServiceActivity service = Robolectric.buildActivity(ServiceActivity.class).setup().get();
            click(service, R.id.button_lianxi);
            assertEquals("本机未安装QQ应用", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(service).getNextStartedActivity());

            PackageInfo qq = new PackageInfo();
            qq.packageName = "com.tencent.mobileqq";
            // Installing a package of that name in the shadow package manager makes the screen
            // treat the chat app as present.
            shadowOf(context.getPackageManager()).installPackage(qq);
            click(service, R.id.button_lianxi);
            Intent chat = shadowOf(service).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, chat.getAction());
            // The chat URI embeds the number from Contact.QQ as uin.
            assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800012345&version=1", chat.getDataString());
        } finally {
            Contact.QQ = "";
        }
    }

    /** The page a ViewPager shows: the child laid out at its scroll position. */
    private static View current(ViewPager pager) {
        // Measures and lays out the pager at 600 by 600 px so its children get positions. The
        // current page is the child whose left edge equals the scroll offset. Without layout,
        // every left edge would be 0.
        pager.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 600, 600);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no current page");
    }
}
