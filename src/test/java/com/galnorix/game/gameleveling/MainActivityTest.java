/*
 * Checks the main screen's first run against the test server: the activity gets a token that the
 * server has stored, opens the pager on page 1 with the League form's texts, and answers the back
 * key with an exit dialog.
 */
package com.galnorix.game.gameleveling;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.galnorix.game.gameleveling.activity.MainActivity;
import com.galnorix.game.gameleveling.net.Share;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTest {

    /** The token is fetched and saved, the pager opens on the play tab's League page; back asks to exit. */
    @Test
    public void startFetchesTokenAndShowsLeaguePage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The token is fetched on start, so the test settles before it reads the saved token.
        settle();
        String token = Share.getToken(activity);
        assertTrue(server.store().tokens.contains(token));
        ViewPager pager = activity.findViewById(R.id.main_view_pager);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(texts(activity).contains("下一步"));
        assertTrue(texts(activity).contains("目标段位"));

        // onKeyDown is called directly with a back key-down event, and the dialog is then found
        // through Robolectric's record of the latest alert dialog.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
