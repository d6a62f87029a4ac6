package com.quadania.dailynews;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.lcodecore.base.utils.SPUtils;
import com.quadania.dailynews.api.ApiResponse;
import com.quadania.dailynews.api.ResultCallback;
import com.quadania.dailynews.bean.FileRS;
import com.quadania.dailynews.utils.NotificationBroadcastReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PushAndChoresTest extends AppTestBase {
    static final String PUSH = "com.quadania.dailynews.action.PUSH";

    private static int received() {
        return (int) ShadowLog.getLogsForTag("LogUtils").stream().filter(l -> l.msg.startsWith("received action=")).count();
    }

    @Test
    public void pushReceiverIsRegisteredReadsPushAndIgnoresBare() {
        List<ResolveInfo> r = App.instance.getPackageManager()
                .queryBroadcastReceivers(new Intent(PUSH).setPackage(App.instance.getPackageName()), 0);
        assertEquals(1, r.size());
        assertEquals(NotificationBroadcastReceiver.class.getName(), r.get(0).activityInfo.name);
        App.instance.sendBroadcast(new Intent(PUSH).putExtra("com.avos.avoscloud.Data",
                "{\"username\":\"u\",\"content\":\"hi\",\"fid\":7}"));
        shadowOf(getMainLooper()).idle();
        assertEquals(1, received());
        App.instance.sendBroadcast(new Intent(PUSH));
        shadowOf(getMainLooper()).idle();
        new NotificationBroadcastReceiver().onReceive(App.instance, new Intent().putExtra("x", 1));
        assertEquals(1, received());
    }

    @Test
    public void webCacheCleanedFirstThenWeekly() {
        long now = System.currentTimeMillis() / 1000;
        Robolectric.setupActivity(MainActivity.class);
        assertTrue(Math.abs(SPUtils.getLong(App.instance, "sonic_cache_clean_time") - now) < 60);
        long sixDays = now - 6 * 86400;
        SPUtils.putLong(App.instance, "sonic_cache_clean_time", sixDays);
        Robolectric.setupActivity(MainActivity.class);
        assertEquals(sixDays, SPUtils.getLong(App.instance, "sonic_cache_clean_time"));
        SPUtils.putLong(App.instance, "sonic_cache_clean_time", now - 8 * 86400);
        Robolectric.setupActivity(MainActivity.class);
        assertTrue(Math.abs(SPUtils.getLong(App.instance, "sonic_cache_clean_time") - now) < 60);
    }

    @Test
    public void uploadedFileIsServedBackAtItsUrl() throws Exception {
        File f = File.createTempFile("upl", ".txt");
        byte[] data = "图片 bytes \u0001\u00ff".getBytes("UTF-8");
        Files.write(f.toPath(), data);
        String[] url = {null};
        App.getAction().uploadFile(f, new ResultCallback<ApiResponse<FileRS>>() {
            public void onSuccess(ApiResponse<FileRS> res, int id) { url[0] = res.getData().url; }
            public void onFailure(ApiResponse<FileRS> res, Exception e, int id) { url[0] = "failed"; }
        });
        await(() -> url[0] != null);
        byte[] got = CompletableFuture.supplyAsync(() -> {
            try (InputStream in = new URL(url[0]).openStream()) {
                return in.readAllBytes();
            } catch (Exception e) {
                throw new RuntimeException(url[0], e);
            }
        }).get();
        assertArrayEquals(data, got);
        f.delete();
    }
}
