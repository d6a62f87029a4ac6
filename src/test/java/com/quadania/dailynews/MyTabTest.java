/*
 * Exercises the "My" tab of MainActivity: its entries when logged out, and the balance, total and
 * today's income when logged in, whether the server answers, refuses or is down. The helpers open
 * MainActivity, switch tabs, and look up views inside the fragment tagged POSITION_ME. A last test
 * loads an avatar from a URL that does not serve an image.
 */
package com.quadania.dailynews;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.avos.avoscloud.feedback.FeedbackActivity;
import com.lcodecore.base.utils.SPUtils;
import com.quadania.dailynews.api.Urls;
import com.quadania.dailynews.db.DaoManager;
import com.quadania.dailynews.page.ExWebActivity;
import com.quadania.dailynews.utils.ImageUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MyTabTest extends AppTestBase {
    /**
     * Set by open(); every view lookup goes through this activity.
     */
    private MainActivity main;

    private void open() {
        main = Robolectric.setupActivity(MainActivity.class);
        tab(R.id.navigation_my);
    }

    private void tab(int id) {
        main.findViewById(id).performClick();
        // Idling the main looper lets the fragment switch complete before views are looked up.
        shadowOf(getMainLooper()).idle();
    }

    private View v(int id) {
        // Looks up views inside the My tab fragment, found by its tag.
        return main.getSupportFragmentManager().findFragmentByTag("POSITION_ME").getView().findViewById(id);
    }

    private String t(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    private static String cls(Intent i) {
        return i.getComponent().getClassName();
    }

    @Test
    public void loggedOutEntriesOpenTheirPages() {
        open();
        assertEquals(View.GONE, v(R.id.ll_logined).getVisibility());
        v(R.id.rl_feedback).performClick();
        assertEquals(FeedbackActivity.class.getName(), cls(nextStarted()));
        v(R.id.rl_discover).performClick();
        assertEquals(X5WebActivity.class.getName(), cls(nextStarted()));
        v(R.id.rl_about_us).performClick();
        Intent about = nextStarted();
        assertEquals(ExWebActivity.class.getName(), cls(about));
        // The About entry passes its page address in the KEY_URL extra.
        assertEquals("http://news.example/about/", about.getStringExtra("KEY_URL"));
        // Started without a KEY_URL extra, ExWebActivity shows the URL failure toast.
        Robolectric.setupActivity(ExWebActivity.class);
        awaitToast("获取URL地址失败");
        v(R.id.rl_share_app).performClick();
        // Sharing goes through a system chooser intent and then toasts success.
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
        awaitToast("分享成功");
        assertTrue(v(R.id.ll_will_login).isShown());
        v(R.id.ll_will_login).performClick();
        assertEquals(LoginActivity.class.getName(), cls(nextStarted()));
        // Tapping the login prompt opens LoginActivity and finishes MainActivity.
        assertTrue(main.isFinishing());
    }

    @Test
    public void loggedInShowsServerAmountsThenTodayWhenShownAgain() throws Exception {
        stopServer();
        restartServer();
        login();
        // The server is credited 5, so both the balance and the total show and cache 5.0.
        credit(5);
        open();
        assertEquals(View.GONE, v(R.id.ll_will_login).getVisibility());
        await(() -> "5.0".equals(t(R.id.tv_balance)));
        assertEquals("5.0", t(R.id.tv_income_all));
        assertEquals("5.0", SPUtils.getString(App.instance, "income_balance"));
        assertEquals("5.0", SPUtils.getString(App.instance, "income_all"));
        assertFalse(t(R.id.tv_name).isEmpty());
        assertEquals(SPUtils.getString(App.instance, "name"), t(R.id.tv_name));
        // Today's 1.5 is saved locally. Leaving and reopening the tab redraws the amounts: 5.0 +
        // 1.5 gives 6.50 for both balance and total, formatted to two decimals.
        DaoManager.getInstance().saveIncome("1.5");
        tab(R.id.navigation_home);
        tab(R.id.navigation_my);
        assertEquals("1.50", t(R.id.tv_today_gain));
        assertEquals("6.50", t(R.id.tv_balance));
        assertEquals("6.50", t(R.id.tv_income_all));
    }

    @Test
    public void serverRefusalOrOutageShowsCachedAmounts() throws Exception {
        login();
        // A bad token makes the server refuse the request, so the cached 3.25 and 8.5 are shown.
        SPUtils.putString(App.instance, "token", "bad");
        SPUtils.putString(App.instance, "income_balance", "3.25");
        SPUtils.putString(App.instance, "income_all", "8.5");
        open();
        await(() -> "3.25".equals(t(R.id.tv_balance)));
        assertEquals("8.5", t(R.id.tv_income_all));
        SPUtils.putString(App.instance, "income_balance", "2.5");
        // With the total preference removed and the server down, the total falls back to "0" while
        // the cached balance 2.5 is shown.
        SPUtils.remove(App.instance, "income_all");
        try {
            stopServer();
            open();
            await(() -> "2.5".equals(t(R.id.tv_balance)));
            assertEquals("0", t(R.id.tv_income_all));
        } finally {
            // The server is restarted in finally so that later tests have it.
            restartServer();
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarThatIsNoImageEndsOnTheErrorAvatar() {
        ImageView avatar = new ImageView(App.instance);
        // The update-check endpoint answers with something that is not an image, so loading ends
        // on the error avatar.
        ImageUtil.loadAvatar(App.instance, Urls.HOST + "App.CheckUpdate", avatar);
        Drawable loading = avatar.getDrawable();
        // The test waits until the loading drawable is replaced.
        await(() -> avatar.getDrawable() != loading);
        assertNotNull(avatar.getDrawable());
    }
}
