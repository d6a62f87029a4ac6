/*
 * Stand-in for GDT's interstitial ad. The real one fetches and shows an ad; here loadAD() reports
 * an ad received at once and show() reports it closed as watched, both on the main looper.
 */
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAD {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AbstractInterstitialADListener listener;

    public InterstitialAD(Activity activity, String appId, String posId) {
    }

    public void setADListener(AbstractInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        final AbstractInterstitialADListener l = listener;
        if (l == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onADReceive();
            }
        });
    }

    public void show() {
        final AbstractInterstitialADListener l = listener;
        if (l == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onADClosed();
            }
        });
    }
}
