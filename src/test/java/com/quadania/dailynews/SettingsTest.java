/*
 * Tests SettingsActivity's logout and update check, and MainActivity's once-a-day automatic update
 * check. Newer versions are simulated by pointing the cetus.latest system property at a properties
 * file. Each test clears that property in finally so the other tests see no newer version. alert()
 * waits for an alert dialog whose title starts with the given text, and dialogs() counts BooDialog
 * fragments.
 */
package com.quadania.dailynews;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import com.lcodecore.base.utils.SPUtils;
import com.lcodecore.base.utils.TimeUtils;
import com.quadania.dailynews.api.UpdateAppUtil;
import com.quadania.dailynews.db.DaoManager;
import com.quadania.dailynews.page.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestBase {

    /**
     * Waits until the latest dialog is a showing AlertDialog whose title starts with the given
     * text.
     */
    private static AlertDialog alert(String title) {
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString().startsWith(title));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static long dialogs(Activity a) {
        // Counts the activity's fragments tagged BooDialog.
        return a.getFragmentManager().getFragments().stream().filter(f -> "BooDialog".equals(f.getTag())).count();
    }

    @Test
    public void logoutAsksThenClearsPrefsAndRecordsAndOpensLogin() {
        login();
        DaoManager.getInstance().saveIncome("2");
        SettingsActivity s = Robolectric.setupActivity(SettingsActivity.class);
        s.findViewById(R.id.login_out).performClick();
        AlertDialog d = alert("温馨提示");
        // Before confirming, the user is still logged in and nothing has been started.
        assertTrue(SPUtils.getBoolean(App.instance, "login_ed"));
        assertNull(nextStarted());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(SPUtils.getBoolean(App.instance, "login_ed"));
        // Confirming clears the token to an empty string and wipes the day's income record to "0".
        assertEquals("", SPUtils.getString(App.instance, "token"));
        assertEquals("0", DaoManager.getInstance().getIncomeByDay());
        Intent i = nextStarted();
        assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
        // Login opens with CLEAR_TASK set, so the activities behind it are dropped.
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void checkUpdateSaysLatestOrOffersNewerApk() throws Exception {
        SettingsActivity s = Robolectric.setupActivity(SettingsActivity.class);
        s.findViewById(R.id.check_update).performClick();
        // With no cetus.latest property set, the check reports the app is already up to date.
        awaitToast("已经是最新版本了~");
        File f = newer();
        try {
            Dialog loading = ShadowDialog.getLatestDialog();
            s.findViewById(R.id.check_update).performClick();
            // A second check shows a new loading dialog.
            assertNotSame(loading, ShadowDialog.getLatestDialog());
            loading = ShadowDialog.getLatestDialog();
            alert("发现新版本 1.0.4").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(getMainLooper()).idle();
            // Accepting the update closes the loading dialog and opens the APK address.
            assertFalse(loading.isShowing());
            Intent i = nextStarted();
            assertEquals(Intent.ACTION_VIEW, i.getAction());
            // The address is the cetus.base_url property, then /apps/, then apk_name from the
            // properties file.
            assertEquals(System.getProperty("cetus.base_url") + "/apps/DailyNews-1.0.4.apk", i.getDataString());
        } finally {
            System.clearProperty("cetus.latest");
            f.delete();
        }
    }

    @Test
    public void mainChecksOncePerDay() throws Exception {
        // A flag left for yesterday must be removed when today's check runs.
        String yesterday = "IS_UPDATE_SHOWN" + TimeUtils.getStringYesterdayShort();
        SPUtils.putBoolean(App.instance, yesterday, true);
        File f = newer();
        try {
            MainActivity m = Robolectric.setupActivity(MainActivity.class);
            assertTrue(SPUtils.getBoolean(App.instance, "IS_UPDATE_SHOWN" + TimeUtils.getStringDateShort()));
            assertFalse(SPUtils.getBoolean(App.instance, yesterday));
            alert("发现新版本");
            // Exactly one update dialog is shown on the first launch of the day.
            assertEquals(1, dialogs(m));
            MainActivity m2 = Robolectric.setupActivity(MainActivity.class);
            boolean[] done = {false};
            // An explicit check on the second activity finishes with one dialog in total, so the
            // second launch that day added none of its own.
            UpdateAppUtil.checkUpdate(new UpdateAppUtil.OnCheckUpdateFinishListener() {
                public void onSuccess() { done[0] = true; }
                public void onFailure() { }
            });
            await(() -> done[0]);
            shadowOf(getMainLooper()).idle();
            assertEquals(1, dialogs(m2));
        } finally {
            System.clearProperty("cetus.latest");
            f.delete();
        }
    }

    private static File newer() throws Exception {
        File f = File.createTempFile("latest", ".properties");
        // Describes version 1.0.4 with version code 4 and its APK name.
        Files.write(f.toPath(), "vc=4\nvn=1.0.4\ndesc=new\napk_name=DailyNews-1.0.4.apk\n".getBytes());
        System.setProperty("cetus.latest", f.getPath());
        return f;
    }
}
