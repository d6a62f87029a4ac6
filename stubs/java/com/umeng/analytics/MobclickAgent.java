/*
 * Stand-in for Umeng's analytics agent. The real one reports page sessions to Umeng's servers;
 * this one records nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
        // no analytics here
    }

    public static void onPause(Context context) {
        // no analytics here
    }
}
