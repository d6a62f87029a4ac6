/*
 * Stand-in for Mintegral's network state receiver. The real one resumes video downloads when the
 * network returns; there are no downloads here, so it does nothing.
 */
package com.mintegral.msdk.videocommon.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetStateOnReceive extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
