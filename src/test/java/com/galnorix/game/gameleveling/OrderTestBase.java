package com.galnorix.game.gameleveling;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galnorix.game.gameleveling.activity.MainActivity;
import com.galnorix.game.gameleveling.fragment.PlayFragment;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the order tests: the main screen, its fragments, the tier picker, dialogs, toasts. */
abstract class OrderTestBase extends AppTest {

    ActivityController<MainActivity> main;

    /** Spinner selections as on a device: laid out, then reported with the selected view. */
    @Before
    public void realSpinners() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void shadowSpinners() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    void startMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
    }

    /** A fragment of the main pager, or with play set one of the play tab's pages. */
    @SuppressWarnings("unchecked")
    <T extends Fragment> T page(Class<T> type, boolean play) {
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            for (Fragment c : play && f instanceof PlayFragment ? f.getChildFragmentManager().getFragments() : List.of(f)) {
                if (type.isInstance(c)) {
                    return (T) c;
                }
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    /** Clicks and settles (ButterKnife ignores a second click until the looper has run). */
    void click(Fragment f, int id) {
        f.getView().findViewById(id).performClick();
        settle();
    }

    /** Texts of the views with these ids, joined by spaces. */
    static String shown(View root, int... ids) {
        StringJoiner out = new StringJoiner(" ");
        for (int id : ids) {
            out.add(((TextView) root.findViewById(id)).getText());
        }
        return out.toString();
    }

    static String shown(Fragment f, int... ids) {
        return shown(f.getView(), ids);
    }

    static String shown(Activity a, int... ids) {
        return shown(a.getWindow().getDecorView(), ids);
    }

    /** The open picker dialog's lists, one per shown level. */
    static List<ListView> pickerLists() {
        List<ListView> out = new ArrayList<>();
        collect(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), ListView.class, out);
        return out;
    }

    /** Picks an item per shown level of the open picker (by text) and confirms with 确定. */
    void pick(String... items) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        for (int level = 0; level < items.length; level++) {
            ListView lv = pickerLists().get(level);
            int p = items(lv).indexOf(items[level]);
            assertTrue(items[level] + " not in " + items(lv), p >= 0);
            lv.performItemClick(lv.getAdapter().getView(p, null, lv), p, lv.getAdapter().getItemId(p));
        }
        List<TextView> views = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), TextView.class, views);
        for (TextView v : views) {
            if (v.getText().toString().equals("确定")) {
                v.performClick();
            }
        }
        settle();
    }

    static List<String> items(ListView lv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            out.add(((TextView) lv.getAdapter().getView(i, null, lv)).getText().toString());
        }
        return out;
    }

    private static <V> void collect(View v, Class<V> type, List<V> out) {
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), type, out);
        }
    }

    /** Texts of the visible views under root, each followed by a space (dialogs included, which texts() skips). */
    static String visibleTexts(View root) {
        StringBuilder out = new StringBuilder();
        if (root.getVisibility() == View.VISIBLE) {
            out.append(root instanceof TextView && ((TextView) root).length() > 0 ? ((TextView) root).getText() + " " : "");
            for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
                out.append(visibleTexts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out.toString();
    }

    static String dialogTexts() {
        return visibleTexts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
    }

    /** Rows of a list, one string each ("?" for a row not laid out). */
    static List<String> rows(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            out.add(h == null ? "?" : visibleTexts(h.itemView).trim());
        }
        return out;
    }

    /** Settles until the condition holds (replies may be slow on a busy machine). */
    void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 40 && !condition.getAsBoolean(); i++) {
            settle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Whether the pay-finish dialog shows its success picture. */
    static boolean paidShown() {
        View success = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.success);
        return success != null && success.getVisibility() == View.VISIBLE;
    }

    Intent started() {
        return shadowOf(main.get()).getNextStartedActivity();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
