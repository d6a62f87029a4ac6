// Stand-in for lcodecore's ActivitysManager (library not served by any registry): a plain list of the live
// activities, fed by the base activities, whose last entry is the top one.
package com.lcodecore.base.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivitysManager {

    private static final ActivitysManager INSTANCE = new ActivitysManager();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivitysManager getInstanse() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }
}
