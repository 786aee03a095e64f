package com.galnorix.game.gameleveling;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnorix.game.gameleveling.net.Share;
import com.xin.lv.yang.utils.utils.HttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import server.Store;
import server.StubServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a fresh stub server per test on 127.0.0.1, the app pointed at it, and helpers to wait
 * for replies and read the screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StubServer server;
    protected Context context;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        HttpUtils.setServer(server.url());
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        settle();
        server.stop();
    }

    /** Runs the main looper until the network replies have come in and been handled. */
    protected void settle() {
        // At least 12 rounds, then on while requests are still running (a slow machine), for 10 s at most.
        for (int i = 0; i < 12 || (i < 400 && running() > 0); i++) {
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(getMainLooper()).idle();
    }

    private static int running() {
        try {
            Field client = HttpUtils.class.getDeclaredField("client");
            client.setAccessible(true);
            return ((OkHttpClient) client.get(HttpUtils.getInstance())).dispatcher().runningCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Puts a user into the server's store and saves the uid as the app does on login. */
    protected Store.User signUp(String phone) {
        Store.User user = new Store.User();
        user.id = server.store().nextId();
        user.phone = phone;
        user.pass = "abc12345";
        user.title = "玩家" + phone.substring(7);
        server.store().users.put(user.id, user);
        Share.saveUid(context, user.id);
        Share.saveType(context, user.type);
        return user;
    }

    /** All texts shown under a view, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
