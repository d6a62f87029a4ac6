/*
 * Drives LoginActivity through its QQ, Sina and close buttons against the test server. It checks
 * that the login flag, token and uid are saved and that MainActivity opens. It also checks that a
 * failed request shows a toast and leaves the activity open.
 */
package com.quadania.dailynews;

import com.lcodecore.base.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTestBase {

    @Test
    public void qqAndSinaLogInSaveTheUserAndOpenMain() {
        int[] uids = new int[2];
        int[] buttons = {R.id.bt_login_qq, R.id.bt_login_sina};
        // Each pass uses a fresh LoginActivity so that each button is tested on its own screen.
        for (int i = 0; i < 2; i++) {
            LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
            login.findViewById(buttons[i]).performClick();
            // Login is asynchronous, so the test waits until the activity finishes itself.
            await(login::isFinishing);
            assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
            assertTrue(SPUtils.getBoolean(App.instance, "login_ed"));
            assertFalse(SPUtils.getString(App.instance, "token").isEmpty());
            uids[i] = SPUtils.getInt(App.instance, "uid");
            assertTrue(uids[i] > 0);
        }
        // Each of the two providers must yield its own uid.
        assertNotEquals(uids[0], uids[1]);
    }

    @Test
    public void closeSkipsLoginAndARefusedLoginToasts() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // Closing skips login: MainActivity opens but the login flag stays false.
        login.findViewById(R.id.iv_close).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(SPUtils.getBoolean(App.instance, "login_ed"));

        // With the server stopped, the login request fails.
        stopServer();
        try {
            LoginActivity refused = Robolectric.setupActivity(LoginActivity.class);
            refused.findViewById(R.id.bt_login_qq).performClick();
            awaitToast("登录失败，请重试~");
            assertFalse(refused.isFinishing());
            assertFalse(SPUtils.getBoolean(App.instance, "login_ed"));
        } finally {
            // The server is restarted in finally so that later tests have it even if an assertion
            // fails.
            restartServer();
        }
    }
}
