/*
 * Stand-in for Baidu SSP's opening ad. The real one fetches an ad into the container; no ads are
 * served here, so once a listener is set it is told, on the main looper, that there is no ad.
 */
package com.baidu.ssp.mobile.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class AdBaiduSplash {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public AdBaiduSplash(Activity activity, String adId, ViewGroup container) {
    }

    public void setAdListener(final AdBaiduSplashListener listener) {
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailed();
            }
        });
    }
}
