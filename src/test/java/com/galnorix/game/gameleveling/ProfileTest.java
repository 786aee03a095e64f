/*
 * Tests the profile screen, InfoActivity, reached from the me tab of MainActivity. It covers
 * editing the nickname and phone, choosing and cropping a new head image, and the entries for
 * password change, game accounts and logout. profile() sets up MainActivity, clicks tv_info on the
 * UserFragment, and builds InfoActivity from the intent that click started, leaving main set for
 * checks on the main screen. Server results are read straight from Store.User after a submit,
 * while Share holds the device's saved uid, type and token.
 */
package com.galnorix.game.gameleveling;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galnorix.game.gameleveling.activity.EditActivity;
import com.galnorix.game.gameleveling.activity.InfoActivity;
import com.galnorix.game.gameleveling.activity.LoadActivity;
import com.galnorix.game.gameleveling.activity.LoginOrForgetOrRegisterActivity;
import com.galnorix.game.gameleveling.activity.MainActivity;
import com.galnorix.game.gameleveling.fragment.UserFragment;
import com.galnorix.game.gameleveling.net.Share;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import server.Store;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTest {

    /**
     * Set by profile(); the logout test checks that it finishes along with the profile screen.
     */
    private MainActivity main;

    /** Opens the profile as the app does: me tab, 个人资料. */
    private InfoActivity profile() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserFragment) {
                // Only starts InfoActivity if a UserFragment is present; otherwise no intent is
                // started and building InfoActivity below fails.
                f.getView().findViewById(R.id.tv_info).performClick();
            }
        }
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
    }

    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Settles after the click so server replies and their toasts arrive before the caller
        // asserts.
        settle();
    }

    /**
     * Only changes the field's text; nothing is sent until tv_tijiao is clicked.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Nickname and phone are saved on the server; unchanged, empty or taken values are refused with a message. */
    @Test
    public void editsNicknameAndPhone() {
        Store.User user = signUp("13800000021");
        signUp("13800000022");
        // The second signUp only exists to own 13800000022; saveUid makes the first user the one
        // the profile screen edits.
        Share.saveUid(context, user.id);
        InfoActivity info = profile();
        assertEquals(user.title, ((EditText) info.findViewById(R.id.user_nick)).getText().toString());
        click(info, R.id.tv_tijiao);
        // Submitting the loaded values unchanged is refused with "没有做修改".
        assertEquals("没有做修改", ShadowToast.getTextOfLatestToast());

        type(info, R.id.user_nick, "");
        click(info, R.id.tv_tijiao);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        type(info, R.id.user_nick, "新昵称");
        type(info, R.id.user_phone, "13800000022");
        click(info, R.id.tv_tijiao);
        // The phone already belongs to the second user, so the server refuses it; the screen stays
        // open and the stored phone is unchanged.
        assertEquals("该手机号已被使用", ShadowToast.getTextOfLatestToast());
        assertFalse(info.isFinishing());
        assertEquals("13800000021", user.phone);

        type(info, R.id.user_phone, "13900000021");
        click(info, R.id.tv_tijiao);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // A successful save finishes the screen and writes both nickname and phone to the user.
        assertTrue(info.isFinishing());
        assertEquals("新昵称", user.title);
        assertEquals("13900000021", user.phone);
    }

    /** A picked image is cropped square (UCrop), uploaded, and saved as the member's head. */
    @Test
    public void newHeadIsCroppedUploadedAndSaved() throws Exception {
        Store.User user = signUp("13800000023");
        InfoActivity info = profile();
        File picked = new File(context.getCacheDir(), "picked.png");
        // A 600 by 400 PNG: because it is not square, the 250 by 250 file checked later shows the
        // crop and resize happened.
        Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        click(info, R.id.user_head);
        // The head click asks for an image with ACTION_PICK on external images; receiveResult
        // hands back the written file's URI as the user's choice.
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // InfoActivity then starts UCrop with REQUEST_CROP; the test builds UCropActivity itself
        // and presses its button labelled 确定.
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        for (View v : cropper.getWindow().getDecorView().getTouchables()) {
            if (v instanceof Button && ((Button) v).getText().toString().equals("确定")) {
                v.performClick();
            }
        }
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // The cropper's own result intent is passed back to InfoActivity, which then uploads the
        // file; settle lets the upload reply arrive.
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        settle();
        assertEquals("图片上传成功", ShadowToast.getTextOfLatestToast());
        Store.Upload upload = server.store().uploads.values().iterator().next();
        File head = new File(info.getExternalCacheDir(), "image.png");
        Bitmap cropped = BitmapFactory.decodeFile(head.getPath());
        assertEquals(250, cropped.getWidth());
        assertEquals(250, cropped.getHeight());

        click(info, R.id.tv_tijiao);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Only after the later submit is the uploaded picture path saved as the user's head.
        assertEquals(upload.pic, user.iconpat);
    }

    /** Change password (phone members only), game accounts, and log out (saved member cleared, login screen). */
    @Test
    public void passwordAccountsAndLogOut() {
        signUp("13800000024");
        String token;
        InfoActivity info = profile();
        click(info, R.id.update_pwd_linear);
        Intent pwd = shadowOf(info).getNextStartedActivity();
        assertEquals(LoginOrForgetOrRegisterActivity.class.getName(), pwd.getComponent().getClassName());
        // The password entry opens LoginOrForgetOrRegisterActivity with the extra code set to 3.
        assertEquals(3, pwd.getIntExtra("code", 0));
        click(info, R.id.game_count_linear);
        assertEquals(EditActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());

        // Read before logout to show that logging out keeps the token.
        token = Share.getToken(context);
        click(info, R.id.out_button);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Logout resets the saved uid and type to 0 but leaves the token as it was.
        assertEquals(0, Share.getUid(context));
        assertEquals(0, Share.getType(context));
        assertEquals(token, Share.getToken(context));
        Intent load = shadowOf(info).getNextStartedActivity();
        assertEquals(LoadActivity.class.getName(), load.getComponent().getClassName());
        // LoadActivity is started with out=12, and both the profile screen and main finish.
        assertEquals(12, load.getIntExtra("out", 0));
        assertTrue(info.isFinishing());
        assertTrue(main.isFinishing());

        signUp("13800000025");
        // Type 3 is the type a QQ login saves, and for it the password entry is hidden.
        Share.saveType(context, 3);
        info = profile();
        assertFalse(info.findViewById(R.id.update_pwd_linear).isShown());
    }
}
