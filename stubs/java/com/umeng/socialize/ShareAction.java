/*
 * Stand-in for Umeng's share panel. The real one shows its own board of platforms; this one hands
 * the link's title, description and url to Android's share chooser (ACTION_SEND, text/plain) and
 * reports onStart then onResult(MORE), or onError when the chooser cannot be started, on the
 * main looper.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    /** Android's chooser lists the apps installed, not these platforms. */
    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void open() {
        Throwable failure = null;
        try {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            if (web != null) {
                if (web.getTitle() != null) {
                    send.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
                }
                send.putExtra(Intent.EXTRA_TEXT, shareText());
            }
            activity.startActivity(Intent.createChooser(send, "分享到"));
        } catch (RuntimeException e) {
            failure = e;
        }
        report(failure);
    }

    private String shareText() {
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{web.getTitle(), web.getDescription(), web.toUrl()}) {
            if (part != null && part.length() > 0) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }

    private void report(final Throwable failure) {
        final UMShareListener l = listener;
        if (l == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onStart(SHARE_MEDIA.MORE);
                if (failure == null) {
                    l.onResult(SHARE_MEDIA.MORE);
                } else {
                    l.onError(SHARE_MEDIA.MORE, failure);
                }
            }
        });
    }
}
