// Stand-in for lcodecore's LightStatusBarUtils (library not served by any registry): toggles the framework's
// light-status-bar flag (dark icons) on Android 6.0 and later; does nothing before.
package com.lcodecore.base.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class LightStatusBarUtils {

    public static void setLightStatusBar(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
