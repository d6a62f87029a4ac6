/*
 * Shows a Baidu splash ad in rl_ad, then opens MainActivity when the ad closes, or 1.2 seconds
 * after it fails to load. mainActivityInvoked lets only the first of those two events start
 * MainActivity. A loaded ad swaps the spacer view for the logo. Clicking the ad has no effect
 * here.
 */
package com.quadania.dailynews;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.ssp.mobile.splash.AdBaiduSplash;
import com.baidu.ssp.mobile.splash.AdBaiduSplashListener;

public class SplashActivity extends BaseActivity {
    public static final String LOG_TAG = "SplashActivity";
    private static final int WAIT_TIME = 15000;
    private boolean mainActivityInvoked = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        RelativeLayout rlAd = (RelativeLayout) findViewById(R.id.rl_ad);
        // 创建开屏广告
        AdBaiduSplash splash = new AdBaiduSplash(this, "YOUR_BAIDU_AD_ID", rlAd);
        splash.setAdListener(new AdBaiduSplashListener() {
            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdClose() {
                // The flag is set before starting, so a later fail or close event cannot open
                // MainActivity a second time.
                if (!mainActivityInvoked) {
                    mainActivityInvoked = true;
                    startMainActivity();
                }
            }

            @Override
            public void onAdFailed() {
                if (!mainActivityInvoked) {
                    mainActivityInvoked = true;
                    // Posted to the main looper, so the 1200 ms pause before leaving does not
                    // depend on the callback's thread.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startMainActivity();
                        }
                    }, 1200);
                }
            }

            @Override
            public void onAdLoaded() {
                findViewById(R.id.ll_space).setVisibility(View.GONE);
                findViewById(R.id.ll_logo).setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void startMainActivity() {
        // Starting MainActivity and finishing this screen run on the UI thread, whatever thread
        // called this method.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
