/*
 * Drives EditActivity, a form for game accounts, under Robolectric. Tests fill its four text
 * fields, pick from its dialogs, tap save and the row swipe menu, then check the toast, the
 * accounts in the server's store and the rows the list shows. Every helper click is followed by
 * settle(), so the work that click set off has run before the next assertion. pick finds the
 * dialog's lists and its 确定 label by walking the dialog's view tree, so it depends on the lists'
 * tree order. rows lays the recycler out by hand so that its row views exist to be read.
 */
package com.galnorix.game.gameleveling;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galnorix.game.gameleveling.activity.EditActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.Store;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GameAccountTest extends AppTest {

    /**
     * Builds and sets up the activity, then calls settle() before returning.
     * chooseBeforeZonesArrive skips this helper so that it can catch the screen before that step.
     */
    private EditActivity open() {
        EditActivity activity = Robolectric.buildActivity(EditActivity.class).setup().get();
        settle();
        return activity;
    }

    private void click(View view) {
        view.performClick();
        settle();
    }

    /**
     * Values are matched to ids by index, so the argument order must follow ids: account,
     * password, phone, role name. An empty string leaves that field blank.
     */
    private static void fill(EditActivity a, String account, String pass, String phone, String role) {
        String[] values = {account, pass, phone, role};
        int[] ids = {R.id.game_acount, R.id.game_password, R.id.game_phone, R.id.game_zhi_hero};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) a.findViewById(ids[i])).setText(values[i]);
        }
    }

    /**
     * Depth-first, pre-order walk that adds v and each descendant that is an instance of type to
     * out. The result follows tree order, which is how pick tells the first list (zone) from the
     * second (server).
     */
    private static void views(View v, Class<?> type, List<View> out) {
        if (type.isInstance(v)) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                views(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }

    /** Picks the zone and server (list positions) in the zone picker and confirms. */
    private void pickZone(EditActivity a, int zone, int server) {
        pick(a, R.id.img_daqu_choose, zone, server);
    }

    /** Opens the picker of the button, picks the list positions and confirms. */
    private void pick(EditActivity a, int button, int... at) {
        click(a.findViewById(button));
        // Takes the newest AlertDialog, so the button click must have shown its picker as a
        // dialog. Its decor view is the root searched for lists and the confirm label.
        View root = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        List<View> lists = new ArrayList<>();
        views(root, ListView.class, lists);
        // Position at[i] is clicked in the i-th ListView found, so passing more positions than the
        // dialog has lists throws. performItemClick needs a row view, so one is built from the
        // adapter for that position.
        for (int i = 0; i < at.length; i++) {
            ListView list = (ListView) lists.get(i);
            list.performItemClick(list.getAdapter().getView(at[i], null, list), at[i], 0);
        }
        List<View> texts = new ArrayList<>();
        views(root, TextView.class, texts);
        // Confirms by matching the text 确定 on every TextView instead of using a dialog button
        // constant. A Button is a TextView, so a button with that label matches as well.
        for (View t : texts) {
            if (((TextView) t).getText().toString().equals("确定")) {
                click(t);
            }
        }
    }

    private static List<String> rows(EditActivity a) {
        RecyclerView recycler = a.findViewById(R.id.game_recycler);
        // Measures the recycler 1080 wide and at most 1920 high, then lays it out, so that it
        // creates row views. Only rows that fit in that height are created, so only those are
        // returned.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        recycler.layout(0, 0, 1080, recycler.getMeasuredHeight());
        List<String> out = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            // Reads each row's item_id text, for example "ID lol001", so a printed result looks
            // like "[ID lol001]".
            out.add(((TextView) recycler.getChildAt(i).findViewById(R.id.item_id)).getText().toString());
        }
        return out;
    }

    /** Clicks the row's swipe menu item (0 删除, 1 编辑) and confirms the dialog. */
    private void menu(EditActivity a, int row, int item) {
        RecyclerView recycler = a.findViewById(R.id.game_recycler);
        // Takes the row as a ViewGroup whose second child holds the swipe menu items; item indexes
        // into that group.
        ViewGroup menu = (ViewGroup) ((ViewGroup) recycler.getChildAt(row)).getChildAt(1);
        click(menu.getChildAt(item));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Both menu actions ask for confirmation, so the positive button of the newest dialog is
        // clicked.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** A League account is added with the zone chosen in the picker and listed. */
    @Test
    public void addsAccountWithZonePicker() {
        Store.User user = signUp("13800000031");
        EditActivity a = open();
        fill(a, "lol001", "pw001", "13800000031", "亚索");
        // Zone position 1 and server position 1 show 德玛西亚. With no game chosen in the spinner, the
        // save stores type 1 and largeid 202.
        pickZone(a, 1, 1);
        assertEquals("德玛西亚", ((TextView) a.findViewById(R.id.game_da_qu)).getText().toString());
        click(a.findViewById(R.id.save_button));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The store is empty before this save, so the first value is the account just added.
        Store.Account saved = server.store().accounts.values().iterator().next();
        assertEquals(user.id, saved.uid);
        assertEquals(1, saved.type);
        assertEquals(202, saved.largeid);
        assertEquals("lol001 pw001 13800000031 亚索", saved.account + " " + saved.pass + " " + saved.phone + " " + saved.rolename);
        assertEquals("[ID lol001]", rows(a).toString());
        // A successful add clears the form.
        assertEquals("", ((EditText) a.findViewById(R.id.game_acount)).getText().toString());
    }

    /** Empty-field messages, in the form's order; nothing is sent until all are given and a zone is picked. */
    @Test
    public void emptyFieldMessages() {
        signUp("13800000032");
        EditActivity a = open();
        String[] values = {"lol002", "pw002", "13800000032", "盖伦"};
        String[] messages = {"请输入游戏账号", "请输入密码", "请输入电话号码", "请输入您的角色名称", "请选择大区"};
        // Round i fills only the first i fields, so save stops at the first empty one. For
        // example, i = 2 sets account and password, leaves phone empty and gives 请输入电话号码. Round 4
        // fills all four fields, so only the missing zone is left, which gives the fifth message.
        for (int i = 0; i < messages.length; i++) {
            String[] given = new String[4];
            for (int j = 0; j < 4; j++) {
                given[j] = j < i ? values[j] : "";
            }
            fill(a, given[0], given[1], given[2], given[3]);
            click(a.findViewById(R.id.save_button));
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
        }
        assertTrue(server.store().accounts.isEmpty());
    }

    /** The swipe menu edits an account in place (its game chosen, zone picked anew) and deletes it. */
    @Test
    public void swipeMenuEditsAndDeletes() {
        Store.User user = signUp("13800000033");
        // The account is put straight into the store before the activity opens, so it is the only
        // row: type 3, game 王者荣耀, zone 3101.
        Store.Account acc = new Store.Account();
        acc.id = server.store().nextId();
        acc.uid = user.id;
        acc.type = 3;
        acc.game = "王者荣耀";
        acc.largeid = 3101;
        acc.large = "安卓QQ一区";
        acc.account = "old";
        acc.pass = "oldpw";
        acc.phone = "13800000033";
        acc.rolename = "提莫";
        server.store().accounts.put(acc.id, acc);
        EditActivity a = open();
        assertEquals("[ID old]", rows(a).toString());

        // Item 1 loads the account into the form, sets the zone text and moves the spinner to its
        // game.
        menu(a, 0, 1);
        assertEquals("old", ((EditText) a.findViewById(R.id.game_acount)).getText().toString());
        assertEquals("安卓QQ一区", ((TextView) a.findViewById(R.id.game_da_qu)).getText().toString());
        assertEquals("王者荣耀", ((Spinner) a.findViewById(R.id.game_spinner)).getSelectedItem());
        // A further settle() runs before saving, so the loaded zone must still be there after the
        // spinner's own selection work. Compare switchingGameDropsZone, where a real game change
        // drops the zone.
        settle();
        click(a.findViewById(R.id.save_button));   // saved as shown: zone and role kept
        // Saving without changes keeps largeid 3101 and the role on the same acc object, which
        // shows the edit updates the stored account in place.
        assertEquals("修改成功 3101 提莫", ShadowToast.getTextOfLatestToast() + " " + acc.largeid + " " + acc.rolename);
        // Lays the recycler out again so that row 0 exists for the next menu call.
        rows(a);
        menu(a, 0, 1);
        settle();
        fill(a, "hok001", "pw", "13800000033", "李白");
        // For this game, picks (1, 1) give 苹果QQ二区, largeid 3202, while type stays 3. The store
        // still holds one account, so the edit added nothing.
        pickZone(a, 1, 1);
        click(a.findViewById(R.id.save_button));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store().accounts.size());
        assertEquals("hok001 3 3202 苹果QQ二区", acc.account + " " + acc.type + " " + acc.largeid + " " + acc.large);

        // after an edit the cleared form adds a new account
        fill(a, "hok002", "pw", "13800000033", "韩信");
        pickZone(a, 0, 0);
        click(a.findViewById(R.id.save_button));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.store().accounts.size());
        assertEquals("[ID hok001, ID hok002]", rows(a).toString());

        // Item 0 on row 0 deletes hok001, the first row, and leaves hok002.
        menu(a, 0, 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store().accounts.size());
        assertEquals("hok002", server.store().accounts.values().iterator().next().account);
        assertEquals("[ID hok002]", rows(a).toString());
    }

    /** The rank button offers the game's ranks; the picked rank is shown and saved. */
    @Test
    public void rankPickerSavesRank() {
        signUp("13800000034");
        EditActivity a = open();
        // The rank dialog has a single list. Position 1 shows 青铜 and is saved as dan 2, and
        // picking a rank does not fill the zone text.
        pick(a, R.id.img_duan_choose, 1);
        assertEquals("青铜", ((TextView) a.findViewById(R.id.show_duan)).getText().toString());
        assertEquals("", ((TextView) a.findViewById(R.id.game_da_qu)).getText().toString());
        fill(a, "lol003", "pw", "13800000034", "亚索");
        pickZone(a, 0, 0);
        click(a.findViewById(R.id.save_button));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.store().accounts.values().iterator().next().dan);
    }

    /** A zone picked for one game is dropped when the game is switched: it is not saved for the other game. */
    @Test
    public void switchingGameDropsZone() {
        signUp("13800000035");
        EditActivity a = open();
        fill(a, "lol004", "pw", "13800000035", "亚索");
        pickZone(a, 1, 1);
        ((Spinner) a.findViewById(R.id.game_spinner)).setSelection(1, true);
        settle();
        assertEquals("", ((TextView) a.findViewById(R.id.game_da_qu)).getText().toString());
        click(a.findViewById(R.id.save_button));
        assertEquals("请选择大区", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().accounts.isEmpty());
    }

    /** The choose buttons, tapped before the zones and ranks have come, do not crash the screen. */
    @Test
    public void chooseBeforeZonesArrive() {
        signUp("13800000036");
        synchronized (server.store()) {   // holds the server's replies
            // Built without open(), so settle() never runs. After each tap only the main looper is
            // idled, which shows the toast while the server's replies are still held.
            EditActivity a = Robolectric.buildActivity(EditActivity.class).setup().get();
            a.findViewById(R.id.img_daqu_choose).performClick();
            shadowOf(getMainLooper()).idle();
            assertEquals("暂无大区信息", ShadowToast.getTextOfLatestToast());
            a.findViewById(R.id.img_duan_choose).performClick();
            shadowOf(getMainLooper()).idle();
            assertEquals("暂无段位信息", ShadowToast.getTextOfLatestToast());
        }
    }
}
