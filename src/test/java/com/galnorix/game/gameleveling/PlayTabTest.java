/*
 * Drives the play tab of MainActivity under Robolectric against the test server's seeded reply. It
 * checks the ad banners, the service QQ entry, the guide dialog and the game switch, each shaped
 * by the reply and by which apps are installed. playTab builds a fresh MainActivity, keeps it in
 * main, and returns the PlayFragment's view. click taps a view and drains the main looper, and
 * install registers a package so the tab's app checks pass. Tests change the seed or the installed
 * packages before calling playTab, because the tab reads the reply while the activity is being set
 * up.
 */
package com.galnorix.game.gameleveling;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.galnorix.game.gameleveling.activity.MainActivity;
import com.galnorix.game.gameleveling.activity.WebViewActivity;
import com.galnorix.game.gameleveling.fragment.PlayFragment;
import com.galnorix.game.gameleveling.net.Contact;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

public class PlayTabTest extends AppTest {

    /**
     * Set by playTab and read by the tests to get the activities the tab starts; it is null until
     * playTab runs.
     */
    private MainActivity main;

    private View playTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the tab's server replies arrive before its views are searched and asserted on.
        settle();
        // Returns the view of the first PlayFragment found; with none, the AssertionError fails
        // the test plainly instead of on a null view.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PlayFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no play tab");
    }

    /** ButterKnife lets the next click through once the main looper has run. */
    private void click(View tab, int id) {
        tab.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Only packageName is filled in, which is enough for the QQ and Taobao presence checks to
     * pass.
     */
    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /** Banners 1, 2 and 4 open their ad's page; the third needs the Taobao app and then opens the shop in it. */
    @Test
    public void adBannersOpenTheirPages() {
        View tab = playTab();
        assertTrue(tab.findViewById(R.id.scroll_linear).isShown());
        // slots and ads are parallel arrays, so slot i must open ad ads[i]; for example, image_id4
        // must load server.url() + "/ad/4.html". The third banner is left out because it opens
        // Taobao instead.
        int[] slots = {R.id.image_id1, R.id.image_id2, R.id.image_id4};
        int[] ads = {1, 2, 4};
        for (int i = 0; i < slots.length; i++) {
            click(tab, slots[i]);
            // getNextStartedActivity removes the intent it returns, so each loop pass sees only
            // the activity started by its own click.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
            // The WebViewActivity is actually built from the captured intent, so the check is on
            // the URL its WebView really loads.
            WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
            WebView view = web.findViewById(R.id.web_view);
            assertEquals(server.url() + "/ad/" + ads[i] + ".html", shadowOf(view).getLastLoadedUrl());
        }

        click(tab, R.id.image_id3);
        // Without the Taobao package no activity starts; only the toast asking for the app
        // appears.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("请安装淘宝app", ShadowToast.getTextOfLatestToast());
        install("com.taobao.taobao");
        click(tab, R.id.image_id3);
        Intent taobao = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, taobao.getAction());
        assertEquals("taobao", taobao.getData().getScheme());
    }

    /** The service QQ number, the chat (QQ app needed), the 下单须知 guide dialog, and the LoL/HoK switch. */
    @Test
    public void serviceQqGuideAndGameSwitch() {
        // The expected number is read from the server seed, so the test follows whatever QQ value
        // the store holds.
        String qq = server.store().seed.get("qq").getAsString();
        View tab = playTab();
        assertTrue(texts(tab).contains(qq));

        click(tab, R.id.qq_frame_layout);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("本机未安装QQ应用", ShadowToast.getTextOfLatestToast());
        install("com.tencent.mobileqq");
        click(tab, R.id.qq_frame_layout);
        Intent chat = shadowOf(main).getNextStartedActivity();
        // The chat opens through an mqqwpa: URI whose uin query parameter carries the service
        // number.
        assertEquals("mqqwpa", chat.getData().getScheme());
        assertEquals(qq, chat.getData().getQueryParameter("uin"));

        click(tab, R.id.tv_xia);
        AlertDialog guide = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(guide.isShowing());
        // The dialog's body must contain the seed's "guide" text, and xia_delete must close it.
        assertTrue(texts(guide.getWindow().getDecorView()).contains(server.store().seed.get("guide").getAsString()));
        guide.findViewById(R.id.xia_delete).performClick();
        assertFalse(guide.isShowing());

        // Page 0 is the yxlm game and page 1 is wzry; the settle after each click lets the page
        // change finish before the index is read.
        ViewPager pager = tab.findViewById(R.id.yxlm_or_wzry_content);
        assertEquals(0, pager.getCurrentItem());
        click(tab, R.id.wzry);
        settle();
        assertEquals(1, pager.getCurrentItem());
        click(tab, R.id.yxlm);
        settle();
        assertEquals(0, pager.getCurrentItem());
    }

    /** With no service number from the server the chat says there is none instead of opening an empty chat. */
    @Test
    public void noServiceQq() {
        // QQ is installed here, so the QQ-app check passes and the toast can only come from the
        // blank service number.
        server.store().seed.addProperty("qq", "");
        install("com.tencent.mobileqq");
        View tab = playTab();
        click(tab, R.id.qq_frame_layout);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("暂无在线客服", ShadowToast.getTextOfLatestToast());
    }

    /** No ads in the reply: the strip stays hidden and the rest of the tab is filled. */
    @Test
    public void noAds() {
        server.store().seed.add("ads", new JsonArray());
        View tab = playTab();
        // The ad strip stays hidden, while the QQ text shows that the rest of the same reply still
        // filled the tab.
        assertFalse(tab.findViewById(R.id.scroll_linear).isShown());
        assertTrue(texts(tab).contains(server.store().seed.get("qq").getAsString()));
    }

    /** An ad reply that comes after the tab's views are gone is dropped. */
    @Test
    public void adReplyAfterViewDestroyed() {
        playTab();
        PlayFragment play = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Keeps the last PlayFragment seen in the list.
            play = f instanceof PlayFragment ? (PlayFragment) f : play;
        }
        // commitNow detaches the fragment at once, so its view is gone before getAd is called
        // directly.
        main.getSupportFragmentManager().beginTransaction().detach(play).commitNow();
        server.store().seed.addProperty("qq", "10001");
        play.getAd();
        settle();
        // The reply still reaches Contact.QQ even though the fragment has no view left to fill.
        assertEquals("10001", Contact.QQ);
    }
}
