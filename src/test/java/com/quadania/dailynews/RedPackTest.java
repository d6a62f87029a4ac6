/*
 * Tests the home page's nine red packets. It opens money and ad packets and checks the amount
 * reaches the day's income and balance. It checks that more packets come only once all nine are
 * open, that a logged-out or refused refresh prompts login, and that a success reply without data
 * closes the loading dialog. The packet list is read from HomeFragment by reflection. open() polls
 * the shared BooDialog and presses its save or go-alipay button, so the field clicked stops one
 * button being pressed twice.
 */
package com.quadania.dailynews;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lcodecore.base.utils.SPUtils;
import com.quadania.dailynews.bean.RedPack;
import com.quadania.dailynews.db.DaoManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RedPackTest extends AppTestBase {
    /**
     * The nine packet views, indexed by RedPack.position.
     */
    static final int[] IDS = {R.id.packet0, R.id.packet1, R.id.packet2, R.id.packet3, R.id.packet4,
            R.id.packet5, R.id.packet6, R.id.packet7, R.id.packet8};
    /**
     * Label of an unopened packet.
     */
    static final String CLOSED = "点我打开";
    MainActivity m;
    /**
     * Last dialog button pressed, so polling does not press the same button again.
     */
    View clicked;
    /**
     * Amount read from the dialog just before save is pressed.
     */
    String amount;

    @SuppressWarnings("unchecked")
    List<RedPack> packs() {
        try {
            // HomeFragment's redPacks field is read by reflection and copied, so removing items
            // from the result leaves the fragment's list untouched.
            Field f = Class.forName("com.quadania.dailynews.page.HomeFragment").getDeclaredField("redPacks");
            f.setAccessible(true);
            return new ArrayList<>((List<RedPack>) f.get(m.getSupportFragmentManager().findFragmentByTag("POSITION_HOME")));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    String label(int i) {
        // The second child of each packet view is its label.
        return ((TextView) ((ViewGroup) m.findViewById(IDS[i])).getChildAt(1)).getText().toString();
    }

    /** The latest BooDialog's view with the given id, or null. */
    View inDialog(int id) {
        DialogFragment f = (DialogFragment) m.getFragmentManager().findFragmentByTag("BooDialog");
        return f == null || f.getDialog() == null ? null : f.getDialog().findViewById(id);
    }

    void loadNine() {
        m = Robolectric.setupActivity(MainActivity.class);
        await(() -> packs().size() == 9);
        for (int i = 0; i < 9; i++) assertEquals(CLOSED, label(i));
    }

    /** Opens a pack, pressing save (noting the amount) or go-alipay once if shown; returns the new label. */
    String open(RedPack p) {
        m.findViewById(IDS[p.position]).performClick();
        await(() -> {
            // Each poll presses a newly shown save or go-alipay button, if any, recording the
            // amount first when it is save.
            for (int id : new int[]{R.id.bt_save, R.id.bt_go_alipay}) {
                View b = inDialog(id);
                if (b != null && b != clicked) {
                    if (id == R.id.bt_save) amount = ((TextView) inDialog(R.id.tv_money)).getText().toString();
                    (clicked = b).performClick();
                }
            }
            // The packet counts as opened once its label leaves the unopened text.
            return !label(p.position).equals(CLOSED);
        });
        return label(p.position);
    }

    static BigDecimal num(String s) {
        // Null or empty text counts as 0, for example when no income is stored yet.
        return new BigDecimal(s == null || s.isEmpty() ? "0" : s);
    }

    @Test
    public void openMoneyAndAdPacksThenMoreOnlyWhenAllOpened() {
        login();
        loadNine();
        List<RedPack> all = packs();
        RedPack money = null, ad = null;
        // Type 1 marks a money packet; any other type is an ad. The last packet of each kind is
        // kept.
        for (RedPack p : all) if (p.type == 1) money = p; else ad = p;
        BigDecimal balance = num(SPUtils.getString(App.instance, "income_balance"));
        assertEquals(open(money), amount + "元");
        // compareTo ignores scale, so "0.5" and "0.50" compare equal.
        assertEquals(0, num(DaoManager.getInstance().getIncomeByDay()).compareTo(num(amount)));
        // The stored balance must have grown by exactly the opened amount.
        assertEquals(0, num(SPUtils.getString(App.instance, "income_balance")).subtract(balance).compareTo(num(amount)));
        m.findViewById(R.id.bt_more_packet).performClick();
        // Asking for more before all nine are opened only toasts.
        awaitToast("先领取完上面9个红包，才能获取更多红包呦！");
        assertEquals("广告", open(ad));
        all.remove(money);
        all.remove(ad);
        for (RedPack p : all) open(p);
        // A new batch is recognised by a different main_token on its first packet.
        String batch = packs().get(0).main_token;
        m.findViewById(R.id.bt_more_packet).performClick();
        await(() -> packs().size() == 9 && !packs().get(0).main_token.equals(batch));
        for (int i = 0; i < 9; i++) assertEquals(CLOSED, label(i));
    }

    void assertLoginPrompt() {
        // button1 is the alert's positive button.
        await(() -> inDialog(android.R.id.button1) != null);
        AlertDialog d = (AlertDialog) ((DialogFragment) m.getFragmentManager().findFragmentByTag("BooDialog")).getDialog();
        assertEquals("你需要先登录才能领取红包！", shadowOf(d).getMessage().toString());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(m.isFinishing());
    }

    @Test
    public void refreshPromptsLoginWhenLoggedOutOrTokenRefused() {
        m = Robolectric.setupActivity(MainActivity.class);
        m.findViewById(R.id.bt_refresh).performClick();
        assertLoginPrompt();
        login();
        loadNine();
        // A bad token makes the server refuse the refresh, which shows the same login prompt.
        SPUtils.putString(App.instance, "token", "bad");
        m.findViewById(R.id.bt_refresh).performClick();
        assertLoginPrompt();
    }

    @Test
    public void successWithoutDataDismissesTheLoadingAndLeavesThePacksOpened() throws Exception {
        login();
        // Every request is answered with ret 200 and no data. The loading dialog must still close,
        // and the first packet shows as opened.
        HttpServer fake = answerAll("{\"ret\":200,\"msg\":\"\"}");
        try {
            m = Robolectric.setupActivity(MainActivity.class);
            Dialog loading = ShadowDialog.getLatestDialog();
            await(() -> !loading.isShowing());
            assertEquals("已打开", label(0));
        } finally {
            fake.stop(0);
            // The fake server is stopped before the real one is restarted.
            restartServer();
        }
    }
}
