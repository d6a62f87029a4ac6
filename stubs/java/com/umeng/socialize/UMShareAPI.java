/*
 * Stand-in for Umeng's social API. The real one signs in through the QQ or Sina app; this one
 * answers as the platform would for a local account on this device: a fresh access token, a
 * stable account id kept in SharedPreferences, an expiry and a local user name. Answers are
 * posted to the main looper, never given inside the call.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

    /** The action code the real SDK reports for a profile fetch. */
    private static final int ACTION_GET_PROFILE = 2;
    /** 90 days in milliseconds. */
    private static final String EXPIRES_IN = "7776000000";
    private static final String PREFS = "umeng_socialize_local";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Holds no state of its own, so each call gets a fresh one bound to the caller's app. */
    public static UMShareAPI get(Context context) {
        return new UMShareAPI(context);
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        if (platform != SHARE_MEDIA.QQ && platform != SHARE_MEDIA.SINA) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(platform, ACTION_GET_PROFILE,
                            new UnsupportedOperationException("no local account for " + platform));
                }
            });
            return;
        }
        final Map<String, String> data = profileOf(platform);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_GET_PROFILE, data);
            }
        });
    }

    /** Nothing is pending here: the answers above do not go through another activity. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private Map<String, String> profileOf(SHARE_MEDIA platform) {
        boolean qq = platform == SHARE_MEDIA.QQ;
        String uid = localAccountId(platform);
        Map<String, String> data = new HashMap<>();
        data.put("accessToken", (qq ? "qq_" : "sina_") + UUID.randomUUID().toString().replace("-", ""));
        data.put(qq ? "openid" : "id", uid);
        data.put("uid", uid);
        data.put("expires_in", EXPIRES_IN);
        data.put("name", (qq ? "QQ用户" : "微博用户") + uid.substring(uid.length() - 4));
        data.put("iconurl", "");
        return data;
    }

    /**
     * The account id for a platform: derived once from the device id, the app and the platform,
     * then kept so it stays the same across runs.
     */
    private String localAccountId(SHARE_MEDIA platform) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String key = "uid_" + platform.name();
        String uid = sp.getString(key, null);
        if (uid == null) {
            String device = null;
            try {
                device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (RuntimeException ignored) {
            }
            UUID seed = device == null ? UUID.randomUUID()
                    : UUID.nameUUIDFromBytes((device + "/" + context.getPackageName() + "/" + platform.name()).getBytes());
            if (platform == SHARE_MEDIA.QQ) {
                // QQ open ids are 32 upper-case hex digits
                uid = seed.toString().replace("-", "").toUpperCase();
            } else {
                // Sina ids are numbers of ten digits
                uid = String.valueOf(1000000000L + Math.abs(seed.getMostSignificantBits() % 9000000000L));
            }
            sp.edit().putString(key, uid).apply();
        }
        return uid;
    }
}
