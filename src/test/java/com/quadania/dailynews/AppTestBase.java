package com.quadania.dailynews;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lcodecore.base.utils.SPUtils;
import com.quadania.dailynews.db.DaoManager;

import butterknife.internal.DebouncingOnClickListener;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the job tests: starts the server stand-in (stubs/server) once per JVM on the port of the cetus.base_url
 * setting, and waits on the main looper for the app's asynchronous answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** The running server (CetusServer, in the default package, so reached by reflection). */
    static Object server;

    @Before
    public void startServer() throws Exception {
        // Robolectric makes a new App and files for each test, but DaoManager's statics outlive it: reopen.
        closeDatabase();
        DaoManager.setupDataBase(App.instance);
        // ButterKnife's click debounce is a static flag re-enabled by a post that a test's end may drop.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        // A system property is shared by the whole JVM, unlike statics that may be reset between
        // tests, so the server starts only once.
        if (System.getProperty("cetus.started") == null) {
            restartServer();
            System.setProperty("cetus.started", "1");
        }
    }

    static void closeDatabase() throws Exception {
        DaoManager.closeConnection();
        // Every cached static is cleared so setupDataBase builds the whole chain anew against the
        // new App.
        for (String name : new String[]{"manager", "sDaoSession", "sHelper", "sDaoMaster"}) {
            Field field = DaoManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    static void restartServer() throws Exception {
        // The port comes from cetus.base_url, the same setting the app uses, so both agree; start
        // returns the running server.
        server = Class.forName("CetusServer").getMethod("start", int.class)
                .invoke(null, URI.create(System.getProperty("cetus.base_url")).getPort());
    }

    static void stopServer() throws Exception {
        server.getClass().getMethod("stop").invoke(server);
    }

    /** Stops the server stand-in and gives every request this answer instead, until the returned server stops. */
    static HttpServer answerAll(String json) throws Exception {
        stopServer();
        // Binds the port just freed by the stopped server, so the app reaches this one unchanged;
        // callers must stop it and then call restartServer().
        HttpServer fake = HttpServer.create(new InetSocketAddress(URI.create(System.getProperty("cetus.base_url")).getPort()), 0);
        fake.createContext("/", exchange -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the character count; Chinese text takes more
            // bytes than characters.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        fake.start();
        return fake;
    }

    static void await(BooleanSupplier condition) {
        // Ten seconds at most; each round runs the main looper's due tasks, then sleeps 10 ms so
        // background threads can answer.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void awaitToast(String text) {
        // Only the latest toast counts, so a matching toast followed by another one never
        // satisfies this.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs in through the login screen and the QQ sign-in stand-in, as a user would. */
    static void login() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.bt_login_qq).performClick();
        // The login screen finishes itself once sign-in completes.
        await(login::isFinishing);
        // Consumes the screen that login starts, so a test's nextStarted() sees only its own
        // launches.
        shadowOf(App.instance).getNextStartedActivity();
    }

    /** Puts yuan on the logged-in user's balance at the server. */
    static void credit(int yuan) throws Exception {
        server.getClass().getMethod("credit", int.class, long.class)
                .invoke(server, SPUtils.getInt(App.instance, "uid"), yuan * 100L);
    }

    static Intent nextStarted() {
        return shadowOf(App.instance).getNextStartedActivity();
    }

    /** The visible texts of a view tree, joined by " | ". */
    static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // Hidden subtrees are skipped entirely, and empty texts add nothing.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Every text is followed by the separator, so a non-empty result always ends in " | ".
            sb.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    static View content(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}
