/*
 * Drives the feedback, invite and about screens under Robolectric against the stub server from
 * AppTest, then checks what the user sees (texts, toasts, whether the activity is finishing) and
 * what the server's store received. Each test signs up its own user first, so the screens send a
 * real uid; typing, clicking and waiting come from WalletTest's helpers, with settle and
 * settleUntil letting replies arrive before asserting.
 */
package com.galnorix.game.gameleveling;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.GridView;
import android.widget.TextView;

import com.galnorix.game.gameleveling.activity.AboutActivity;
import com.galnorix.game.gameleveling.activity.IdeaActivity;
import com.galnorix.game.gameleveling.activity.YaoActivity;
import com.xin.lv.yang.utils.activity.PictureSelectorActivity;
import com.xin.lv.yang.utils.utils.HttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import server.Store;

import static com.galnorix.game.gameleveling.WalletTest.click;
import static com.galnorix.game.gameleveling.WalletTest.settleUntil;
import static com.galnorix.game.gameleveling.WalletTest.text;
import static com.galnorix.game.gameleveling.WalletTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FeedbackInviteTest extends AppTest {

    /**
     * Text with its counter, phone, two rounds of pictures picked through PictureSelectorActivity and uploaded,
     * then the opinion reaches the server with the pictures' ids and the screen closes.
     */
    @Test
    public void feedbackWithPictureReachesServer() throws Exception {
        Store.User user = signUp("13800000031");
        IdeaActivity idea = Robolectric.buildActivity(IdeaActivity.class).setup().get();
        type(idea, R.id.et_content, "接单太慢");
        // The counter shows the typed length over 200, and 接单太慢 is four characters.
        assertEquals("4/200", text(idea, R.id.tv_num));
        type(idea, R.id.et_phone, "13912345678");
        pickPicture(idea);
        // Waits until the server has stored the upload before reading the picture count.
        settleUntil(this, () -> server.store().uploads.size() == 1);
        assertEquals("1", text(idea, R.id.grid_num));
        // A second round adds to the grid: the label counts all pictures, the upload's progress shows on its own cell.
        pickPicture(idea);
        settleUntil(this, () -> server.store().uploads.size() == 2);
        assertEquals("2", text(idea, R.id.grid_num));
        GridView grid = idea.findViewById(R.id.grid_view);
        // Two picture cells plus the trailing add cell that pickPicture taps.
        assertEquals(3, grid.getAdapter().getCount());
        Field cell = grid.getAdapter().getClass().getDeclaredField("position");
        cell.setAccessible(true);
        // position is the adapter's private index of the cell showing upload progress, and 1 is
        // the second picture, counting from zero.
        assertEquals(1, cell.get(grid.getAdapter()));

        idea.findViewById(R.id.tv_tijiao).performClick();
        settle();
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        Store.Feedback sent = server.store().feedback.get(0);
        assertEquals(user.id, sent.uid);
        assertEquals("接单太慢", sent.text);
        assertEquals("13912345678", sent.phone);
        // The sent ids must be exactly the stored uploads' ids, in the order the store's map
        // yields them.
        assertArrayEquals(server.store().uploads.keySet().stream().mapToInt(Integer::intValue).toArray(), sent.icon);
        assertFalse(idea.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Still open right after the success toast and closed once two seconds of main-looper time
        // pass, so the close is delayed rather than immediate.
        assertTrue(idea.isFinishing());
    }

    /**
     * Feedback checks: the text stops at 200 with the counter; empty text is refused on the screen; a wrong phone
     * is refused by the server and the screen stays; an upload that fails (no server) is borne without a crash.
     */
    @Test
    public void feedbackChecks() throws Exception {
        signUp("13800000032");
        IdeaActivity idea = Robolectric.buildActivity(IdeaActivity.class).setup().get();
        // Submitting before any text is typed is refused with a toast.
        idea.findViewById(R.id.tv_tijiao).performClick();
        assertEquals("写点什么吧!", ShadowToast.getTextOfLatestToast());
        type(idea, R.id.et_content, String.join("", Collections.nCopies(250, "字")));
        // Typing 250 characters leaves 200 in the field, so the limit cuts input rather than
        // rejecting it.
        assertEquals(200, ((TextView) idea.findViewById(R.id.et_content)).length());
        assertEquals("200/200", text(idea, R.id.tv_num));

        HttpUtils.setServer("http://127.0.0.1:1");   // nothing listens there: the upload fails
        try {
            pickPicture(idea);
            // Several settles give the failing upload's callbacks time to run, and the test passes
            // only if none of them crashes.
            for (int i = 0; i < 8; i++) {
                settle();
            }
        } finally {
            // Restored in finally so the later submit, and the settle in stopServer, reach the
            // stub server again.
            HttpUtils.setServer(server.url());
        }
        assertTrue(server.store().uploads.isEmpty());
        // Text is now set, so only the phone is wrong; nothing may be stored and the screen must
        // stay open.
        type(idea, R.id.et_phone, "12345");
        idea.findViewById(R.id.tv_tijiao).performClick();
        settle();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().feedback.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // No delayed close is queued after a refusal, unlike after success.
        assertFalse(idea.isFinishing());
    }

    /** The invited count counts up to the server's number; sharing the link through the sheet says so. */
    @Test
    public void inviteCountsUpAndShares() {
        Store.User user = signUp("13800000033");
        for (String phone : new String[]{"13800000034", "13800000035", "13800000036"}) {
            Store.User friend = new Store.User();
            friend.id = server.store().nextId();
            friend.phone = phone;
            // pid points each friend at the signed-up user, so the server counts three invitees.
            friend.pid = user.id;
            server.store().users.put(friend.id, friend);
        }
        YaoActivity yao;
        List<String> shown = new ArrayList<>();
        synchronized (server.store()) {   // holds the server's reply until the label is watched
            yao = Robolectric.buildActivity(YaoActivity.class).setup().get();
            ((TextView) yao.findViewById(R.id.tv_person)).addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void afterTextChanged(Editable s) {
                    shown.add(s.toString());
                }
            });
        }
        settleUntil(this, () -> shown.contains("3人"));
        // The label steps through every count from 0, one text change each, rather than jumping to
        // the total.
        assertEquals(Arrays.asList("0人", "1人", "2人", "3人"), shown);

        click(yao, R.id.iv_share);
        // Item 3 is the fourth entry of the share sheet, whose success toast is checked below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals("微信朋友圈分享成功", ShadowToast.getTextOfLatestToast());
    }

    /** The app's name and version. */
    @Test
    public void aboutShowsNameAndVersion() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("关于我们", text(about, R.id.title));
        assertEquals(context.getString(R.string.app_name), text(about, R.id.about_name));
        assertEquals("版本号: 1.0", text(about, R.id.about_version));
    }

    // ---- helpers

    /** Taps the add cell, and returns a new picture file as PictureSelectorActivity would. */
    private void pickPicture(IdeaActivity idea) throws Exception {
        GridView grid = idea.findViewById(R.id.grid_view);
        // The last cell is the add cell here, and the click passes a null view.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        ShadowActivity.IntentForResult pick = shadowOf(idea).getNextStartedActivityForResult();
        // The add cell must open PictureSelectorActivity for a result, which the helper then
        // answers itself.
        assertEquals(PictureSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        File picture = File.createTempFile("shot", ".png", context.getCacheDir());
        // Starts like a PNG signature with filler bytes after, since the upload only needs a small
        // file.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        ArrayList<Uri> uris = new ArrayList<>(Collections.singletonList(Uri.fromFile(picture)));
        // The picked files come back as a Uri list under EXTRA_RETURN_RESULT, the extra the screen
        // reads.
        shadowOf(idea).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(Intent.EXTRA_RETURN_RESULT, uris));
    }
}
