package com.quadania.dailynews;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lcodecore.base.utils.SPUtils;
import com.quadania.dailynews.page.CashoutHistoryActivity;
import com.quadania.dailynews.page.IncomeDetailActivity;
import com.quadania.dailynews.page.RequestCashActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CashTest extends AppTestBase {

    // A new device id gives a new QQ account, so a new user with no balance or requests.
    private static void freshLogin() {
        Settings.Secure.putString(App.instance.getContentResolver(), Settings.Secure.ANDROID_ID, UUID.randomUUID().toString());
        login();
    }

    private static void tap(Activity a, int id, String toast) {
        // Cleared first so the awaited toast must come from this tap.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        awaitToast(toast);
    }

    private static void set(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    @Test
    public void incomeDetailShowsCachedAmountsAndOpensRequestAndHistory() {
        SPUtils.putString(App.instance, "income_balance", "250");
        SPUtils.putString(App.instance, "income_all", "80.5");
        IncomeDetailActivity a = Robolectric.setupActivity(IncomeDetailActivity.class);
        // Idles a second so that posted work filling in the amounts has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("250", ((TextView) a.findViewById(R.id.tv_balance)).getText().toString());
        assertEquals("80.5", ((TextView) a.findViewById(R.id.tv_income_all)).getText().toString());
        a.findViewById(R.id.bt_request).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RequestCashActivity.class.getName(), nextStarted().getComponent().getClassName());
        a.findViewById(R.id.bt_record).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CashoutHistoryActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void requestCashValidatesInOrderThenSucceedsAndIsRefusedPastBalance() throws Exception {
        freshLogin();
        RequestCashActivity a = Robolectric.setupActivity(RequestCashActivity.class);
        ViewGroup money = (ViewGroup) a.findViewById(R.id.gv_choose_money);
        // Three amounts, each a separate child that can be tapped on its own.
        assertEquals("10元 | 20元 | 50元 | ", texts(money));
        tap(a, R.id.bt_request, "请填写姓名");
        // This tap unchecks the amount that starts checked; the next toast asks for an amount
        // although the name is still empty.
        money.getChildAt(0).performClick();
        tap(a, R.id.bt_request, "请选择提现金额");
        // Checks 10 yuan again for the remaining steps.
        money.getChildAt(0).performClick();
        set(a, R.id.et_name, " 张三 ");
        tap(a, R.id.bt_request, "请填写支付宝账号");
        set(a, R.id.et_account, "a@b.cn ");
        tap(a, R.id.bt_request, "请再次输入支付宝账号");
        set(a, R.id.et_reaccount, "a@b.c");
        tap(a, R.id.bt_request, "再次输入的账号不匹配");
        set(a, R.id.et_reaccount, " a@b.cn");
        credit(20);
        tap(a, R.id.bt_request, "申请成功！");
        // 50 yuan is more than the 10 left after the first request.
        money.getChildAt(2).performClick();
        tap(a, R.id.bt_request, "请求失败，请重试~");
        assertTrue(ShadowToast.showedToast("余额不足"));
        // The generic failure toast and the server's "余额不足" toast make two since the reset in tap.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    @Config(qualifiers = "h240dp")
    public void historyEmptyViewReloadsThenListsRequestsAndLoadsMoreToTheEnd() throws Exception {
        freshLogin();
        CashoutHistoryActivity h = Robolectric.setupActivity(CashoutHistoryActivity.class);
        View empty = h.findViewById(R.id.view_empty);
        await(() -> empty.getVisibility() == View.VISIBLE);
        // 60 yuan covers six requests of the default 10 yuan.
        credit(60);
        RequestCashActivity a = Robolectric.setupActivity(RequestCashActivity.class);
        set(a, R.id.et_name, "n");
        set(a, R.id.et_account, "x");
        set(a, R.id.et_reaccount, "x");
        for (int i = 0; i < 6; i++) {
            tap(a, R.id.bt_request, "申请成功！");
        }
        // Tapping the empty view reloads the list.
        empty.performClick();
        RecyclerView list = (RecyclerView) h.findViewById(R.id.recyclerView);
        SwipeRefreshLayout r = (SwipeRefreshLayout) h.findViewById(R.id.refreshLayout);
        // The newest row shows status 提现中 and amount 10.
        await(() -> !r.isRefreshing() && texts(list).startsWith("提现中 | 10 | "));
        assertEquals(View.GONE, empty.getVisibility());
        list.scrollToPosition(6);
        await(() -> texts(list).endsWith("已无更多 | "));
        // Six requests plus the "已无更多" footer row make seven items.
        assertEquals(7, list.getAdapter().getItemCount());
    }

    @Test
    public void historySuccessWithoutDataShowsTheEmptyView() throws Exception {
        // ret 200 with no data field is a success with nothing to list.
        HttpServer fake = answerAll("{\"ret\":200,\"msg\":\"\"}");
        try {
            CashoutHistoryActivity h = Robolectric.setupActivity(CashoutHistoryActivity.class);
            await(() -> h.findViewById(R.id.view_empty).getVisibility() == View.VISIBLE);
        } finally {
            fake.stop(0);
            // The following tests expect the usual server back on the port.
            restartServer();
        }
    }
}
