/*
 * Stand-in for LeanCloud's push service. The real one keeps a connection for pushes; this one only
 * remembers which activity a push notification should open.
 */
package com.avos.avoscloud;

import android.app.Activity;
import android.content.Context;

public class PushService {

    private static Class<? extends Activity> defaultCallback;

    private PushService() {
    }

    public static synchronized void setDefaultPushCallback(Context context, Class<? extends Activity> cls) {
        defaultCallback = cls;
    }
}
