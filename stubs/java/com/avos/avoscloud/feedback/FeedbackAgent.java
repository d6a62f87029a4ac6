/*
 * Stand-in for LeanCloud's feedback agent. The real one syncs a feedback thread with LeanCloud's
 * servers; here the thread lives on the device (see FeedbackActivity), so sync() has nothing to do.
 */
package com.avos.avoscloud.feedback;

import android.content.Context;
import android.content.Intent;

public class FeedbackAgent {

    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    /** Nothing to fetch: every message of the thread is already on the device. */
    public void sync() {
    }

    /** Opens the feedback screen; a new task, since callers may pass the application context. */
    public void startDefaultThreadActivity() {
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
