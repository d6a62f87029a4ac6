/*
 * Stand-in for Mintegral's interstitial ad. No ads are served here: show() reports the ad shown
 * and then closed as watched, on the main looper.
 */
package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class MTGInterstitialHandler {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialListener listener;

    public MTGInterstitialHandler(Context context, Map<String, Object> properties) {
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void show() {
        final InterstitialListener l = listener;
        if (l == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onInterstitialShowSuccess();
                l.onInterstitialClosed();
            }
        });
    }
}
